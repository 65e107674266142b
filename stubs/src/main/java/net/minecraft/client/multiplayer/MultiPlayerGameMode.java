// Stand-in of the game's client-side player actions for the mod's stand-in game.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        minecraft.getSingleplayerServer().execute(() -> {
            if (sp.containerMenu.containerId == containerId && sp.containerMenu.clickMenuButton(sp, buttonId)) {
                sp.containerMenu.broadcastChanges();
            }
        });
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        return sp.gameMode.useItemOn(sp, sp.level(), sp.getItemInHand(hand), hand, hit);
    }

    public InteractionResult useItem(InteractionHand hand) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        return sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
    }
}
