// Stand-in of NeoForge's packet distributor for the mod's stand-in game.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(player, payload);
        for (CustomPacketPayload p : payloads) {
            send(player, p);
        }
    }

    /**
     * Delivers a codec round-trip copy in-process, not over the player's connection as NeoForge
     * does.
     */
    private static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload copy = NetworkRegistry.copy(payload, ServerLifecycleHooks.getCurrentServer().registryAccess());
        ClientLink link = ClientLink.forPlayer(player);
        if (link != null) {
            link.deliver(player, copy);
        }
    }
}
