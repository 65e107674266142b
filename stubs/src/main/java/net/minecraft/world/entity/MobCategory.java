// Stand-in of the game's mob categories for the mod's stand-in game.
package net.minecraft.world.entity;

/** Spawn category of an entity type. */
public enum MobCategory {
    MONSTER, CREATURE, MISC
}
