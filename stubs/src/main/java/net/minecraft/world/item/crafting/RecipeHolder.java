// Stand-in of the game's keyed recipe for the mod's stand-in game.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

/**
 * Record equality here also compares the recipe value, while the game's holder compares ids only.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
