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
    void punchingAnOrePlaysTheMiningGameThenPaysDropsAndWearsTool() throws InterruptedException {
        BlockPos at = freshPatch();
        BlockPos ore = at.offset(0, 1, 2);
        LEVEL.setBlockAndUpdate(ore, Blocks.DIAMOND_ORE.defaultBlockState());
        ItemStack pick = give(new ItemStack(Items.IRON_PICKAXE));
        PLAYER.gameMode.startDestroyBlock(ore, Direction.NORTH);
        tick(40);
        assertTrue(LEVEL.getBlockState(ore).is(Blocks.DIAMOND_ORE));
        MiningScreen ms = assertInstanceOf(MiningScreen.class, MC.gui.screen());
        // the game's swings are paced in real time
        for (int i = 0; i < 2000 && MC.gui.screen() == ms; i++) {
            ms.botStep();
            tick(1);
            Thread.sleep(20);
        }
        tick(2);
        assertTrue(LEVEL.getBlockState(ore).isAir());
        assertTrue(ms.totalOre > 0 && ms.collected == ms.totalOre);
        AABB box = new AABB(ore).inflate(2);
        List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, box);
        assertEquals(1, drops.stream().filter(e -> e.getItem().is(Items.DIAMOND)).mapToInt(e -> e.getItem().getCount()).sum());
        int xp = LEVEL.getEntitiesOfClass(ExperienceOrb.class, box).stream().mapToInt(ExperienceOrb::getValue).sum();
        assertTrue(xp >= 3 && xp <= 7, "xp " + xp);
        assertEquals(1 + ms.actions / 12, pick.getDamageValue());
        assertTrue(ToolWear.sharpness(pick) >= 100 - (1 + ms.actions / 8));
        assertTrue(SurvivalState.get(PLAYER).stamina < 20f);
    }

    @Test
    void aFullSharePaysAllAndPunchPowerFollowsEdgeAndTool() {
        freshPatch();
        assertEquals(3, OreMining.scaled(3, 1f, 0.99f));
        BlockState iron = Blocks.IRON_ORE.defaultBlockState();
        ItemStack diamond = new ItemStack(Items.DIAMOND_PICKAXE);
        ToolWear.setSharpness(diamond, 0);
        assertEquals(2, OreMining.power(diamond, iron)); // 8 * 0.55 / 2
        assertEquals(1, OreMining.power(new ItemStack(Items.WOODEN_PICKAXE), iron));
        assertEquals(1, OreMining.power(ItemStack.EMPTY, iron));
        assertEquals(0, OreMining.rockKind(iron));
        give(new ItemStack(Items.STONE_PICKAXE));
        PLAYER.setGameMode(GameType.CREATIVE);
        assertFalse(OreMining.applies(PLAYER, iron));
    }

    @Test
    void hudRowsStackInSurvivalAndHideInCreative() {
        freshPatch();
        List<?> order = MC.gui.layerOrder;
        int thirst = order.indexOf(RealisticSurvival.id("thirst"));
        assertTrue(thirst > order.indexOf(VanillaGuiLayers.FOOD_LEVEL));
        assertTrue(order.indexOf(RealisticSurvival.id("stamina")) > thirst);
        assertTrue(order.indexOf(RealisticSurvival.id("temperature")) > order.indexOf(VanillaGuiLayers.ARMOR_LEVEL));
        SurvivalState.get(PLAYER).stamina = 10f;
        tick(10);
        assertEquals(39 + 10 + 10 + 6, MC.gui.hud.rightHeight); // food, thirst, stamina
        assertEquals(39 + 10, MC.gui.hud.leftHeight); // temperature, no armour
        PLAYER.setGameMode(GameType.CREATIVE);
        SurvivalState.get(PLAYER).stamina = 10f;
        tick(10);
        assertEquals(39, MC.gui.hud.rightHeight);
        assertEquals(39, MC.gui.hud.leftHeight);
    }
}
