/*
 * Checks, once the harness has started the game, that the mod's registrations and client hookups
 * are in place. Every listed holder must resolve, and the creative tab must show exactly the
 * registered items. A single local config must be registered, and five payload types must have
 * handlers. On the client side it checks the renderers, three HUD layers, the screens built for
 * the campfire and oven menus, and an item decorator for beef. It reads the static ModRegistry
 * holders and the MC client that GameHarness provides.
 */
package com.elroren.realisticsurvival;

import static com.elroren.realisticsurvival.ModRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.block.*;
import com.elroren.realisticsurvival.client.*;
import com.elroren.realisticsurvival.survival.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.ItemDecoratorHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

class ModStartTest extends GameHarness {
    @Test
    void startFillsEveryRegisterAndHandsOnConfigPayloadsAndClientParts() {
        // get() throws when a holder was never filled
        List.of(CAMPFIRE_BLOCK.get(), BLEEDING.get(), THROWN_SPEAR.get(), STATE.get(), SHARPNESS.get(),
                OVEN_MENU.get(), OVEN_RECIPE.get(), SALTING.get(), DRYING_RACK_BE.get());
        // Both sides are sets, so the tab must show every registered item and nothing else, while
        // its order and duplicate stacks don't matter.
        Set<Item> listed = TAB.get().getDisplayItems().stream().map(ItemStack::getItem).collect(Collectors.toSet());
        assertEquals(ITEMS.getEntries().stream().map(h -> (Item) h.get()).collect(Collectors.toSet()), listed);

        // Compared as a list of types, so a second config or any type other than LOCAL fails.
        assertEquals(List.of(ModConfig.Type.LOCAL), StandInLoader.container(RealisticSurvival.MODID).configs.stream()
                .map(ModConfig::getType).toList());
        // The id is the failure message, so a payload type with no handler is named in the report.
        for (var type : List.of(ThirstEvents.DrinkFromHand.TYPE, CampfireNet.OpenLighting.TYPE,
                CampfireNet.LightingResult.TYPE, OreMining.OpenMining.TYPE, OreMining.MiningResult.TYPE))
            assertTrue(NetworkRegistry.handled(type.id()), type.id().toString());

        // Equality, not containment: these maps must hold exactly two entity renderers and one
        // block-entity renderer, so an extra registration fails too.
        assertEquals(Set.of(THROWN_SPEAR.get(), FALLING_TREE.get()), MC.gameRenderer.entityRenderers.keySet());
        assertEquals(Set.of(DRYING_RACK_BE.get()), MC.gameRenderer.blockEntityRenderers.keySet());
        // containsAll rather than equality, so other layers in the map don't fail the check.
        assertTrue(MC.gui.layers.keySet().containsAll(List.of(RealisticSurvival.id("thirst"),
                RealisticSurvival.id("temperature"), RealisticSurvival.id("stamina"))));
        var inv = MC.player.getInventory();
        // Builds each menu with empty containers, no level access and the origin position, only to
        // see which screen class the registered factory returns; the campfire data is sized by the
        // menu's own DATA_COUNT.
        assertInstanceOf(CampfireScreen.class, MenuScreens.create(CAMPFIRE_MENU.get(), new CampfireMenu(0, inv,
                new SimpleContainer(2), new SimpleContainerData(CampfireMenu.DATA_COUNT), ContainerLevelAccess.NULL,
                BlockPos.ZERO), inv, Component.empty()));
        assertInstanceOf(OvenScreen.class, MenuScreens.create(OVEN_MENU.get(),
                new OvenMenu(0, inv, ContainerLevelAccess.NULL, BlockPos.ZERO), inv, Component.empty()));
        assertTrue(ItemDecoratorHandler.DECORATORS.containsKey(Items.BEEF));
    }
}
