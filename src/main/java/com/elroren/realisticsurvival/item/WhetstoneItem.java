/*
 * Sharpens the blade in the hand opposite the whetstone. If ToolWear says the target dulls and is
 * below full sharpness, the server adds RESTORES to its sharpness, plays a grinding sound, wears
 * the stone by one point and puts it on a short cooldown. The client only returns the result;
 * every state change, sound and message happens when the level is not client-side.
 */
package com.elroren.realisticsurvival.item;

import com.elroren.realisticsurvival.survival.ToolWear;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Whetstone: restores the sharpness (see {@link ToolWear#sharpness}) of the tool held in the other hand.
 * Each use costs the whetstone one point of durability.
 */
public class WhetstoneItem extends Item {
    /** Sharpness restored per sharpening. */
    public static final int RESTORES = 35;

    public WhetstoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The target is always the other hand, so the whetstone works from either hand.
        InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack target = player.getItemInHand(other);
        ItemStack stone = player.getItemInHand(hand);

        if (!ToolWear.dulls(target)) {
            return InteractionResult.PASS; // not a sharpenable blade, nothing to do
        }
        // A fully sharp tool is refused with FAIL so the stone is not worn for nothing, and the
        // message is sent from the server only so it appears once.
        if (ToolWear.sharpness(target) >= ToolWear.MAX) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("message.realisticsurvival.already_sharp", target.getHoverName()));
            }
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide()) {
            // Adds the full 35 even past MAX, e.g. 80 is passed on as 115; whether it is capped
            // rests with setSharpness.
            ToolWear.setSharpness(target, ToolWear.sharpness(target) + RESTORES);
            level.playSound(null, player.blockPosition(), SoundEvents.GRINDSTONE_USE, SoundSource.PLAYERS, 0.7f, 1.4f);
            // Durability comes from the slot the stone is really in, derived from the hand it was
            // used with.
            stone.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            // The 12-tick cooldown on the stone item stops uses from repeating within that time.
            player.getCooldowns().addCooldown(stone, 12);
        }
        return InteractionResult.SUCCESS;
    }
}
