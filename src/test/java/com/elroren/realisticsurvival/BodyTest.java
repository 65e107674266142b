/*
 * Tests of the body systems: body and ambient temperature, stamina and being winded, broken legs
 * and bleeding with their cures, and the food and water cost of breaking blocks. Each test starts
 * on a freshPatch, sets the time, weather or the player's SurvivalState fields directly, advances
 * ticks, then checks the state, effects and overlay messages that follow. The helpers build these
 * situations: at fixes time and weather, noRegen stops natural healing from hiding damage, src
 * builds a damage source by vanilla type name, and use hands over an item and holds it in use.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.block.RealisticCampfireBlock;
import com.elroren.realisticsurvival.survival.InjuryEvents;
import com.elroren.realisticsurvival.survival.Stamina;
import com.elroren.realisticsurvival.survival.SurvivalState;
import com.elroren.realisticsurvival.survival.SurvivalTicker;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import org.junit.jupiter.api.Test;

class BodyTest extends GameHarness {
    /**
     * The tests write this state's fields (bodyTemp, stamina, thirst, winded) to jump straight to
     * a situation, and read them back to check the result.
     */
    static SurvivalState s() {
        return SurvivalState.get(PLAYER);
    }

    static long said(String text) {
        // Matches shown text, unlike Acts.said which matches a key, and counts, so a test can
        // assert a warning was shown exactly once.
        return PLAYER.overlayMessages.stream().filter(c -> c.getString().contains(text)).count();
    }

    static BlockPos at(long dayTime, boolean rain) {
        BlockPos p = freshPatch();
        LEVEL.setDayTime(dayTime);
        // setWeatherParameters takes clear time, rain time, raining, thundering: 100000 ticks of
        // the chosen weather keep it from changing during the test.
        LEVEL.setWeatherParameters(rain ? 0 : 100000, rain ? 100000 : 0, rain, false);
        return p;
    }

    static void noRegen() {
        // Food 17 with no saturation keeps vanilla regeneration, which needs 18 or more, from
        // healing, so health checks see all the damage.
        PLAYER.getFoodData().setSaturation(0);
        PLAYER.getFoodData().setFoodLevel(17);
    }

    static DamageSource src(String type, Entity direct, Entity cause) {
        // Types are looked up by vanilla name, with direct and cause entities that may be null, as
        // the wound checks below need.
        return PLAYER.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE,
                Identifier.withDefaultNamespace(type)), direct, cause);
    }

    static void use(ItemStack stack, int ticks) {
        give(stack);
        // The ticks after the use start let a timed use, such as a splint or bandage, run to the
        // end.
        PLAYER.gameMode.useItem(PLAYER, LEVEL, stack, InteractionHand.MAIN_HAND);
        tick(ticks);
    }

    @Test
    void coldNightChillsTheBodyWithHypothermiaWarningAndDamage() {
        // Midnight, 18000, on a clear night.
        at(18000, false);
        s().bodyTemp = 35;
        tick(20);
        assertEquals(9, s().ambient, 0.01); // plains 14, midnight -5
        assertEquals(35 + (36.46F - 35) * 0.02F, s().bodyTemp, 1e-3); // target 37 + (9 - 12) * 0.18
        // At 35 degrees the hypothermia effect has amplifier 0 and the freezing warning has been
        // shown once.
        assertEquals(0, PLAYER.getEffect(ModRegistry.HYPOTHERMIA).getAmplifier());
        assertEquals(1, said("freezing"));
        // The client's HUD value is 350 for a body of about 35, that is the temperature in tenths.
        assertEquals(350, MC.player.getData(ModRegistry.TEMP_HUD));
        // At 32 degrees, with regeneration held off, hypothermia rises to amplifier 1 and costs at
        // least one health point in 60 ticks.
        s().bodyTemp = 32;
        noRegen();
        tick(60);
        assertEquals(1, PLAYER.getEffect(ModRegistry.HYPOTHERMIA).getAmplifier());
        assertTrue(PLAYER.getHealth() <= 19);
        // The hot side works the same way: 40 degrees gives heatstroke at amplifier 1.
        s().bodyTemp = 40;
        tick(20);
        assertEquals(1, PLAYER.getEffect(ModRegistry.HEATSTROKE).getAmplifier());
    }

    @Test
    void ambientAndInsulationRules() {
        // Clear noon, 6000, in the open gives 19 ambient.
        BlockPos p = at(6000, false);
        assertEquals(19, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01);
        // A block three above the player, a roof, takes 2 off.
        LEVEL.setBlockAndUpdate(p.above(3), Blocks.STONE.defaultBlockState());
        assertEquals(17, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01);
        // A lit vanilla campfire two blocks east adds 14 / 2.6, about 5.4.
        LEVEL.setBlockAndUpdate(p.east(2), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        assertEquals(17 + 14 / 2.6F, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01);
        // A new patch in rain: 14, five below clear noon.
        p = at(6000, true);
        assertEquals(14, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01);
        var fire = ModRegistry.CAMPFIRE_BLOCK.get().defaultBlockState().setValue(RealisticCampfireBlock.LIT, true);
        LEVEL.setBlockAndUpdate(p.offset(-4, 0, 0), fire.setValue(RealisticCampfireBlock.SIZE, 1));
        assertEquals(14, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01); // small fire reaches 3.5
        LEVEL.setBlockAndUpdate(p.offset(-4, 0, 0), fire.setValue(RealisticCampfireBlock.SIZE, 2));
        // At the same 4 blocks a size 2 fire does reach the player and adds 14 / 4.2, about 3.3.
        assertEquals(14 + 14 / 4.2F, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01);
        // Six lava blocks within 3 blocks either side along z would add far more than 35.
        for (int i = -3; i <= 3; i++) if (i != 0) LEVEL.setBlockAndUpdate(p.offset(0, 0, i), Blocks.LAVA.defaultBlockState());
        assertEquals(14 + 35, SurvivalTicker.ambient(PLAYER, LEVEL), 0.01); // heat caps at 35

        // At night with nothing worn there is no insulation.
        at(18000, false);
        assertEquals(0, SurvivalTicker.insulation(PLAYER));
        PLAYER.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.COPPER_HELMET));
        PLAYER.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.LEATHER_BOOTS));
        // A copper helmet and leather boots give 2 between them.
        assertEquals(2, SurvivalTicker.insulation(PLAYER));
        // Each fur piece is handed over, given a tick, then put on by a right-click as vanilla
        // armour is.
        for (var fur : List.of(ModRegistry.FUR_HAT, ModRegistry.FUR_COAT, ModRegistry.FUR_TROUSERS, ModRegistry.FUR_BOOTS)) {
            give(new ItemStack(fur.get()));
            tick(1);
            MC.startUseItem(); // put on by right-click
        }
        // The full fur set gives 10.
        assertEquals(10, SurvivalTicker.insulation(PLAYER));
        tick(1);
        // The tick lets the worn fur's armour value, 7, show.
        assertEquals(7, PLAYER.getArmorValue());
        s().bodyTemp = 36;
        tick(20);
        // With fur, the 9 degree night lies in the comfort range, so the target is 37 and 36 moves
        // 2% of the gap, to 36.02.
        assertEquals(36.02F, s().bodyTemp, 1e-3); // fur: 9 is within comfort, drifts to 37
        // The player is shared by the tests, so the armour is taken off again.
        for (EquipmentSlot e : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            PLAYER.setItemSlot(e, ItemStack.EMPTY);
    }

    @Test
    void sprintingWindsRestRecoversWorkSpendsAndTheClientDropsTheSprint() {
        BlockPos p = freshPatch();
        // Sprinting runs stamina down until the mod stops the sprint after 430 to 460 ticks; the
        // 1000-tick cap ends the loop if it never stops.
        PLAYER.setSprinting(true);
        int t = 0;
        while (PLAYER.isSprinting() && t < 1000) { tick(1); t++; }
        assertTrue(t >= 430 && t <= 460, "sprint lasted " + t);
        assertTrue(s().winded);
        assertEquals(1, said("out of breath"));
        LEVEL.setBlockAndUpdate(p.east(2), Blocks.DIRT.defaultBlockState());
        // Dig speed taken while winded, to compare with the rested speed below.
        float winded = PLAYER.getDigSpeed(Blocks.DIRT.defaultBlockState(), p.east(2));
        int r = 0;
        // Resting clears winded after 110 to 130 ticks, and the winded dig speed was 70% of the
        // rested one.
        while (s().winded && r < 1000) { tick(1); r++; }
        assertTrue(r >= 110 && r <= 130, "rest took " + r);
        assertEquals(0.7F * PLAYER.getDigSpeed(Blocks.DIRT.defaultBlockState(), p.east(2)), winded, 1e-4);
        // Breaking dirt costs 0.25 stamina, from 20 to 19.75.
        s().stamina = 20;
        PLAYER.gameMode.destroyBlock(p.east(2));
        assertEquals(19.75F, s().stamina, 1e-4);
        tick(10);

        // A broken leg ends a sprint within one tick.
        PLAYER.addEffect(new MobEffectInstance(ModRegistry.BROKEN_LEG, 100, 0));
        PLAYER.setSprinting(true);
        tick(1);
        assertFalse(PLAYER.isSprinting());
        PLAYER.removeAllEffects();
        // Thirst at 5 also ends a sprint.
        s().thirst = 5;
        tick(10);
        PLAYER.setSprinting(true);
        tick(1);
        assertFalse(PLAYER.isSprinting());
    }

    @Test
    void staminaHysteresisAndRecoveryRates() {
        freshPatch();
        // Spending 25 from the full 20 stops at 0 and sets winded.
        Stamina.spend(PLAYER, 25);
        assertEquals(0, s().stamina);
        assertTrue(s().winded);
        // A negative spend restores stamina: 5.9, then 4.9, keep winded, and only 6.0 clears it,
        // so winded holds until stamina climbs back to about 6.
        Stamina.spend(PLAYER, -5.9F);
        assertTrue(s().winded);
        Stamina.spend(PLAYER, 1);
        assertTrue(s().winded);
        Stamina.spend(PLAYER, -1.1F);
        assertFalse(s().winded);
        // Restoring 30 stops at the cap of 20; with one winded spell the message was shown once.
        Stamina.spend(PLAYER, -30);
        assertEquals(20, s().stamina);
        assertEquals(1, said("out of breath"));
        s().stamina = 10;
        PLAYER.getFoodData().setFoodLevel(6);
        s().thirst = 5;
        // xo and zo equal to the position mean no horizontal movement since the last tick, so this
        // is the standing recovery.
        PLAYER.xo = PLAYER.getX();
        PLAYER.zo = PLAYER.getZ();
        Stamina.tick(PLAYER, s());
        // Standing recovers 0.05, halved for food 6 and again for thirst 5: 0.0125.
        assertEquals(10.0125F, s().stamina, 1e-5); // 0.05 halved twice
        // Half a block moved along x with full food and water gives the walking rate, 0.02.
        PLAYER.xo = PLAYER.getX() - 0.5;
        PLAYER.getFoodData().setFoodLevel(20);
        s().thirst = 20;
        Stamina.tick(PLAYER, s());
        assertEquals(10.0325F, s().stamina, 1e-5); // walking: 0.02
        // In creative a spend takes nothing.
        PLAYER.setGameMode(net.minecraft.world.level.GameType.CREATIVE);
        Stamina.spend(PLAYER, 5);
        assertEquals(10.0325F, s().stamina, 1e-5);
    }

    @Test
    void hardFallBreaksALegSplintTreatsItWoundsBleedAndBandagesStopIt() {
        BlockPos p = freshPatch();
        double speed = PLAYER.getAttributeValue(Attributes.MOVEMENT_SPEED), jump = PLAYER.getAttributeValue(Attributes.JUMP_STRENGTH);
        noRegen();
        // Dropped from 15 blocks over the patch; 40 ticks cover the fall and landing.
        PLAYER.snapTo(p.getX() + 0.5, p.getY() + 15, p.getZ() + 0.5, 0, 0);
        tick(40);
        assertEquals(8, PLAYER.getHealth(), 1e-4); // 15 blocks: 12 damage, break chance (12 - 3) * 0.12 >= 1
        assertTrue(PLAYER.hasEffect(ModRegistry.BROKEN_LEG));
        // A broken leg scales movement speed by 0.55 and jump strength by 0.5.
        assertEquals(speed * 0.55, PLAYER.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(jump * 0.5, PLAYER.getAttributeValue(Attributes.JUMP_STRENGTH), 1e-6);
        // Sixty ticks of use apply the splint: it is used up and swaps the broken leg for
        // SPLINTED.
        use(new ItemStack(ModRegistry.SPLINT.get()), 60);
        assertFalse(PLAYER.hasEffect(ModRegistry.BROKEN_LEG));
        assertTrue(PLAYER.hasEffect(ModRegistry.SPLINTED));
        assertTrue(PLAYER.getMainHandItem().isEmpty());

        // A fake player as attacker and cause makes the hit count as a wound.
        DamageSource hit = src("player_attack", FakePlayerFactory.getMinecraft(LEVEL), FakePlayerFactory.getMinecraft(LEVEL));
        // A wound only sometimes bleeds, so the 8-damage hit is repeated up to 30 times, health
        // reset each time.
        for (int i = 0; i < 30 && !PLAYER.hasEffect(ModRegistry.BLEEDING); i++) {
            PLAYER.setHealth(20);
            PLAYER.hurtServer(LEVEL, hit, 8);
        }
        assertEquals(1, PLAYER.getEffect(ModRegistry.BLEEDING).getAmplifier()); // 8 or more tears
        tick(40);
        // The last hit left 20 - 8 = 12, and one bleed in 40 ticks takes it to 11.
        assertEquals(11, PLAYER.getHealth(), 1e-4); // amplifier 1 bleeds every 40 ticks
        // Forty ticks of bandage use stop the bleeding and give regeneration.
        use(new ItemStack(ModRegistry.BANDAGE.get()), 40);
        assertFalse(PLAYER.hasEffect(ModRegistry.BLEEDING));
        assertTrue(PLAYER.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void injuryBranches() {
        freshPatch();
        Entity fake = FakePlayerFactory.getMinecraft(LEVEL);
        // Mob attacks and an arrow with a direct entity are wounds; an arrow with no entity, a
        // falling block and generic damage are not.
        assertTrue(InjuryEvents.isWound(src("mob_attack", fake, fake)));
        assertTrue(InjuryEvents.isWound(src("arrow", fake, null)));
        assertFalse(InjuryEvents.isWound(src("arrow", null, null)));
        assertFalse(InjuryEvents.isWound(src("falling_block", fake, null)));
        assertFalse(InjuryEvents.isWound(src("generic", null, null)));
        // These types never wound, even with an attacker.
        for (String t : new String[]{"in_fire", "explosion", "fall", "drown", "freeze", "magic"})
            assertFalse(InjuryEvents.isWound(src(t, fake, fake)), t);
        // Forty falls of 3 damage: by the (damage - 3) * 0.12 chance, none can break the leg.
        for (int i = 0; i < 40; i++) {
            PLAYER.setHealth(20);
            PLAYER.hurtServer(LEVEL, PLAYER.damageSources().fall(), 3); // 3 or less never breaks
        }
        assertFalse(PLAYER.hasEffect(ModRegistry.BROKEN_LEG));
        // With a leg already broken, another hard fall does not repeat the message.
        PLAYER.addEffect(new MobEffectInstance(ModRegistry.BROKEN_LEG, 100, 0));
        PLAYER.hurtServer(LEVEL, PLAYER.damageSources().fall(), 15);
        assertEquals(0, said("broke your leg"));
        // An amplifier 1 bleed for 100 ticks, then 1-damage hits until a bleeding message appears.
        PLAYER.addEffect(new MobEffectInstance(ModRegistry.BLEEDING, 100, 1));
        for (int i = 0; i < 80 && said("bleeding") == 0; i++) {
            PLAYER.setHealth(20);
            PLAYER.hurtServer(LEVEL, src("mob_attack", fake, fake), 1);
        }
        assertEquals(1, said("bleeding"));
        assertEquals(1, PLAYER.getEffect(ModRegistry.BLEEDING).getAmplifier()); // a graze renews the deeper wound
        // At 101 ticks, past the first 100-tick duration, it still bleeds, so the graze renewed
        // the wound's time.
        tick(101);
        assertTrue(PLAYER.hasEffect(ModRegistry.BLEEDING));
    }

    @Test
    void breakingHardBlocksCostsFoodAndWater() {
        BlockPos p = freshPatch().east(2);
        // Dirt costs no water.
        s().thirst = 20;
        LEVEL.setBlockAndUpdate(p, Blocks.DIRT.defaultBlockState());
        PLAYER.gameMode.destroyBlock(p);
        assertEquals(20, s().thirst);
        // Each stone broken costs 0.04 water.
        for (int i = 0; i < 133; i++) {
            LEVEL.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
            PLAYER.gameMode.destroyBlock(p);
        }
        assertEquals(20 - 133 * 0.04F, s().thirst, 1e-3);
        tick(1);
        assertEquals(5, PLAYER.getFoodData().getSaturationLevel()); // 133 * 0.03 (+ 0.005 for the dirt) < 4
        LEVEL.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        PLAYER.gameMode.destroyBlock(p);
        tick(1);
        // One more stone takes the exhaustion past 4, and the food data takes a point of
        // saturation: 5 down to 4.
        assertEquals(4, PLAYER.getFoodData().getSaturationLevel());
    }
}
