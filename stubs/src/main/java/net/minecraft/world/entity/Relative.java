// Stand-in of the game's relative-teleport flags for the mod's stand-in game.
package net.minecraft.world.entity;

public enum Relative {
    /**
     * The game also has delta flags for relative velocity.
     */
    X, Y, Z, Y_ROT, X_ROT
}
