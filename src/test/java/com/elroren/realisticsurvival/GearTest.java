/*
 * Checks tool wear and the flint spear in the running game. ToolWear keeps a sharpness on tools,
 * capped at 100. It scales dig speed down to a 55% floor, falls with use at a chance set by the
 * material, and shows as an edge band on the tooltip. A whetstone in the main hand sharpens the
 * tool in the off hand. edge reads the tooltip line and whet sets up both hands and uses the
 * stone; the spear test throws at a polar bear, then walks the player onto the spear to pick it
 * up.
 */
package com.elroren.realisticsurvival;

import static org.junit.jupiter.api.Assertions.*;

import com.elroren.realisticsurvival.entity.ThrownSpear;
import com.elroren.realisticsurvival.survival.ToolWear;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class GearTest extends GameHarness {
    static String edge(ItemStack tool) {
        return tool.getTooltipLines(Item.TooltipContext.of(LEVEL), PLAYER, TooltipFlag.NORMAL).get(1).getString();
    }

    /**
     * The tool goes in the off hand and the whetstone in the main hand, then the whetstone is
     * used.
     */
    static InteractionResult whet(ItemStack tool, ItemStack stone) {
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, tool);
        give(stone);
        return PLAYER.gameMode.useItem(PLAYER, LEVEL, stone, InteractionHand.MAIN_HAND);
    }

    @Test
    void toolsDullWithUseDigSlowerAndAWhetstoneSharpensTheOtherHand() {
        BlockPos at = freshPatch();
        BlockPos rock = at.offset(0, 0, 1);
        BlockState stone = Blocks.STONE.defaultBlockState();
        LEVEL.setBlockAndUpdate(rock, stone);
        ItemStack pick = give(new ItemStack(Items.STONE_PICKAXE));
        // Dig speed with the untouched new pickaxe is the full-sharpness baseline.
        float sharp = PLAYER.getDigSpeed(stone, rock);
        ToolWear.setSharpness(pick, 26);
        // At 26 the factor is 0.55 + 0.45 × 0.26 = 0.667 of that speed.
        assertEquals(sharp * (0.55f + 0.45f * 0.26f), PLAYER.getDigSpeed(stone, rock), 1e-4);
        assertTrue(PLAYER.gameMode.destroyBlock(rock));
        // One broken stone takes sharpness from 26 to 25, and the player is told the tool is
        // getting dull.
        assertEquals(25, ToolWear.sharpness(pick));
        assertTrue(PLAYER.overlayMessages.stream().anyMatch(c -> c.getString().contains("getting dull")));
        ItemStack whetstone = new ItemStack(ModRegistry.WHETSTONE.get());
        assertEquals(InteractionResult.SUCCESS, whet(pick, whetstone));
        // Whetting raises 25 to 60, costs the whetstone one point of durability, and 60 reads as
        // Worn.
        assertEquals(60, ToolWear.sharpness(pick));
        assertEquals(1, whetstone.getDamageValue());
        assertEquals("Worn edge (60/100)", edge(pick));
    }

    @Test
    void aDrawnSpearFliesHurtsWhatItHitsAndCanBePickedUp() {
        BlockPos at = freshPatch();
        Mob bear = EntityTypes.POLAR_BEAR.create(LEVEL);
        // Yaw 0 faces +z, so the bear stands four blocks straight ahead.
        bear.snapTo(at.getX() + 0.5, at.getY(), at.getZ() + 4.5, 0f, 0f);
        LEVEL.addFreshEntity(bear);
        ItemStack spear = give(new ItemStack(ModRegistry.FLINT_SPEAR.get()));
        // Holding the spear adds 4 to the fist's 1.
        assertEquals(5.0, PLAYER.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6); // fist 1 + 4
        PLAYER.gameMode.useItem(PLAYER, LEVEL, spear, InteractionHand.MAIN_HAND);
        // A 20-tick draw before release is a full draw.
        tick(20);
        PLAYER.releaseUsingItem();
        assertTrue(PLAYER.getMainHandItem().isEmpty());
        ThrownSpear thrown = LEVEL.getEntitiesOfClass(ThrownSpear.class, new AABB(at).inflate(8)).get(0);
        tick(10);
        // The bear starts at 30 health and loses 7 to the hit.
        assertEquals(30f - 7f, bear.getHealth(), 1e-4); // full draw throws for 7
        PLAYER.snapTo(thrown.getX(), at.getY(), thrown.getZ(), 0f, 0f);
        // Standing on the landed spear picks it up within 3 ticks.
        tick(3);
        assertTrue(thrown.isRemoved());
        assertEquals(1, PLAYER.getInventory().countItem(ModRegistry.FLINT_SPEAR.get()));
    }

    @Test
    void sharpnessScalesSpeedWearsByMaterialAndBands() {
        freshPatch();
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        // Sharpness below 0 gives the 0.55 floor.
        ToolWear.setSharpness(pick, -5);
        assertEquals(0.55f, ToolWear.factor(pick), 1e-6);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        ToolWear.setSharpness(sword, 10);
        // A sword at 10 still gives factor 1, so its speed is not scaled.
        assertEquals(1f, ToolWear.factor(sword));
        // Wear chance per use is 0.35 for diamond, 0.6 for iron and 1 for wood.
        assertEquals(0.35f, ToolWear.wearChance(new ItemStack(Items.DIAMOND_PICKAXE)));
        assertEquals(0.6f, ToolWear.wearChance(pick));
        assertEquals(1f, ToolWear.wearChance(new ItemStack(Items.WOODEN_PICKAXE)));
        ItemStack stonePick = new ItemStack(Items.STONE_PICKAXE);
        PLAYER.setGameMode(GameType.CREATIVE);
        // In creative mode wear reports false and does nothing.
        assertFalse(ToolWear.wear(PLAYER, stonePick, 3));
        PLAYER.setGameMode(GameType.SURVIVAL);

        // Band edges: above 70 is Keen, 41 to 70 Worn, 16 to 40 Dull, and 15 or less Blunt.
        int[] at = {71, 70, 41, 40, 16, 15};
        String[] band = {"Keen", "Worn", "Worn", "Dull", "Dull", "Blunt"};
        for (int i = 0; i < at.length; i++) {
            ToolWear.setSharpness(stonePick, at[i]);
            assertEquals(band[i] + " edge (" + at[i] + "/100)", edge(stonePick));
        }
        // A tool whose sharpness was never set shows only its name.
        assertEquals(1, new ItemStack(Items.STONE_PICKAXE).getTooltipLines(Item.TooltipContext.of(LEVEL), PLAYER, TooltipFlag.NORMAL).size());

        ItemStack whetstone = new ItemStack(ModRegistry.WHETSTONE.get());
        // A zero cooldown clears any cooldown left from the earlier whetting.
        PLAYER.getCooldowns().addCooldown(whetstone, 0); // none left from an earlier whetting
        // An unset pick gives FAIL and a sword gives PASS, and neither use damages the whetstone.
        assertEquals(InteractionResult.FAIL, whet(new ItemStack(Items.STONE_PICKAXE), whetstone));
        assertEquals(InteractionResult.PASS, whet(new ItemStack(Items.DIAMOND_SWORD), whetstone));
        assertEquals(0, whetstone.getDamageValue());
        ToolWear.setSharpness(stonePick, 90);
        whet(stonePick, whetstone);
        // Whetting from 90 stops at the cap of 100.
        assertEquals(100, ToolWear.sharpness(stonePick));
    }
}
