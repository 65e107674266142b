// Stand-in of the game's recipe book display entry for the mod's stand-in game.
package net.minecraft.world.item.crafting.display;

/** How the recipe book shows a recipe; the stand-in has no recipe book, so recipes list none. */
public interface RecipeDisplay {
}
