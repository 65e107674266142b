package com.elroren.realisticsurvival.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * Base for medical items: hold right-click for {@code useTicks}, then the treatment is
 * applied and one item is consumed (unless in creative mode).
 */
public abstract class MedicalItem extends Item {

    private final int useTicks;

    protected MedicalItem(Item.Properties properties, int useTicks) {
        super(properties);
        this.useTicks = useTicks;
    }

    /** Whether the target actually needs this treatment right now. */
    protected abstract boolean canTreat(LivingEntity entity);

    /** Applied once, server-side, when the use finishes. */
    protected abstract void treat(Level level, LivingEntity entity);

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Refuses to start using the item when there is nothing to treat, so nothing is spent.
        if (!canTreat(player)) {
            return InteractionResult.PASS;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Rechecked at the end because the condition may have cleared while holding use; then
        // nothing is consumed.
        if (canTreat(entity)) {
            if (!level.isClientSide()) {
                treat(level, entity);
            }
            // Non-players always consume; players consume unless in creative.
            if (!(entity instanceof Player player) || !player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return this.useTicks;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BRUSH;
    }
}
