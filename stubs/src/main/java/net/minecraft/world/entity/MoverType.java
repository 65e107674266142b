// Stand-in of the game's movement cause for the mod's stand-in game.
package net.minecraft.world.entity;

public enum MoverType {
    /**
     * Only SELF exists here; the game also has player, piston and shulker causes.
     */
    SELF
}
