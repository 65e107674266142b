// Stand-in of the game's item-use animation enum for the mod's stand-in game.
package net.minecraft.world.item;

/**
 * Lacks the game's BOW and BLOCK.
 */
public enum ItemUseAnimation { NONE, EAT, DRINK, BRUSH, TRIDENT }
