/*
 * Cup item whose behaviour depends on its fixed Kind. An EMPTY cup fills on the server, either
 * from a water cauldron (always clean, using one level) or from water found by
 * Drinking.lookAtWater, and is replaced by the matching filled cup. Any other kind is drunk over
 * 32 ticks, hands its thirst value to Drinking and becomes a clay cup. Because kind is final per
 * item instance, filling swaps the held stack for a different item rather than changing this one.
 */
package com.elroren.realisticsurvival.item;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.survival.Drinking;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A cup, either empty or filled with one kind of water. An empty cup fills from a water
 * cauldron or from the water the player looks at; a filled cup is drunk and gives back
 * an empty clay cup.
 */
public class CupItem extends Item {

    public enum Kind {
        EMPTY, DIRTY, CLEAN, SALT
    }

    private final Kind kind;

    public CupItem(Item.Properties properties, Kind kind) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // Only empty cups fill, and a player is needed to receive the filled result.
        if (this.kind != Kind.EMPTY || ctx.getPlayer() == null) {
            return InteractionResult.PASS;
        }
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.WATER_CAULDRON)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // Cauldron water always counts as clean, and each fill lowers the cauldron by one
            // level.
            LayeredCauldronBlock.lowerFillLevel(state, level, pos);
            fill(ctx.getPlayer(), ctx.getHand(), Drinking.Source.CLEAN);
        }
        // SUCCESS is returned on both sides, while only the server changes the cauldron and the
        // inventory.
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (this.kind == Kind.EMPTY) {
            Drinking.Source src = Drinking.lookAtWater(level, player);
            if (src == Drinking.Source.NONE) {
                return InteractionResult.PASS;
            }
            if (!level.isClientSide()) {
                fill(player, hand, src);
            }
            return InteractionResult.SUCCESS;
        }
        // Filled cups start the 32-tick drink, and finishUsingItem applies its effect.
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    private static void fill(Player player, InteractionHand hand, Drinking.Source src) {
        ItemStack held = player.getItemInHand(hand);
        ItemStack filled = new ItemStack(switch (src) {
            case CLEAN -> ModRegistry.CLEAN_WATER_CUP.get();
            case SALT -> ModRegistry.SALT_WATER_CUP.get();
            // Default covers DIRTY. NONE never reaches here, because useOn passes CLEAN and use
            // returns early on NONE.
            default -> ModRegistry.DIRTY_WATER_CUP.get();
        });
        // ItemUtils.createFilledResult takes one cup off the held stack and gives back the filled
        // cup, so a stack of empty cups fills one at a time.
        player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, filled));
        Drinking.playFillSound(player);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (this.kind == Kind.EMPTY || !(entity instanceof Player player)) {
            return stack;
        }
        if (!level.isClientSide()) {
            if (this.kind == Kind.SALT) {
                // Salt water goes through drinkSalt with 4. Clean and dirty water give 6, with
                // dirtiness passed to drink as a flag.
                Drinking.drinkSalt(player, 4.0f);
            } else {
                Drinking.drink(player, 6.0f, this.kind == Kind.DIRTY);
            }
        }
        // Creative players keep the filled cup.
        if (player.getAbilities().instabuild) {
            return stack;
        }
        return new ItemStack(ModRegistry.CLAY_CUP.get());
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A zero duration keeps empty cups out of the drinking use, since use never starts it for
        // them.
        return this.kind == Kind.EMPTY ? 0 : 32;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return this.kind == Kind.EMPTY ? ItemUseAnimation.NONE : ItemUseAnimation.DRINK;
    }
}
