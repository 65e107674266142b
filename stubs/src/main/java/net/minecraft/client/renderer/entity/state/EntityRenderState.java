// Stand-in of the game's entity render state for the mod's stand-in game.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public static final int NO_OUTLINE = 0;

    public double x;
    public double y;
    public double z;
    public int lightCoords = 0xF000F0;
    public int outlineColor = NO_OUTLINE;
}
