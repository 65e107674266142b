// Stand-in of the game's mob categories for the mod's stand-in game.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * The game has more categories, each with its own spawn limits.
     */
    MONSTER, CREATURE, MISC
}
