/*
 * Defines one stateless salting recipe. matches just runs assemble and accepts any non-empty
 * result, so all grid checks live in assemble. assemble counts salt and saltable pieces, rejects
 * anything else, and returns the meat resized to the piece count with SALTED added to its
 * preservation flags. The serializer encodes nothing and always yields the shared INSTANCE.
 */
package com.elroren.realisticsurvival.recipe;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.survival.Spoilage;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Combines one salt with pieces of a single kind of {@link #canSalt saltable} meat or fish to make that many salted pieces. */
public class SaltingRecipe extends CustomRecipe {
    public static final SaltingRecipe INSTANCE = new SaltingRecipe();
    public static final RecipeSerializer<SaltingRecipe> SERIALIZER = new RecipeSerializer<>(MapCodec.unit(INSTANCE), StreamCodec.unit(INSTANCE));

    /**
     * Meat or fish, but not rotten flesh and not already salted, so salted output cannot be salted
     * again.
     */
    public static boolean canSalt(ItemStack stack) {
        return (stack.is(ItemTags.MEAT) || stack.is(ItemTags.FISHES))
                && !stack.is(Items.ROTTEN_FLESH)
                && !Spoilage.salted(stack);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Reusing assemble means matching and output can never disagree.
        return !assemble(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        int salt = 0;
        int meat = 0;
        ItemStack source = ItemStack.EMPTY;
        // Each occupied slot counts as one piece whatever its stack size, since crafting uses one
        // item per slot; e.g. salt plus three beef in separate slots gives three salted beef.
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            if (stack.is(ModRegistry.SALT.get())) {
                if (++salt > 1) {
                    return ItemStack.EMPTY; // exactly one salt
                }
            } else if (canSalt(stack)) {
                // Pieces must share item and components, so two stacks of the same meat with
                // differing components are also rejected.
                if (!source.isEmpty() && !ItemStack.isSameItemSameComponents(source, stack)) {
                    return ItemStack.EMPTY; // one kind of meat at a time
                }
                source = stack;
                meat++;
            } else {
                return ItemStack.EMPTY;
            }
        }
        // Also rejects a grid holding only salt, or nothing at all.
        if (salt != 1 || meat == 0) {
            return ItemStack.EMPTY;
        }
        // The copy keeps the components of the last piece seen, which match all the others by the
        // check above.
        ItemStack out = source.copyWithCount(meat);
        // ORs in SALTED so any preservation bits already set on the meat are kept.
        out.set(ModRegistry.PRESERVED.get(), Spoilage.preserved(out) | Spoilage.SALTED);
        return out;
    }

    @Override
    public RecipeSerializer<SaltingRecipe> getSerializer() {
        return SERIALIZER;
    }
}
