/*
 * Tests of the campfire and the cooking pot through player actions: placing and opening a
 * campfire, moving kindling and fuel in through its menu, choosing a size and lighting it through
 * a minigame, then burning fuel, embers, relighting, and pots that boil water or boil salt water
 * down. The data helper sets clear weather and returns the CampfireData of the campfire at a
 * position. Most checks set that data's fields directly, tick, and read the block state or the
 * data back.
 */
package com.elroren.realisticsurvival;

import static com.elroren.realisticsurvival.ModRegistry.*;
import static com.elroren.realisticsurvival.block.CookingPotBlock.*;
import static com.elroren.realisticsurvival.block.RealisticCampfireBlock.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.block.*;
import com.elroren.realisticsurvival.client.*;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class CampfireTest extends Acts {
    static CampfireData data(BlockPos f) {
        LEVEL.setWeatherParameters(100000, 0, false, false);
        // The cast needs a campfire block entity at f.
        return RealisticCampfireBlock.data((CampfireBlockEntity) LEVEL.getBlockEntity(f));
    }

    @Test
    void aCampfireIsBuiltFedSizedLitThroughItsGameAndBurns() throws Exception {
        BlockPos f = freshPatch().offset(0, 0, 2);
        give(new ItemStack(CAMPFIRE.get()));
        // The campfire is placed on top of the block below f.
        useOn(f.below(), UP);
        CampfireData d = data(f);
        // Hotbar slots 1 to 3 get two fibre, two logs and a striker.
        PLAYER.getInventory().setItem(1, new ItemStack(PLANT_FIBRE.get(), 2));
        PLAYER.getInventory().setItem(2, new ItemStack(Items.OAK_LOG, 2));
        PLAYER.getInventory().setItem(3, new ItemStack(FLINT_STRIKER.get()));
        // Right-clicking the placed campfire opens its screen, which shows after the tick.
        useOn(f, UP);
        tick(1);
        CampfireScreen screen = assertInstanceOf(CampfireScreen.class, MC.gui.screen());
        var menu = PLAYER.containerMenu;
        click(32, menu.getSlot(30), 0, 1); // shift-click the fibre in hotbar slot 1
        click(32, menu.getSlot(31), 0, 0); // the logs: picked up, put in the fuel slot
        // Menu slot 1 is the fuel slot, where the picked-up logs go down.
        click(32, menu.getSlot(1), 0, 0);
        screen.mouseClicked(new MouseButtonEvent(245, 85, 0, 0), false); // "large"
        screen.mouseClicked(new MouseButtonEvent(245, 100, 0, 0), false); // "light"
        tick(2);
        // The large size is 3.
        assertEquals(3, LEVEL.getBlockState(f).getValue(SIZE));
        LightingScreen game = assertInstanceOf(LightingScreen.class, MC.gui.screen());
        // The test plays the game: the marker's position 0.5 - 0.5 cos(phase) runs from 0 to 1,
        // and Space is pressed when it is inside the zone by a 0.01 margin; the loop ends when the
        // screen closes.
        for (int i = 0; i < 2000 && MC.gui.screen() == game; i++) {
            double phase = shown(game, "phase");
            float centre = shown(game, "zoneCentre"), width = shown(game, "zoneWidth");
            if (Math.abs(0.5 - 0.5 * Math.cos(phase) - centre) < width / 2 - 0.01) key(32); // Space while the marker is in the zone
            tick(1);
            Thread.sleep(10);
        }
        tick(1);
        // Lighting took one of the two fibres and one of the two logs.
        assertTrue(LEVEL.getBlockState(f).getValue(LIT) && d.kindling.getCount() == 1 && d.fuel.getCount() == 1);
        // The striker is used up by the lighting.
        assertEquals(0, PLAYER.getInventory().countItem(FLINT_STRIKER.get()));
        float burn = d.burn;
        tick(10);
        assertEquals(16f, burn - d.burn, 1e-3f); // a large fire burns 1.6 a tick
    }

    @Test
    void fuelBurnsBySizeAndRateThenEmbersGlowRelightAndDie() {
        BlockPos f = freshPatch().offset(0, 0, 2);
        // Size 1 is the small fire.
        LEVEL.setBlockAndUpdate(f, CAMPFIRE_BLOCK.get().defaultBlockState().setValue(SIZE, 1));
        CampfireData d = data(f);
        // Kindling but no fuel: the light button refuses with no_fuel.
        d.kindling = new ItemStack(PLANT_FIBRE.get());
        useOn(f, UP);
        CampfireMenu menu = (CampfireMenu) PLAYER.containerMenu;
        menu.clickMenuButton(PLAYER, CampfireMenu.BUTTON_LIGHT);
        assertTrue(said("campfire.no_fuel"));
        d.fuel = new ItemStack(Items.STICK);
        // A stick with 300 of burn left in a lit fire.
        d.burn = d.burnTotal = 300f;
        LEVEL.setBlockAndUpdate(f, LEVEL.getBlockState(f).setValue(LIT, true));
        menu.clickMenuButton(PLAYER, CampfireMenu.BUTTON_LIGHT);
        assertTrue(said("campfire.lit"));
        tick(10);
        assertEquals(294f, d.burn, 1e-3f); // small: 0.6 a tick
        // Rate 2 doubles the small fire's use to 1.2 a tick, 12 over ten ticks, from 294 to 282;
        // it is set back at once so later ticks run at the normal rate.
        Config.CAMPFIRE_FUEL_RATE.set(2.0);
        tick(10);
        Config.CAMPFIRE_FUEL_RATE.set(1.0);
        assertEquals(282f, d.burn, 1e-3f);
        // When the burn runs out, the stick in the fuel slot goes on: burn back to 300, slot
        // empty.
        d.burn = 0.5f;
        tick(1);
        assertTrue(d.burn == 300f && d.fuel.isEmpty()); // the next stick goes on
        // With no fuel left the fire goes out into embers: unlit, light 4, and 1200 ticks of
        // embers for size 1.
        d.burn = 0.5f;
        tick(1);
        BlockState s = LEVEL.getBlockState(f);
        assertTrue(!s.getValue(LIT) && s.getValue(EMBERS) && s.getLightEmission() == 4 && d.embers == 1200);
        // The embers count down one a tick: 1200 - 100 = 1100.
        tick(100);
        assertEquals(1100, d.embers);
        // Coal dropped on embers relights the fire, with a burn total of 3600.
        d.fuel = new ItemStack(Items.COAL);
        tick(1);
        assertTrue(LEVEL.getBlockState(f).getValue(LIT) && d.burnTotal == 3600f); // no kindling on embers
        // A size 3 fire gives light 15.
        LEVEL.setBlockAndUpdate(f, LEVEL.getBlockState(f).setValue(SIZE, 3));
        assertEquals(15, LEVEL.getBlockState(f).getLightEmission());
        d.burn = 100;
        d.fuel = new ItemStack(Items.STICK, 2);
        // 700 burn at 1.6 a tick is 437.5 ticks, 21.875 seconds, shown as 22.
        assertEquals(22, menu.get(CampfireMenu.DATA_SECONDS)); // (100 + 2 * 300) / 1.6 / 20
        d.fuel = ItemStack.EMPTY;
        d.burn = 0.5f;
        tick(1);
        // 3600 embers for size 3, three times 1200, and 1200 ticks make a minute at 20 a second.
        assertEquals(3600, d.embers); // a minute per size step
        // When the last embers run out the block gives no light.
        d.embers = 5;
        tick(5);
        assertEquals(0, LEVEL.getBlockState(f).getLightEmission());
    }

    @Test
    void closingTheRubbingGameAfterTheFireCaughtStillLightsIt() {
        BlockPos f = freshPatch().offset(0, 0, 2);
        LEVEL.setBlockAndUpdate(f, CAMPFIRE_BLOCK.get().defaultBlockState());
        CampfireData d = data(f);
        d.kindling = new ItemStack(PLANT_FIBRE.get());
        d.fuel = new ItemStack(Items.STICK);
        // A hand drill in place of a striker brings up the friction game.
        PLAYER.getInventory().setItem(3, new ItemStack(HAND_DRILL.get()));
        useOn(f, UP);
        ((CampfireMenu) PLAYER.containerMenu).clickMenuButton(PLAYER, CampfireMenu.BUTTON_LIGHT);
        tick(1);
        FrictionScreen game = assertInstanceOf(FrictionScreen.class, MC.gui.screen());
        for (int i = 0; i < 100 && !game.succeeded(); i++) {
            // The mouse is moved between x 0 and 40 on every tick until the game reports success.
            MC.mouseHandler.setPos(i % 2 * 40, 100); // rubbed back and forth
            tick(1);
        }
        key(256); // Escape during the closing delay
        tick(1);
        // Closing the screen early did not undo the lighting.
        assertTrue(LEVEL.getBlockState(f).getValue(LIT));
    }

    @Test
    void potsBoilOverHeatGiveCleanWaterAndBoilSeaWaterDownToSalt() {
        // The pot sits over a lit vanilla campfire, salty over magma, and cold on plain ground.
        BlockPos at = freshPatch(), fire = at.offset(0, 0, 2), magma = at.offset(0, 0, -2), pot = fire.above(),
                salty = magma.above(), cold = at.east(2);
        LEVEL.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        LEVEL.setBlockAndUpdate(magma, Blocks.MAGMA_BLOCK.defaultBlockState());
        // Three pots are placed on top of the fire, the magma and the bare ground.
        give(new ItemStack(COOKING_POT.get(), 3));
        useOn(fire, UP);
        useOn(magma, UP);
        useOn(cold.below(), UP);
        assertTrue(LEVEL.getBlockState(pot).getValue(ON_CAMPFIRE));
        // Emptying a water bucket into a pot hands back an empty bucket.
        use(pot, new ItemStack(Items.WATER_BUCKET), Items.BUCKET);
        use(cold, new ItemStack(Items.WATER_BUCKET), Items.BUCKET);
        // Filling a pot over heat has shown the pot_boiling message.
        assertTrue(said("pot_boiling"));
        // Two cups of salt water go into the pot over magma, each cup handed back empty.
        use(salty, new ItemStack(SALT_WATER_CUP.get()), CLAY_CUP.get());
        use(salty, new ItemStack(SALT_WATER_CUP.get()), CLAY_CUP.get());
        tick(310); // three block ticks of 100 bring water to the boil
        // Only the pot over heat has boiled.
        assertTrue(LEVEL.getBlockState(pot).getValue(BOILED) && !LEVEL.getBlockState(cold).getValue(BOILED));
        // A cup filled from the boiled pot is clean water, from the cold pot dirty water.
        use(pot, new ItemStack(CLAY_CUP.get()), CLEAN_WATER_CUP.get());
        use(cold, new ItemStack(CLAY_CUP.get()), DIRTY_WATER_CUP.get());
        // The waterskin takes 3 clean levels, and with the cup that empties the pot.
        use(pot, new ItemStack(WATERSKIN.get()), WATERSKIN.get());
        assertEquals(3, PLAYER.getMainHandItem().get(WATER_AMOUNT.get()));
        assertFalse(PLAYER.getMainHandItem().get(WATER_DIRTY.get()));
        assertEquals(0, LEVEL.getBlockState(pot).getValue(WATER));
        // A glass bottle is refused by salty water, stays empty, and pot_salty is shown.
        use(salty, new ItemStack(Items.GLASS_BOTTLE), Items.GLASS_BOTTLE);
        assertTrue(said("pot_salty"));
        tick(800); // then a level boils off every four block ticks
        BlockState s = LEVEL.getBlockState(salty);
        // The salt water has boiled off, leaving two salt and a pot no longer salty.
        assertTrue(s.getValue(WATER) == 0 && s.getValue(CookingPotBlock.SALT) == 2 && !s.getValue(SALTY), s.toString());
        // An empty hand scrapes out both salt.
        use(salty, ItemStack.EMPTY, ModRegistry.SALT.get()); // scraped out by hand
        assertTrue(PLAYER.getInventory().countItem(ModRegistry.SALT.get()) == 2 && LEVEL.getBlockState(salty).getValue(CookingPotBlock.SALT) == 0);
    }

    /**
     * Gives the stack, right-clicks the top of p, and asserts the hand then holds the after item.
     */
    static void use(BlockPos p, ItemStack held, Item after) {
        give(held);
        useOn(p, UP);
        assertTrue(PLAYER.getMainHandItem().is(after), PLAYER.getMainHandItem().toString());
    }
}
