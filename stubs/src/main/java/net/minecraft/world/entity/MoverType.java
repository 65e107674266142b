// Stand-in of the game's movement cause for the mod's stand-in game.
package net.minecraft.world.entity;

/** What moves an entity; the stand-in moves every kind the same way. */
public enum MoverType {
    SELF
}
