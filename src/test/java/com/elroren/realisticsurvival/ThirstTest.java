/*
 * Drives the mod's thirst system on a live player. It covers drain per tick and its sprint, fever
 * and Nether multipliers, dehydration damage and warnings, and healing slowed at low thirst. It
 * also covers what each vanilla drink or food restores, sneak-drinking water by hand, and filling
 * clay cups and the waterskin from water and cauldrons. The helpers set thirst to a known value,
 * act, and then add back the idle drain of the ticks that passed, so they return only the action's
 * own change.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.item.WaterskinItem;
import com.elroren.realisticsurvival.survival.SurvivalState;
import com.elroren.realisticsurvival.survival.ThirstEvents;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;

class ThirstTest extends GameHarness {
    /**
     * Idle drain per tick, 1/960, so a full 20-point bar lasts 19200 ticks at the base rate.
     */
    static final float TICK = 1 / 960F;

    static SurvivalState s() {
        return SurvivalState.get(PLAYER);
    }

    /**
     * Searches every action-bar message recorded on the server player for the text.
     */
    static boolean said(String text) {
        return PLAYER.overlayMessages.stream().anyMatch(c -> c.getString().contains(text));
    }

    /** Stands on a stone in a water strip (river at 3008, sea at 2050), looking down at the water ahead. */
    static void lookAtWater(int x) {
        LEVEL.setBlockAndUpdate(new BlockPos(x, 62, 40), Blocks.STONE.defaultBlockState());
        PLAYER.snapTo(x + 0.5, 63, 40.5, 0, 60);
        tick(1);
    }

    /**
     * Returns the gain from one sneak-use with an empty hand, net of one idle tick and any
     * dysentery pulse; at the river, thirst ends at 10 + 1.5 - 1/960, which gives 1.5.
     */
    static float handDrink(int x, float from) {
        lookAtWater(x);
        s().thirst = from;
        // Sneaking while using an empty hand asks to drink; the one tick lets the server apply it.
        MC.player.setShiftKeyDown(true);
        MC.startUseItem();
        tick(1);
        float pulse = PLAYER.hasEffect(ModRegistry.DYSENTERY) ? 0.7F : 0; // a fresh 1200-tick dysentery pulses at once
        // Clears effects so that dysentery from one drink doesn't carry into the next call.
        PLAYER.removeAllEffects();
        return s().thirst - from + TICK + pulse;
    }

    /**
     * Returns the thirst change from consuming the stack: thirst is set to 10 and the item is used
     * until the player stops, with n ticks of drain added back; a water potion ends at 16 - n/960,
     * which gives 6.
     */
    static float use(ItemStack stack) {
        give(stack);
        tick(40); // let spoilage stamp it first
        s().thirst = 10;
        PLAYER.startUsingItem(InteractionHand.MAIN_HAND);
        int n = 0;
        // The 100-tick cap ends the loop if the use never finishes, so the assertion fails instead
        // of the test hanging.
        while (PLAYER.isUsingItem() && n < 100) { tick(1); n++; }
        PLAYER.removeAllEffects();
        return s().thirst - 10 + n * TICK;
    }

    @Test
    void thirstDrainsAndDehydrationHurtsWeakensWarnsAndSyncs() {
        freshPatch();
        s().thirst = 20;
        tick(96);
        // 96 idle ticks drain 96/960 = 0.1, which leaves 19.9.
        assertEquals(20 - 96 * TICK, s().thirst, 1e-4);
        // Food 17 with no saturation is below vanilla's natural-regeneration threshold, so the
        // dehydration damage isn't healed back.
        PLAYER.getFoodData().setSaturation(0);
        PLAYER.getFoodData().setFoodLevel(17);
        // 0.01 runs out in about 10 ticks (0.01 × 960 = 9.6), so most of the 100 ticks are spent
        // dehydrated, and thirst must clamp at 0 rather than go negative.
        s().thirst = 0.01F;
        tick(100);
        assertEquals(0, s().thirst);
        assertTrue(PLAYER.getHealth() <= 19);
        assertTrue(PLAYER.hasEffect(MobEffects.WEAKNESS));
        assertTrue(said("thirsty"));
        // The client's synced HUD value must show the empty bar as well.
        assertEquals(0, MC.player.getData(ModRegistry.THIRST_HUD));
    }

    @Test
    void thirstDrainRatesClampsAndSlowHealing() {
        freshPatch();
        s().thirst = 10;
        PLAYER.setSprinting(true);
        tick(1);
        // Sprinting drains 2.5 times the base rate per tick.
        assertEquals(10 - 2.5F * TICK, s().thirst, 1e-5);
        PLAYER.setSprinting(false);
        s().thirst = 10;
        s().bodyTemp = 38.4F;
        tick(1);
        assertEquals(10 - 2.2F * TICK, s().thirst, 1e-5); // fever: 1 + (38.4 - 37.4) * 1.2
        // Reset to 37 so fever adds nothing to the Nether case.
        s().bodyTemp = 37;
        PLAYER.teleportTo(SERVER.getLevel(Level.NETHER), 40.5, 64, 40.5, Set.of(), 0, 0, false);
        s().thirst = 10;
        tick(1);
        PLAYER.teleportTo(LEVEL, 40.5, 64, 40.5, Set.of(), 0, 0, false);
        // The drain happened during the one tick in the Nether, at 1.5 times the base; the player
        // is moved back first so the rest of the test runs in the overworld.
        assertEquals(10 - 1.5F * TICK, s().thirst, 1e-5);
        s().thirst = 0;
        PLAYER.setHealth(10);
        PLAYER.heal(4);
        assertEquals(11, PLAYER.getHealth(), 1e-4); // thirst under 4 heals at a quarter
        // At exactly 4, healing is full (11 + 4 = 15), so the quarter rate applies only strictly
        // below 4.
        s().thirst = 4;
        PLAYER.heal(4);
        assertEquals(15, PLAYER.getHealth(), 1e-4);
    }

    @Test
    void drinksAndFoodsChangeThirst() {
        freshPatch();
        // Expected net gains per item, from 6 for a water potion down to bread, which lowers
        // thirst by 0.5, and raw beef, which leaves it unchanged.
        assertEquals(6, use(PotionContents.createItemStack(Items.POTION, Potions.WATER)), 1e-3);
        assertEquals(5, use(new ItemStack(Items.MILK_BUCKET)), 1e-3);
        assertEquals(4, use(new ItemStack(Items.MUSHROOM_STEW)), 1e-3);
        assertEquals(2, use(new ItemStack(Items.MELON_SLICE)), 1e-3);
        assertEquals(1, use(new ItemStack(Items.APPLE)), 1e-3);
        assertEquals(-0.5, use(new ItemStack(Items.BREAD)), 1e-3);
        assertEquals(0, use(new ItemStack(Items.BEEF)), 1e-3);
    }

    @Test
    void sneakRightClickWithEmptyHandDrinksTheWaterLookedAt() {
        freshPatch();
        // River water gives +1.5, while sea water costs 0.75 and sends a salt-water warning.
        assertEquals(1.5, handDrink(3008, 10), 1e-4);
        assertEquals(-0.75, handDrink(2050, 10), 1e-4);
        assertTrue(said("Salt water"));
        // With a stick in hand, the sneak-use drinks nothing.
        give(new ItemStack(Items.STICK));
        assertEquals(0, handDrink(3008, 10), 1e-4);
        // A drink payload sent by hand with the stick still held is refused, so thirst shows only
        // handDrink's tick and this one: 10 - 2/960.
        ClientPacketDistributor.sendToServer(new ThirstEvents.DrinkFromHand());
        tick(1);
        assertEquals(10 - 2 * TICK, s().thirst, 1e-4);
    }

    @Test
    void cupsFillFromWaterAndCauldronsAndTheWaterskinHoldsFourDrinks() {
        freshPatch();
        give(new ItemStack(ModRegistry.CLAY_CUP.get()));
        // Using a clay cup while looking at river water turns it into a dirty water cup, which
        // drinks for 6 and hands back the empty cup.
        lookAtWater(3008);
        MC.startUseItem();
        assertTrue(PLAYER.getMainHandItem().is(ModRegistry.DIRTY_WATER_CUP.get()));
        assertEquals(6, use(PLAYER.getMainHandItem()), 1e-3);
        assertTrue(PLAYER.getMainHandItem().is(ModRegistry.CLAY_CUP.get()));
        // Sea water gives a salt water cup, which costs 2 thirst.
        lookAtWater(2050);
        MC.startUseItem();
        assertTrue(PLAYER.getMainHandItem().is(ModRegistry.SALT_WATER_CUP.get()));
        assertEquals(-2, use(PLAYER.getMainHandItem()), 1e-3);
        // A full, level-3 water cauldron two blocks east; filling from it gives clean water and
        // lowers the level to 2.
        BlockPos at = freshPatch().east(2);
        LEVEL.setBlockAndUpdate(at, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        ItemStack cup = give(new ItemStack(ModRegistry.CLAY_CUP.get()));
        // Applies the cup to the cauldron's top face through the server game mode, so the player
        // needn't be aimed at it.
        PLAYER.gameMode.useItemOn(PLAYER, LEVEL, cup, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
        assertTrue(PLAYER.getMainHandItem().is(ModRegistry.CLEAN_WATER_CUP.get()));
        assertEquals(2, LEVEL.getBlockState(at).getValue(LayeredCauldronBlock.LEVEL));

        ItemStack skin = give(new ItemStack(ModRegistry.WATERSKIN.get()));
        // The waterskin refuses sea water with a warning and stays empty.
        lookAtWater(2050);
        MC.startUseItem();
        assertEquals(0, WaterskinItem.amount(skin));
        assertTrue(said("sea water"));
        lookAtWater(3008);
        MC.startUseItem();
        // River water fills it to four of four dirty drinks, which shows as a full bar of width
        // 13.
        assertEquals(4, WaterskinItem.amount(skin));
        assertEquals("Waterskin of Dirty Water (4/4)", skin.getHoverName().getString());
        assertEquals(13, skin.getBarWidth());
        // Still aimed at water but full, the skin starts drinking instead of filling.
        MC.startUseItem();
        assertTrue(PLAYER.isUsingItem());
        s().thirst = 10;
        tick(32);
        PLAYER.removeAllEffects();
        // The 32 ticks finish one drink worth +5 net of drain and leave 3 of 4, consistent with
        // the bar dropping to round(13 × 3/4) = 10.
        assertEquals(15 - 32 * TICK, s().thirst, 1e-3);
        assertEquals(3, WaterskinItem.amount(skin));
        assertEquals(10, skin.getBarWidth());
    }
}
