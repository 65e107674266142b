// Stand-in of the game's item display context enum for the mod's stand-in game.
package net.minecraft.world.item;

/**
 * The game has more contexts.
 */
public enum ItemDisplayContext { NONE, FIXED }
