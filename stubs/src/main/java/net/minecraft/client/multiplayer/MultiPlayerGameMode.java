// Stand-in of the game's client-side player actions for the mod's stand-in game.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

/**
 * What the client player does that the server must carry out, for the server player this client
 * plays as. The client's own choices (selected slot, sneaking, sprinting) reach the server first.
 */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A button in the open menu's screen was pressed; the server handles it on its next tick. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        minecraft.getSingleplayerServer().execute(() -> {
            if (sp.containerMenu.containerId == containerId && sp.containerMenu.clickMenuButton(sp, buttonId)) {
                sp.containerMenu.broadcastChanges();
            }
        });
    }

    /** Right click on a block with the item in that hand. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        return sp.gameMode.useItemOn(sp, sp.level(), sp.getItemInHand(hand), hand, hit);
    }

    /** Right click in the air with the item in that hand. */
    public InteractionResult useItem(InteractionHand hand) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        return sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
    }
}
