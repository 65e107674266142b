// Stand-in of NeoForge's client-to-server packet sender for the mod's stand-in game.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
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
