/*
 * Waterskin whose fill state lives in two data components on the stack: WATER_AMOUNT, where absent
 * counts as 0, and WATER_DIRTY, where absent counts as clean. Using a skin that is not full while
 * looking at fresh water refills it to CAPACITY on the server. Otherwise a non-empty skin starts a
 * 32-tick drink that gives 5 through Drinking and spends one fill. The same two components drive
 * the bar and the displayed name.
 */
package com.elroren.realisticsurvival.item;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.survival.Drinking;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * A refillable waterskin holding up to {@link #CAPACITY} drinks. It holds clean or dirty
 * water (see {@link ModRegistry#WATER_DIRTY}) and refuses sea water.
 */
public class WaterskinItem extends Item {

    /**
     * Number of drinks in a full skin, and the divisor for the bar width.
     */
    public static final int CAPACITY = 4;

    public WaterskinItem(Item.Properties properties) {
        super(properties);
    }

    public static int amount(ItemStack stack) {
        Integer a = stack.get(ModRegistry.WATER_AMOUNT.get());
        return a == null ? 0 : a;
    }

    public static boolean dirty(ItemStack stack) {
        return Boolean.TRUE.equals(stack.get(ModRegistry.WATER_DIRTY.get()));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int amount = amount(stack);
        // A full skin skips the water check, so right-clicking water drinks instead of refilling.
        Drinking.Source src = amount < CAPACITY ? Drinking.lookAtWater(level, player) : Drinking.Source.NONE;
        if (src == Drinking.Source.SALT) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("message.realisticsurvival.no_sea_water"));
            }
            return InteractionResult.FAIL;
        }
        if (src != Drinking.Source.NONE) {
            if (!level.isClientSide()) {
                // Dirtiness sticks: dirty water, or leftover water that was dirty, makes the whole
                // fill dirty. For example, 2 dirty drinks left plus clean water gives 4 dirty,
                // while an empty skin takes the new source's state.
                boolean nowDirty = src == Drinking.Source.DIRTY || (amount > 0 && dirty(stack));
                // Any refill tops up to the full 4, whatever amount was left.
                stack.set(ModRegistry.WATER_AMOUNT.get(), CAPACITY);
                stack.set(ModRegistry.WATER_DIRTY.get(), nowDirty);
                Drinking.playFillSound(player);
            }
            return InteractionResult.SUCCESS;
        }
        if (amount <= 0) {
            return InteractionResult.PASS;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        int amount = amount(stack);
        if (amount <= 0 || !(entity instanceof Player player)) {
            return stack;
        }
        if (!level.isClientSide()) {
            Drinking.drink(player, 5.0f, dirty(stack));
            // Creative players drink without using up a fill.
            if (!player.getAbilities().instabuild) {
                stack.set(ModRegistry.WATER_AMOUNT.get(), amount - 1);
                if (amount - 1 == 0) {
                    // Emptying clears the dirty flag, so the next fill depends only on its source.
                    stack.set(ModRegistry.WATER_DIRTY.get(), false);
                }
            }
        }
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // The bar spans 0 to 13 pixels. With 4 drinks it is 13, with 2 it is round(6.5) = 7, and
        // with 1 it is round(3.25) = 3.
        return Math.round(13.0f * amount(stack) / CAPACITY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Olive for dirty water, blue for clean or empty.
        return dirty(stack) ? 0x7A8A3A : 0x3F76E4;
    }

    @Override
    public Component getName(ItemStack stack) {
        int amount = amount(stack);
        if (amount <= 0) {
            return Component.translatable("item.realisticsurvival.waterskin.empty");
        }
        // The remaining and full amounts are passed as translation arguments, for example 3 and 4.
        return Component.translatable(dirty(stack) ? "item.realisticsurvival.waterskin.dirty" : "item.realisticsurvival.waterskin.clean", amount, CAPACITY);
    }
}
