// Stand-in of the game's mouse state for the mod's stand-in game.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }

    public void setPos(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
