// Stand-in of the game's client-side player actions for the mod's stand-in game.
package net.minecraft.client.multiplayer;

import java.util.function.BiPredicate;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        onServerMenu(containerId, (sp, menu) -> menu.clickMenuButton(sp, buttonId));
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        onServerMenu(containerId, (sp, menu) -> {
            menu.clicked(slotId, button, type, sp);
            return true;
        });
    }

    private void onServerMenu(int containerId, BiPredicate<ServerPlayer, AbstractContainerMenu> action) {
        ServerPlayer sp = minecraft.serverPlayer();
        minecraft.syncPlayerToServer();
        // The click runs directly on the integrated server's player menu, with no local
        // prediction, whereas the game's version applies the click on the client and sends a
        // packet to the server.
        minecraft.getSingleplayerServer().execute(() -> {
            if (sp.containerMenu.containerId == containerId && action.test(sp, sp.containerMenu)) {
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
