// Stand-in hook through which the stand-in server reaches the in-process client, for the mod's stand-in game.
package net.neoforged.neoforge.network;

import java.util.concurrent.atomic.AtomicReference;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;

public interface ClientLink {
    AtomicReference<ClientLink> INSTALLED = new AtomicReference<>();

    static void install(ClientLink link) {
        INSTALLED.set(link);
    }

    static ClientLink forPlayer(ServerPlayer player) {
        ClientLink link = INSTALLED.get();
        return link != null && link.hasClient(player) ? link : null;
    }

    boolean hasClient(ServerPlayer player);

    void deliver(ServerPlayer player, CustomPacketPayload payload);

    void openMenu(ServerPlayer player, MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData);

    void closeMenu(ServerPlayer player);
}
