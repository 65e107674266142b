// Stand-in of the game's block render shape for the mod's stand-in game.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
