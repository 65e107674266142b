/*
 * Checks that each config switch turns its system off and that THIRST_RATE scales thirst. With
 * every switch off the test sprints, eats raw chicken, drinks, breaks blocks, mines ore, fells a
 * tree and falls hard, asserting that none of the mod's effects happen. Config values outlast the
 * test, so the finally turns every switch back on and sets the rate back to 1.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.survival.SurvivalState;
import com.elroren.realisticsurvival.survival.ToolWear;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class ConfigTest extends GameHarness {
    /**
     * All switches in one list so they can be turned off and back on together.
     */
    static final List<ModConfigSpec.BooleanValue> SWITCHES = List.of(Config.THIRST, Config.TEMPERATURE,
            Config.STAMINA, Config.INJURIES, Config.WORK_TIRES, Config.EARLY_GAME, Config.TREE_FELLING,
            Config.SPOILAGE, Config.RAW_FOOD_RISK, Config.ORE_MINIGAME, Config.TOOL_DULLING);

    static void breakAt(BlockPos p, net.minecraft.world.level.block.Block b) {
        LEVEL.setBlockAndUpdate(p, b.defaultBlockState());
        PLAYER.gameMode.destroyBlock(p);
    }

    @Test
    void eachSwitchTurnsItsSystemOffAndTheRateScalesThirst() {
        BlockPos p = freshPatch();
        SurvivalState s = SurvivalState.get(PLAYER);
        try {
            Config.THIRST_RATE.set(2.0);
            s.thirst = 10;
            tick(1);
            // At rate 2 one tick drains 2 / 960.
            assertEquals(10 - 2 / 960F, s.thirst, 1e-5);
            SWITCHES.forEach(c -> c.set(false));
            s.thirst = 10;
            s.bodyTemp = 30;
            PLAYER.setSprinting(true);
            ItemStack meat = give(new ItemStack(Items.CHICKEN));
            tick(40);
            assertSame(meat, PLAYER.getMainHandItem()); // not stamped by spoilage
            for (int i = 0; i < 8; i++) { // raw chicken poisons 60% of the time
                give(new ItemStack(Items.CHICKEN));
                PLAYER.startUsingItem(InteractionHand.MAIN_HAND);
                tick(32);
            }
            assertFalse(PLAYER.hasEffect(ModRegistry.FOOD_POISONING));
            // With everything off, sprinting and the cold leave stamina, body temperature and
            // thirst as they were.
            assertTrue(PLAYER.isSprinting());
            assertEquals(20, s.stamina);
            assertEquals(30, s.bodyTemp);
            assertEquals(10, s.thirst);
            PLAYER.setSprinting(false);

            // A water potion does not restore thirst while thirst is off.
            give(PotionContents.createItemStack(Items.POTION, Potions.WATER));
            PLAYER.startUsingItem(InteractionHand.MAIN_HAND);
            tick(32);
            assertEquals(10, s.thirst);

            give(ItemStack.EMPTY);
            // Thirst on but WORK_TIRES off: breaking stone costs no water.
            Config.THIRST.set(true);
            breakAt(p.east(2), Blocks.STONE);
            assertEquals(10, s.thirst);
            Config.THIRST.set(false);
            // A log broken with all off costs nothing and shows no message.
            breakAt(p.east(2), Blocks.OAK_LOG);
            assertEquals(10, s.thirst);
            assertEquals(20, s.stamina);
            assertTrue(PLAYER.overlayMessages.isEmpty());

            ItemStack pick = give(new ItemStack(Items.IRON_PICKAXE));
            // With dulling off, ten stones leave the pick at 100.
            for (int i = 0; i < 10; i++) breakAt(p.east(2), Blocks.STONE);
            assertEquals(100, ToolWear.sharpness(pick));
            // With the ore game off, mining ore opens no screen.
            LEVEL.setBlockAndUpdate(p.east(2), Blocks.IRON_ORE.defaultBlockState());
            PLAYER.gameMode.startDestroyBlock(p.east(2), Direction.WEST);
            tick(2);
            assertNull(MC.gui.screen());

            give(new ItemStack(Items.IRON_AXE));
            // A four-log trunk under leaves; with felling off only the cut log goes.
            for (int y = 0; y < 4; y++) LEVEL.setBlockAndUpdate(p.offset(-2, y, 0), Blocks.OAK_LOG.defaultBlockState());
            for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
                LEVEL.setBlockAndUpdate(p.offset(-2 + x, 4, z), Blocks.OAK_LEAVES.defaultBlockState());
            PLAYER.gameMode.destroyBlock(p.offset(-2, 0, 0));
            assertTrue(LEVEL.getBlockState(p.offset(-2, 0, 0)).isAir());
            assertTrue(LEVEL.getBlockState(p.offset(-2, 1, 0)).is(Blocks.OAK_LOG));

            // A 15-block fall still does vanilla's 12 damage, leaving 8, but breaks no leg.
            PLAYER.getFoodData().setSaturation(0);
            PLAYER.getFoodData().setFoodLevel(17);
            PLAYER.snapTo(p.getX() + 0.5, p.getY() + 15, p.getZ() + 0.5, 0, 0);
            tick(40);
            assertEquals(8, PLAYER.getHealth(), 1e-4);
            assertFalse(PLAYER.hasEffect(ModRegistry.BROKEN_LEG));
        } finally {
            SWITCHES.forEach(c -> c.set(true));
            Config.THIRST_RATE.set(1.0);
        }
    }
}
