/*
 * Helpers for tests that act as the player: a right-click on a block face, a count of an item held
 * or lying nearby, a mouse click on a slot of the open screen, and a check for one of the mod's
 * overlay messages. Each call works on the shared PLAYER, LEVEL and MC, so every step changes the
 * game state the next step sees.
 */
package com.elroren.realisticsurvival;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.*;

abstract class Acts extends GameHarness {
    static void useOn(BlockPos pos, Direction f) {
        // The hit point lies on the clicked face: the block centre moved half a block along the
        // face's normal, so UP on (0, 64, 0) hits (0.5, 65, 0.5).
        Vec3 at = Vec3.atCenterOf(pos).add(f.getStepX() * .5, f.getStepY() * .5, f.getStepZ() * .5);
        PLAYER.gameMode.useItemOn(PLAYER, LEVEL, PLAYER.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(at, f, pos, false));
    }

    static int count(BlockPos pos, Item item) {
        // Drops lying within 8 blocks of pos count too, so the total holds whether the player
        // picked the items up or not.
        return PLAYER.getInventory().countItem(item) + LEVEL.getEntitiesOfClass(ItemEntity.class,
                new AABB(pos).inflate(8), e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    /** A click on a slot of the open container screen, its left edge at 125 and top at {@code top}; modifiers 1 is Shift. */
    static void click(int top, Slot slot, int button, int modifiers) {
        // The +8 aims at the middle of the 16-pixel slot; the tick that follows lets the click
        // take effect before the caller checks.
        MC.gui.screen().mouseClicked(new MouseButtonEvent(125 + slot.x + 8, top + slot.y + 8, button, modifiers), false);
        tick(1);
    }

    static boolean said(String key) {
        // Only translated messages with the mod's message prefix match, so a plain-text message
        // never counts.
        return PLAYER.overlayMessages.stream().anyMatch(c -> c.getContents() instanceof TranslatableContents t
                && t.getKey().equals("message.realisticsurvival." + key));
    }
}
