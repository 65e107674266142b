package com.elroren.realisticsurvival.item;

import com.elroren.realisticsurvival.entity.ThrownSpear;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/**
 * A spear: a slow, heavy melee weapon that can also be thrown. Hold use to draw it
 * back and let go to throw; a longer draw throws harder, from the melee damage at the
 * shortest draw up to the full throw damage.
 */
public class SpearItem extends Item {
    /** Draw time, in ticks, below which letting go throws nothing, and at which a throw is full strength. */
    private static final int MIN_DRAW = 10;
    private static final int FULL_DRAW = 20;

    private final float attackDamage;
    private final float throwDamage;

    public SpearItem(Item.Properties properties, float attackDamage, float throwDamage) {
        super(properties);
        this.attackDamage = attackDamage;
        this.throwDamage = throwDamage;
    }

    /** Main-hand melee attributes: the damage on top of the fist, and a slow swing. */
    public static ItemAttributeModifiers attributes(float attackDamage) {
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -2.9,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Held as long as the player likes; the throw happens on letting go.
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.TRIDENT;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        int drawn = getUseDuration(stack, entity) - timeLeft;
        if (!(entity instanceof Player player) || drawn < MIN_DRAW) return false;
        if (!level.isClientSide()) {
            float power = Math.min(1f, (float) drawn / FULL_DRAW);
            // The throw wears the spear; one that breaks doing so is not thrown.
            EquipmentSlot slot = player.getItemInHand(InteractionHand.OFF_HAND) == stack
                    ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
            stack.hurtAndBreak(1, player, slot);
            if (stack.isEmpty()) return true;
            ThrownSpear spear = new ThrownSpear(level, player, stack.copyWithCount(1),
                    attackDamage + (throwDamage - attackDamage) * power);
            spear.setDeltaMovement(player.getViewVector(1.0f).scale(1.2 + 1.3 * power));
            level.addFreshEntity(spear);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 1.0f, 1.0f);
            // A creative player keeps the spear, and the thrown one gives nothing back.
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return true;
    }
}
