// Stand-in of the game's HUD layout state for the mod's stand-in game.
package net.minecraft.client.gui;

public class Hud {
    static final int START_HEIGHT = 39;

    public int leftHeight = START_HEIGHT;
    public int rightHeight = START_HEIGHT;
    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }
}
