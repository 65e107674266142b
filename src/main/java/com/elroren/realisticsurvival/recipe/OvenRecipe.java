/*
 * Lets ordinary shaped and shapeless crafting data be reused as oven recipes. Each of the two
 * serializers decodes with the vanilla codec and wraps the result, and encodes by unwrapping it
 * again. Matching, assembly, leftovers, placement and display go straight to the wrapped recipe.
 * The wrapper changes only the recipe type and the serializer, and it keeps the recipe out of the
 * recipe book and unlock notices.
 */
package com.elroren.realisticsurvival.recipe;

import com.elroren.realisticsurvival.ModRegistry;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/**
 * Wraps a vanilla shaped or shapeless recipe under the oven's recipe type, delegating everything else to it.
 */
public final class OvenRecipe implements CraftingRecipe {
    /**
     * Decoding builds a wrapper flagged shaped; encoding casts inner back to ShapedRecipe, which
     * holds because only this codec creates wrappers with the flag set.
     */
    public static final RecipeSerializer<OvenRecipe> SHAPED = new RecipeSerializer<>(
            ShapedRecipe.MAP_CODEC.xmap(r -> new OvenRecipe(r, true), r -> (ShapedRecipe) r.inner),
            ShapedRecipe.STREAM_CODEC.map(r -> new OvenRecipe(r, true), r -> (ShapedRecipe) r.inner)
    );

    /**
     * The shapeless twin of SHAPED: it wraps with the flag cleared and casts back to
     * ShapelessRecipe on encode.
     */
    public static final RecipeSerializer<OvenRecipe> SHAPELESS = new RecipeSerializer<>(
            ShapelessRecipe.MAP_CODEC.xmap(r -> new OvenRecipe(r, false), r -> (ShapelessRecipe) r.inner),
            ShapelessRecipe.STREAM_CODEC.map(r -> new OvenRecipe(r, false), r -> (ShapelessRecipe) r.inner)
    );

    private final CraftingRecipe inner;
    /**
     * Picks which serializer writes this recipe back out, so it must agree with the class of inner
     * or that serializer's cast fails.
     */
    private final boolean shaped;

    /**
     * Private so that instances come only from the two serializers, which keeps shaped and inner
     * in step.
     */
    private OvenRecipe(CraftingRecipe inner, boolean shaped) {
        this.inner = inner;
        this.shaped = shaped;
    }

    /** The wrapped recipe. */
    public CraftingRecipe inner() {
        return inner;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return inner.matches(input, level);
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return inner.assemble(input);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        return inner.getRemainingItems(input);
    }

    @Override
    public boolean isSpecial() {
        return true; // kept out of the recipe book
    }

    /**
     * Pairs with isSpecial: unlocking the recipe shows no toast.
     */
    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public String group() {
        return inner.group();
    }

    @Override
    public RecipeSerializer<OvenRecipe> getSerializer() {
        // Returns the same serializer that decoded the recipe, so saving or syncing round-trips it
        // unchanged.
        return this.shaped ? SHAPED : SHAPELESS;
    }

    @Override
    public RecipeType<CraftingRecipe> getType() {
        // The raw cast lets the registered oven type be returned where the interface expects
        // RecipeType<CraftingRecipe>; recipes are grouped by this type, which places them under
        // the oven rather than the crafting table.
        return (RecipeType) ModRegistry.OVEN_RECIPE.get();
    }

    @Override
    public PlacementInfo placementInfo() {
        return inner.placementInfo();
    }

    @Override
    public CraftingBookCategory category() {
        return inner.category();
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return inner.recipeBookCategory();
    }

    @Override
    public List<RecipeDisplay> display() {
        return inner.display();
    }
}
