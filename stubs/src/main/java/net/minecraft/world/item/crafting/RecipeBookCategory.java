// Stand-in of the game's recipe book category for the mod's stand-in game.
package net.minecraft.world.item.crafting;

public enum RecipeBookCategory { CRAFTING_MISC, SMOKER_FOOD, FURNACE_MISC, CAMPFIRE }
