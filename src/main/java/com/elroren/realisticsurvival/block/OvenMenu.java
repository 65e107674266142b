package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * The hot oven's workbench: a 3×3 grid whose result is the oven recipe it matches.
 * Slot 0 is the result, slots 1-9 the grid, then the player's inventory. Taking the
 * result uses up the grid; closing the menu gives back what is left in it.
 */
public class OvenMenu extends AbstractContainerMenu {
    /**
     * Slots 0 to 9 are the result and the grid; from 10 on they are the player's inventory.
     */
    private static final int GRID_END = 10;

    private final ContainerLevelAccess access;
    public final BlockPos wall;
    private final Container result = new SimpleContainer(1);
    /** Every change to the grid looks the recipe up again. */
    private final Container grid = new SimpleContainer(9) {
        @Override
        public void setChanged() {
            super.setChanged();
            // Routes every grid change, including removals made while crafting, to the recipe
            // lookup in slotsChanged.
            slotsChanged(this);
        }
    };
    /** Whether the oven still stands and burns, looked at again once a second rather than every tick. */
    private boolean hot;
    /**
     * Starts at 0, so the first stillValid call checks the oven at once. The client's NULL access
     * returns the default true, so the client never closes the menu on its own.
     */
    private int recheck;

    public OvenMenu(int id, Inventory inv, ContainerLevelAccess access, BlockPos wall) {
        super(ModRegistry.OVEN_MENU.get(), id);
        this.access = access;
        this.wall = wall;
        // The same layout as the crafting table, so its background fits.
        addSlot(new ResultSlot(124, 35));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                addSlot(new Slot(grid, col + row * 3, 30 + col * 18, 17 + row * 18));
            }
        }
        addStandardInventorySlots(inv, 8, 84);
    }

    /** The client's copy: an empty grid, filled by the server's syncing. */
    public static OvenMenu fromNetwork(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // With NULL access, slotsChanged, the crafting step and the grid clearing on close all do
        // nothing on the client.
        return new OvenMenu(id, inv, ContainerLevelAccess.NULL, buf.readBlockPos());
    }

    private CraftingInput input() {
        List<ItemStack> items = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) items.add(grid.getItem(i));
        return CraftingInput.of(3, 3, items);
    }

    private static Optional<RecipeHolder<CraftingRecipe>> recipe(ServerLevel level, CraftingInput input) {
        return level.getServer().getRecipeManager().getRecipeFor(ModRegistry.OVEN_RECIPE.get(), input, level);
    }

    /** Shows what the grid makes; the server works it out and the client is sent the slot. */
    @Override
    public void slotsChanged(Container changed) {
        access.execute((level, pos) -> {
            if (level instanceof ServerLevel sl) {
                CraftingInput input = input();
                result.setItem(0, recipe(sl, input).map(r -> r.value().assemble(input)).orElse(ItemStack.EMPTY));
            }
        });
    }

    /**
     * Takes one of each input and puts back what the recipe leaves behind. The recipe's input
     * lists the grid's filled cells in the same order, with the empty rows and columns round them
     * cut away, so the n-th filled cell of each belongs together.
     */
    private void useUpInputs(ServerLevel level, Player player) {
        CraftingInput input = input();
        // If the grid no longer matches a recipe, rest is null; every filled cell still loses one
        // item and nothing is put back.
        NonNullList<ItemStack> rest = recipe(level, input).map(r -> r.value().getRemainingItems(input)).orElse(null);
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < 9; i++) if (!grid.getItem(i).isEmpty()) filled.add(i);
        int k = 0;
        // For example, with items only in cells 4 and 7, the input is cut down to one column of
        // two. Then j=0 pairs with cell 4 and j=1 with cell 7.
        for (int j = 0; j < input.size() && k < filled.size(); j++) {
            if (input.getItem(j).isEmpty()) continue;
            int cell = filled.get(k++);
            grid.removeItem(cell, 1);
            // Guards against a remainder list shorter than the input.
            ItemStack left = rest == null || j >= rest.size() ? ItemStack.EMPTY : rest.get(j);
            if (left.isEmpty()) continue;
            // A remainder goes back into its own cell only if that cell was just emptied;
            // otherwise it goes to the player's inventory.
            if (grid.getItem(cell).isEmpty()) grid.setItem(cell, left);
            else player.getInventory().placeItemBackInInventory(left, Prediction.SERVER_ONLY);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The result and the grid go to the inventory, back to front for the result; the inventory
        // goes into the grid.
        if (index < GRID_END) {
            // Moving from the result fills the inventory from its far end, starting with the
            // hotbar.
            if (!moveItemStackTo(stack, GRID_END, slots.size(), index == 0)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 1, GRID_END, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            // setByPlayer empties the slot, so a result moved whole reaches onTake below.
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // A result moved whole counts as taken, which uses up the grid.
        if (index == 0) slot.onTake(player, original);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Counts down one per stillValid call; at one call a tick, 20 calls is about a second.
        if (--recheck <= 0) {
            recheck = 20;
            hot = access.evaluate((level, pos) -> {
                BrickOven.Oven oven = BrickOven.find(level, pos);
                return oven != null && oven.lit(level);
            }, true);
        }
        // The player must also stay in reach of the oven wall block.
        return hot && stillValid(access, player, ModRegistry.OVEN_WALL_BLOCK.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the server, which has real access, hands the grid back; the result slot is not
        // returned.
        access.execute((level, pos) -> clearContainer(player, grid));
    }

    /** Shows the result and can't be filled; taking from it crafts. */
    private final class ResultSlot extends Slot {
        ResultSlot(int x, int y) {
            super(result, 0, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Nothing can be put into the result slot.
            return false;
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            // The grid is used up before the base onTake runs, on the server only.
            access.execute((level, pos) -> {
                if (level instanceof ServerLevel sl) useUpInputs(sl, player);
            });
            super.onTake(player, stack);
        }
    }
}
