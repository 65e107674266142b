// Stand-in of NeoForge's payload registry for the mod's stand-in game.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class NetworkRegistry {
    private static final Map<Identifier, Entry<?>> ENTRIES = new HashMap<>();

    private NetworkRegistry() {
    }

    public static final class Entry<T extends CustomPacketPayload> {
        final CustomPacketPayload.Type<T> type;
        final StreamCodec<? super RegistryFriendlyByteBuf, T> codec;
        final boolean toClient;
        final boolean toServer;
        IPayloadHandler<T> serverHandler;
        IPayloadHandler<T> clientHandler;

        Entry(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                boolean toClient, boolean toServer) {
            this.type = type;
            this.codec = codec;
            this.toClient = toClient;
            this.toServer = toServer;
        }
    }

    static synchronized <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, boolean toClient, boolean toServer,
            IPayloadHandler<T> serverHandler) {
        if (ENTRIES.containsKey(type.id())) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        Entry<T> e = new Entry<>(type, codec, toClient, toServer);
        e.serverHandler = serverHandler;
        ENTRIES.put(type.id(), e);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends CustomPacketPayload> void registerClientHandler(
            CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        Entry<T> e = (Entry<T>) ENTRIES.get(type.id());
        if (e == null || !e.toClient) {
            throw new IllegalStateException("Payload " + type.id() + " is not registered to go to the client");
        }
        e.clientHandler = handler;
    }

    public static synchronized boolean handled(Identifier id) {
        Entry<?> e = ENTRIES.get(id);
        return e != null && (e.toServer ? e.serverHandler : e.clientHandler) != null;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T extends CustomPacketPayload> Entry<T> entry(T payload) {
        Entry<T> e = (Entry<T>) ENTRIES.get(payload.type().id());
        if (e == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        return e;
    }

    public static <T extends CustomPacketPayload> T copy(T payload, RegistryAccess access) {
        Entry<T> e = entry(payload);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
        try {
            e.codec.encode(buf, payload);
            T result = e.codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left "
                        + buf.readableBytes() + " bytes unread");
            }
            return result;
        } finally {
            buf.release();
        }
    }

    public static <T extends CustomPacketPayload> void handleOnClient(T payload, IPayloadContext context) {
        Entry<T> e = entry(payload);
        if (!e.toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not go to the client");
        }
        if (e.clientHandler != null) {
            e.clientHandler.handle(payload, context);
        }
    }

    public static <T extends CustomPacketPayload> void sendToServer(ServerPlayer sender, T payload) {
        Entry<T> e = entry(payload);
        if (!e.toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not go to the server");
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        T copy = copy(payload, server.registryAccess());
        IPayloadContext context = IPayloadContext.of(sender);
        server.execute(() -> e.serverHandler.handle(copy, context));
    }
}
