// Stand-in of NeoForge's client-to-server packet sender for the mod's stand-in game.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends payloads from the client to the server it plays on. */
public final class ClientPacketDistributor {
    /**
     * The payload goes through its codec and its server handler runs on the server's next tick,
     * with the player this client plays as. Without a connected player it is dropped.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.serverPlayer() == null) return;
        mc.syncPlayerToServer();
        NetworkRegistry.sendToServer(mc.serverPlayer(), payload);
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.sendToServer(mc.serverPlayer(), p);
        }
    }

    private ClientPacketDistributor() {
    }
}
