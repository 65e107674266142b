/*
 * Plays the ore-mining minigame end to end and checks its helpers. Punching diamond ore with an
 * iron pickaxe opens a MiningScreen instead of breaking the block. A scripted player then walks
 * and swings across the 16 by 16 board by key code until every ore cell is collected. The ore then
 * breaks with one diamond and 3 to 7 experience, while the pickaxe wears and stamina falls.
 * Further tests check OreMining's scaling, punch power and creative exemption, and that the mod's
 * HUD layers follow the vanilla ones and raise the HUD heights only in survival.
 */
package com.elroren.realisticsurvival.client;

import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.GameHarness;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.survival.OreMining;
import com.elroren.realisticsurvival.survival.SurvivalState;
import com.elroren.realisticsurvival.survival.ToolWear;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.junit.jupiter.api.Test;

class MiningHudTest extends GameHarness {
    @Test
    void punchingAnOrePlaysTheMiningGameByKeysThenPaysDropsAndWearsTool() throws Exception {
        BlockPos at = freshPatch();
        BlockPos ore = at.offset(0, 1, 2);
        LEVEL.setBlockAndUpdate(ore, Blocks.DIAMOND_ORE.defaultBlockState());
        ItemStack pick = give(new ItemStack(Items.IRON_PICKAXE));
        // Forty ticks of punching must leave the ore in place, with the mining screen open
        // instead.
        PLAYER.gameMode.startDestroyBlock(ore, Direction.NORTH);
        tick(40);
        assertTrue(LEVEL.getBlockState(ore).is(Blocks.DIAMOND_ORE));
        MiningScreen ms = assertInstanceOf(MiningScreen.class, MC.gui.screen());
        int[][] board = shown(ms, "type"); // 1 rock, 2 ore
        // toward the nearest ore: a step, or where blocked Space at rock and Shift at ore; Enter when all is out
        for (int i = 0; i < 3000 && MC.gui.screen() == ms; i++) {
            // Finds the nearest ore cell by Manhattan distance; 99 exceeds the largest possible
            // distance on the board (30), so it marks that none is left and 257, GLFW Enter, is
            // sent.
            int best = 99, bx = 0, by = 0;
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) {
                int d = Math.abs(x - ms.px) + Math.abs(y - ms.py);
                if (board[x][y] == 2 && d < best) { best = d; bx = x; by = y; }
            }
            if (best == 99) key(257);
            // Steps along the axis with the larger gap, and ties go along x; from (3,3) toward ore
            // at (5,4) this gives sx 1 and sy 0.
            boolean across = Math.abs(bx - ms.px) >= Math.abs(by - ms.py);
            int sx = across ? Integer.signum(bx - ms.px) : 0, sy = across ? 0 : Integer.signum(by - ms.py), x0 = ms.px, y0 = ms.py;
            // GLFW letter codes: 68 D for +x, 65 A for -x, 83 S for +y, 87 W for -y.
            if (best < 99) key(sx > 0 ? 68 : sx < 0 ? 65 : sy > 0 ? 83 : 87);
            // An unchanged position after the step key means the neighbouring cell blocks the way,
            // so the swing key follows that cell's type: 340 is left Shift, 32 is Space.
            if (best < 99 && ms.px == x0 && ms.py == y0) key(board[x0 + sx][y0 + sy] == 2 ? 340 : 32);
            tick(1);
            Thread.sleep(20); // the game's swings are paced in real time
        }
        // Two more ticks let the server act on the finished game before the world is checked.
        tick(2);
        assertTrue(LEVEL.getBlockState(ore).isAir());
        assertTrue(ms.totalOre > 0 && ms.collected == ms.totalOre);
        AABB box = new AABB(ore).inflate(2);
        List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, box);
        // Exactly one diamond in total, however the drop is split across item entities.
        assertEquals(1, drops.stream().filter(e -> e.getItem().is(Items.DIAMOND)).mapToInt(e -> e.getItem().getCount()).sum());
        int xp = LEVEL.getEntitiesOfClass(ExperienceOrb.class, box).stream().mapToInt(ExperienceOrb::getValue).sum();
        // 3 to 7 matches vanilla's diamond-ore experience range.
        assertTrue(xp >= 3 && xp <= 7, "xp " + xp);
        // One point of damage plus one per 12 actions, by integer division; for example, 30
        // actions give 1 + 2 = 3.
        assertEquals(1 + ms.actions / 12, pick.getDamageValue());
        // Sharpness may fall by at most 1 plus one per 8 actions; for example, 30 actions leave at
        // least 100 - 4 = 96.
        assertTrue(ToolWear.sharpness(pick) >= 100 - (1 + ms.actions / 8));
        assertTrue(SurvivalState.get(PLAYER).stamina < 20f);
    }

    @Test
    void aFullSharePaysAllAndPunchPowerFollowsEdgeAndTool() {
        freshPatch();
        // A full share (1f) must pay the whole base count of 3.
        assertEquals(3, OreMining.scaled(3, 1f, 0.99f));
        BlockState iron = Blocks.IRON_ORE.defaultBlockState();
        ItemStack diamond = new ItemStack(Items.DIAMOND_PICKAXE);
        // Even at zero sharpness, a diamond pick's power against iron ore is 2, since 2.2 is cut
        // down to an int.
        ToolWear.setSharpness(diamond, 0);
        assertEquals(2, OreMining.power(diamond, iron)); // 8 * 0.55 / 2
        // A wooden pick and an empty hand both give power 1.
        assertEquals(1, OreMining.power(new ItemStack(Items.WOODEN_PICKAXE), iron));
        assertEquals(1, OreMining.power(ItemStack.EMPTY, iron));
        assertEquals(0, OreMining.rockKind(iron));
        give(new ItemStack(Items.STONE_PICKAXE));
        // In creative, the minigame doesn't apply even with a pickaxe in hand.
        PLAYER.setGameMode(GameType.CREATIVE);
        assertFalse(OreMining.applies(PLAYER, iron));
    }

    @Test
    void hudRowsStackInSurvivalAndHideInCreative() {
        freshPatch();
        List<?> order = MC.gui.layerOrder;
        int thirst = order.indexOf(RealisticSurvival.id("thirst"));
        // Thirst must come after food, stamina after thirst, and temperature after armour in the
        // layer order.
        assertTrue(thirst > order.indexOf(VanillaGuiLayers.FOOD_LEVEL));
        assertTrue(order.indexOf(RealisticSurvival.id("stamina")) > thirst);
        assertTrue(order.indexOf(RealisticSurvival.id("temperature")) > order.indexOf(VanillaGuiLayers.ARMOR_LEVEL));
        // Stamina is set to 10, and ten ticks pass before the heights are read.
        SurvivalState.get(PLAYER).stamina = 10f;
        tick(10);
        assertEquals(39 + 10 + 10 + 6, MC.gui.hud.rightHeight); // food, thirst, stamina
        assertEquals(39 + 10, MC.gui.hud.leftHeight); // temperature, no armour
        // In creative, the mod's rows add nothing and both heights stay at 39.
        PLAYER.setGameMode(GameType.CREATIVE);
        SurvivalState.get(PLAYER).stamina = 10f;
        tick(10);
        assertEquals(39, MC.gui.hud.rightHeight);
        assertEquals(39, MC.gui.hud.leftHeight);
    }
}
