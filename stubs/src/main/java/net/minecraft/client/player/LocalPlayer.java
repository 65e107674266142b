// Stand-in of the game's client-side player for the mod's stand-in game.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final Minecraft minecraft;
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    @Override
    public ClientLevel level() {
        return (ClientLevel) super.level();
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public void closeContainer() {
        int id = containerMenu.containerId;
        ServerPlayer sp = minecraft.serverPlayer();
        // In place of the game's close packet, the integrated server closes the matching menu
        // directly, but not the player's own inventory menu.
        if (id != inventoryMenu.containerId && sp != null) {
            minecraft.getSingleplayerServer().execute(() -> {
                if (sp.containerMenu.containerId == id) sp.doCloseContainer();
            });
        }
        containerMenu = inventoryMenu;
    }
}
