/*
 * Checks food spoilage and related systems in the running game. Perishable food is stamped with a
 * start time and rots in the inventory, in chests and when dropped; cold slows aging; and eating
 * raw or aged food can poison and cost food. A drying rack smokes meat over a fire and dries food
 * in the sun. aged makes stacks whose start time lies a chosen fraction of their lifetime in the
 * past, so any stage can be set up without waiting. Some tests tick the whole game; others call
 * Spoilage, FoodEvents and DryingRackBlockEntity directly with fixed times and dice rolls, so the
 * results are exact.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.block.DryingRackBlockEntity;
import com.elroren.realisticsurvival.survival.FoodEvents;
import com.elroren.realisticsurvival.survival.Spoilage;
import com.elroren.realisticsurvival.survival.SurvivalState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class FoodTest extends Acts {
    /**
     * PRESERVED is set before the lifetime is read, so a preserved stack ages against its longer
     * life; for example, beef at progress 1.1 with a 3-day life starts 3.3 days before now.
     */
    static ItemStack aged(Item item, float progress, int preserved) {
        ItemStack s = new ItemStack(item);
        if (preserved > 0) s.set(ModRegistry.PRESERVED.get(), preserved);
        s.set(ModRegistry.FOOD_START.get(), LEVEL.getGameTime() - (long) (progress * Spoilage.lifetime(s)));
        return s;
    }

    @Test
    void perishablesAgeInInventoryContainersAndDropsAndShowFreshness() {
        BlockPos at = freshPatch();
        give(new ItemStack(Items.BEEF, 2));
        // Within 40 ticks the held beef must carry FOOD_START; the tooltip is then read from the
        // client player, MC.player, not the server's PLAYER.
        tick(40);
        assertTrue(PLAYER.getMainHandItem().has(ModRegistry.FOOD_START.get()));
        tick(1);
        assertEquals("Fresh (3 days left)", MC.player.getMainHandItem()
                .getTooltipLines(Item.TooltipContext.of(MC.level), MC.player, TooltipFlag.NORMAL).get(1).getString());
        // Beef at 1.1 of its life must turn into rotten flesh and keep its count of 2.
        ItemStack old = give(aged(Items.BEEF, 1.1f, 0));
        old.setCount(2);
        tick(40);
        assertTrue(PLAYER.getMainHandItem().is(Items.ROTTEN_FLESH));
        assertEquals(2, PLAYER.getMainHandItem().getCount());

        BlockPos chest = at.offset(0, 0, 2);
        LEVEL.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState());
        LEVEL.setBlockAndUpdate(chest.above(), Blocks.BLUE_ICE.defaultBlockState());
        ChestBlockEntity box = (ChestBlockEntity) LEVEL.getBlockEntity(chest);
        box.setItem(0, new ItemStack(Items.BREAD));
        box.setItem(1, aged(Items.COD, 1.2f, 0));
        PLAYER.getInventory().clearContent();
        // Opening the chest ages what is inside: the bread gets a start time and the overdue cod
        // rots.
        useOn(chest, Direction.NORTH);
        assertTrue(box.getItem(0).has(ModRegistry.FOOD_START.get()));
        assertTrue(box.getItem(1).is(Items.ROTTEN_FLESH));
        PLAYER.closeContainer();
        // After closing, the bread carries a cold rate of 0.15, the value coldness gives next to
        // blue ice.
        assertEquals(0.15f, box.getItem(0).get(ModRegistry.FOOD_COLD.get()).rate());

        // Overdue bread turns into ROTTEN_FOOD as it drops, not into rotten flesh as meat does.
        ItemEntity dropped = PLAYER.drop(aged(Items.BREAD, 1.5f, 0), false);
        assertTrue(dropped.getItem().is(ModRegistry.ROTTEN_FOOD.get()));
    }

    @Test
    void eatingRottenRawMeatNourishesLessPoisonsAndDrainsThirst() {
        freshPatch();
        PLAYER.getFoodData().setFoodLevel(10);
        // start right after an inventory pass so the rotten-stage piece is eaten before the next one
        while (PLAYER.tickCount % 40 != 1) tick(1);
        give(aged(Items.BEEF, 1.05f, 0));
        PLAYER.gameMode.useItem(PLAYER, LEVEL, PLAYER.getMainHandItem(), InteractionHand.MAIN_HAND);
        // 38 ticks keeps the whole bite inside the same 40-tick window, before the next pass could
        // turn the beef to rotten flesh.
        for (int i = 0; i < 38 && PLAYER.isUsingItem(); i++) tick(1);
        assertFalse(PLAYER.isUsingItem());
        assertEquals(11, PLAYER.getFoodData().getFoodLevel()); // 10 + 3, less round(3 * 0.75)
        assertTrue(PLAYER.hasEffect(ModRegistry.FOOD_POISONING));
        assertTrue(PLAYER.overlayMessages.stream().anyMatch(c -> c.getString().contains("food poisoning")));
        float thirst = SurvivalState.get(PLAYER).thirst;
        tick(80);
        // Over 80 ticks two 0.4 drops take 0.8 from thirst, above the 0.7 required.
        assertTrue(thirst - SurvivalState.get(PLAYER).thirst > 0.7f); // two 0.4 pulses
    }

    @Test
    void dryingRackSmokesMeatOverAFireAndDropsItsContents() {
        BlockPos at = freshPatch();
        BlockPos fire = at.offset(0, 0, 2), rack = fire.above();
        LEVEL.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState());
        give(new ItemStack(ModRegistry.DRYING_RACK.get()));
        // Using the rack item on top of the campfire places the rack at fire.above().
        useOn(fire, Direction.UP);
        DryingRackBlockEntity be = (DryingRackBlockEntity) LEVEL.getBlockEntity(rack);
        give(new ItemStack(Items.BEEF, 2));
        useOn(rack, Direction.NORTH);
        // The rack takes a single beef from the stack of 2.
        assertEquals(1, PLAYER.getMainHandItem().getCount());
        // After 6020 ticks the beef is smoked cooked beef, whose lifetime is 40 days.
        tick(6020);
        ItemStack smoked = be.getItems().get(0);
        assertTrue(smoked.is(Items.COOKED_BEEF) && Spoilage.smoked(smoked));
        assertEquals(40 * Spoilage.DAY, Spoilage.lifetime(smoked));
        PLAYER.getInventory().clearContent();
        // Using the rack with an empty hand takes the food back into slot 0.
        useOn(rack, Direction.NORTH);
        assertTrue(PLAYER.getInventory().getItem(0).is(Items.COOKED_BEEF));
        give(new ItemStack(Items.APPLE));
        useOn(rack, Direction.NORTH);
        // Breaking the rack drops the apple it holds as an item.
        PLAYER.gameMode.destroyBlock(rack);
        assertTrue(LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(rack).inflate(1)).stream()
                .anyMatch(e -> e.getItem().is(Items.APPLE)));
    }

    @Test
    void rainUndoesDryingDownToNothingThenTheSunDriesFruitAndMeat() {
        BlockPos pos = freshPatch().offset(0, 0, 2);
        PLAYER.setGameMode(GameType.CREATIVE); // to outlive the drying unfed
        LEVEL.setBlockAndUpdate(pos, ModRegistry.DRYING_RACK_BLOCK.get().defaultBlockState());
        DryingRackBlockEntity be = (DryingRackBlockEntity) LEVEL.getBlockEntity(pos);
        // Beef goes into rack slot 0 and the apple into slot 1.
        for (Item i : new Item[]{Items.BEEF, Items.APPLE}) {
            give(new ItemStack(i));
            useOn(pos, Direction.NORTH);
        }
        // 1000 ticks of rain, then clear weather for the rest of the test.
        LEVEL.setWeatherParameters(0, 100000, true, false);
        tick(1000);
        LEVEL.setWeatherParameters(100000, 0, false, false);
        sunnyHours(9);
        // Nine sunny hours dry the fruit but not the beef, which is jerky only after twelve.
        assertTrue(be.getItems().get(1).is(ModRegistry.DRIED_FRUIT.get()) && be.getItems().get(0).is(Items.BEEF));
        sunnyHours(3);
        assertTrue(be.getItems().get(0).is(ModRegistry.JERKY.get()));
        // Cooked beef at PRESERVED 2 needs no drying time at all.
        assertEquals(0, DryingRackBlockEntity.timeNeeded(aged(Items.COOKED_BEEF, 0f, 2), true));
    }

    /**
     * Resets the clock to 6000 before each 1000-tick block, so every hour counted is daylight
     * however long the test has run.
     */
    static void sunnyHours(int n) {
        for (int i = 0; i < n; i++) {
            LEVEL.setDayTime(6000);
            tick(1000);
        }
    }

    @Test
    void spoilageStagesLifetimesAndCold() {
        BlockPos at = freshPatch();
        // Stage bounds: below 0.5 is stage 0, 0.5 to under 0.8 is stage 1, 0.8 to under 1 is stage
        // 2, and 1 or more is stage 3.
        float[] p = {0.49f, 0.5f, 0.79f, 0.8f, 0.99f, 1f};
        Spoilage.Stage[] st = Spoilage.Stage.values();
        Spoilage.Stage[] want = {st[0], st[1], st[1], st[2], st[2], st[3]};
        for (int i = 0; i < p.length; i++) assertEquals(want[i], Spoilage.stage(p[i]));
        long d = Spoilage.DAY;
        assertEquals(3 * d, Spoilage.lifetime(new ItemStack(Items.BEEF)));
        // PRESERVED levels 1, 2 and 3 multiply beef's 3-day life by 6, 8 and 12.
        long[] mult = {6, 8, 12};
        for (int i = 1; i <= 3; i++) {
            ItemStack s = new ItemStack(Items.BEEF);
            s.set(ModRegistry.PRESERVED.get(), i);
            assertEquals(3 * d * mult[i - 1], Spoilage.lifetime(s));
        }
        assertFalse(Spoilage.spoils(new ItemStack(Items.ROTTEN_FLESH)));
        assertFalse(Spoilage.spoils(new ItemStack(Items.STICK)));

        ItemStack beef = new ItemStack(Items.BEEF);
        beef.set(ModRegistry.FOOD_START.get(), 0L);
        beef.set(ModRegistry.FOOD_COLD.get(), new Spoilage.Cold(0, 0.25f));
        // What is left is 2.75 days of life, which takes 11 days at a quarter rate.
        assertEquals(1 / 12f, Spoilage.progress(beef, d), 1e-6); // a day at a quarter of three
        assertEquals(11 * d, Spoilage.ticksLeft(beef, d));
        // Settling drops FOOD_COLD and moves FOOD_START so the same progress holds at full rate: a
        // quarter day has passed, so start is DAY minus DAY/4, expected to be 18000.
        ItemStack settled = Spoilage.update(beef, d);
        assertFalse(settled.has(ModRegistry.FOOD_COLD.get()));
        assertEquals(18000L, settled.get(ModRegistry.FOOD_START.get()));
        assertTrue(Spoilage.update(aged(ModRegistry.JERKY.get(), 1.1f, 0), LEVEL.getGameTime()).is(Items.ROTTEN_FLESH));
        assertTrue(Spoilage.update(aged(Items.APPLE, 1.1f, 0), LEVEL.getGameTime()).is(ModRegistry.ROTTEN_FOOD.get()));

        // Open air at the surface is 1 and five blocks down is 0.6; ice beside gives 0.25, and
        // blue ice on the other side lowers it to 0.15.
        assertEquals(1f, Spoilage.coldness(LEVEL, at));
        assertEquals(0.6f, Spoilage.coldness(LEVEL, at.below(5)));
        LEVEL.setBlockAndUpdate(at.offset(1, 0, 0), Blocks.ICE.defaultBlockState());
        assertEquals(0.25f, Spoilage.coldness(LEVEL, at));
        LEVEL.setBlockAndUpdate(at.offset(-1, 0, 0), Blocks.BLUE_ICE.defaultBlockState());
        assertEquals(0.15f, Spoilage.coldness(LEVEL, at));
    }

    /**
     * Clears effects first so only this meal can poison; roll is a fixed dice value, and poisoning
     * follows when it is below the risk.
     */
    static void eat(boolean poisons, ItemStack s, float roll) {
        PLAYER.removeAllEffects();
        FoodEvents.afterEating(PLAYER, s, s.get(DataComponents.FOOD), roll);
        assertEquals(poisons, PLAYER.hasEffect(ModRegistry.FOOD_POISONING), s + " " + roll);
    }

    @Test
    void poisoningFollowsRawRiskPreservingAndStage() {
        freshPatch();
        // Raw chicken's risk is 0.6: 0.59 poisons and 0.61 does not.
        eat(true, new ItemStack(Items.CHICKEN), 0.59f);
        eat(false, new ItemStack(Items.CHICKEN), 0.61f);
        eat(true, aged(Items.CHICKEN, 0f, 1), 0.23f); // salted: 0.6 * 0.4
        eat(false, aged(Items.CHICKEN, 0f, 1), 0.25f);
        // At PRESERVED 3 raw chicken never poisons, even on a roll of 0.
        eat(false, aged(Items.CHICKEN, 0f, 3), 0f);
        eat(false, new ItemStack(Items.COOKED_BEEF), 0f);
        // Cooked beef at 0.85 (stage 2) carries a 0.35 risk; past its lifetime even 0.99 poisons.
        eat(true, aged(Items.COOKED_BEEF, 0.85f, 0), 0.34f);
        eat(false, aged(Items.COOKED_BEEF, 0.85f, 0), 0.36f);
        eat(true, aged(Items.COOKED_BEEF, 1.05f, 0), 0.99f);
        // With RAW_FOOD_RISK off, stage-2 food is safe but rotten food still poisons; finally
        // restores the setting for later tests.
        Config.RAW_FOOD_RISK.set(false);
        try {
            eat(false, aged(Items.COOKED_BEEF, 0.85f, 0), 0f);
            eat(true, aged(Items.COOKED_BEEF, 1.05f, 0), 0.99f);
        } finally {
            Config.RAW_FOOD_RISK.set(true);
        }
        // Only afterEating runs, so each row shows what it takes back from 10 food and 5
        // saturation: at 0.6 a quarter of 8 and 12.8 (2 and 3.2) leaves 8 and 1.8; stage 2 takes
        // half, leaving 6 and 0; past lifetime takes three quarters, leaving 4.
        float[][] keep = {{0.6f, 8, 1.8f}, {0.85f, 6, 0f}, {1.05f, 4, 0f}}; // cooked beef: 8 food, 12.8 saturation
        for (float[] k : keep) {
            PLAYER.getFoodData().setFoodLevel(10);
            PLAYER.getFoodData().setSaturation(5);
            eat(k[0] >= 1, aged(Items.COOKED_BEEF, k[0], 0), 0.999f);
            assertEquals((int) k[1], PLAYER.getFoodData().getFoodLevel());
            assertEquals(k[2], PLAYER.getFoodData().getSaturationLevel(), 1e-4);
        }
    }
}
