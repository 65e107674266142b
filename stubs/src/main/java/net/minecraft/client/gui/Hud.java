// Stand-in of the game's HUD layout state for the mod's stand-in game.
package net.minecraft.client.gui;

/**
 * What the HUD layers share within one frame: how high the rows on the left (health, armour)
 * and on the right (food) have stacked above the bottom of the screen.
 */
public class Hud {
    /** Height of the hotbar and the first status row, where both columns start each frame. */
    static final int START_HEIGHT = 39;

    public int leftHeight = START_HEIGHT;
    public int rightHeight = START_HEIGHT;
    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    /** F1: hides the HUD. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
