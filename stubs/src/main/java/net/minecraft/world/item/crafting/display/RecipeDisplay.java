// Stand-in of the game's recipe book display entry for the mod's stand-in game.
package net.minecraft.world.item.crafting.display;

/**
 * Empty in this stub, while the game's display declares result and crafting station accessors.
 */
public interface RecipeDisplay {
}
