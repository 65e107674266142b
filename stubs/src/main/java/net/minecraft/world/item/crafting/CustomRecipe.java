// Stand-in of the game's code-defined crafting recipe for the mod's stand-in game.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public CraftingBookCategory category() {
        // Always MISC in this stub; the game returns the category passed to its constructor.
        return CraftingBookCategory.MISC;
    }
}
