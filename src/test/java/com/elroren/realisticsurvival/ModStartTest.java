package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ModStartTest extends GameHarness {
    @Test
    void startFillsEveryRegisterAndTheTabListsEveryItem() {
        assertTrue(ModRegistry.CAMPFIRE_BLOCK.get() != null && ModRegistry.BLEEDING.get() != null
                && ModRegistry.THROWN_SPEAR.get() != null && ModRegistry.STATE.get() != null
                && ModRegistry.SHARPNESS.get() != null && ModRegistry.OVEN_MENU.get() != null
                && ModRegistry.OVEN_RECIPE.get() != null && ModRegistry.SALTING.get() != null
                && ModRegistry.DRYING_RACK_BE.get() != null);
        Set<Item> listed = ModRegistry.TAB.get().getDisplayItems().stream().map(ItemStack::getItem)
                .collect(Collectors.toSet());
        Set<Item> all = ModRegistry.ITEMS.getEntries().stream().map(h -> (Item) h.get()).collect(Collectors.toSet());
        assertEquals(all, listed);
    }
}
