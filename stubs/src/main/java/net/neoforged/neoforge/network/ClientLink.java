// Stand-in hook through which the stand-in server reaches the in-process client, for the mod's stand-in game.
package net.neoforged.neoforge.network;

import java.util.concurrent.atomic.AtomicReference;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;

/**
 * Implemented and installed by the client when it starts. A dedicated server has none, so what
 * would go to a client is dropped.
 */
public interface ClientLink {
    AtomicReference<ClientLink> INSTALLED = new AtomicReference<>();

    static void install(ClientLink link) {
        INSTALLED.set(link);
    }

    /** The client attached to this server player, or null (no client, a fake player, a dedicated server). */
    static ClientLink forPlayer(ServerPlayer player) {
        ClientLink link = INSTALLED.get();
        return link != null && link.hasClient(player) ? link : null;
    }

    /** True when this server player is the one the in-process client plays as. */
    boolean hasClient(ServerPlayer player);

    /** Hands a payload (already copied through its codec) to the client; its handler runs on the client's thread. */
    void deliver(ServerPlayer player, CustomPacketPayload payload);

    /** The server opened a menu: make the client's copy from the menu type's factory and the extra data, and its screen. */
    void openMenu(ServerPlayer player, MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData);

    /** The server closed the player's menu. */
    void closeMenu(ServerPlayer player);
}
