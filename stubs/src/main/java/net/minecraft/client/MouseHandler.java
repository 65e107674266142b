// Stand-in of the game's mouse state for the mod's stand-in game.
package net.minecraft.client;

/** Where the mouse is, in gui coordinates; there is no window, so it moves only when told to. */
public class MouseHandler {
    private double x;
    private double y;

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }

    /** Moves the mouse (as a test or the start-up does); screens read it on the next frame. */
    public void setPos(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
