/*
 * Harmful effect that, on every 40th tick, drains thirst through SurvivalState and adds food
 * exhaustion, but only for players. Both amounts grow linearly with the amplifier.
 */
package com.elroren.realisticsurvival.effect;

import com.elroren.realisticsurvival.survival.SurvivalState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Heavy dehydration and exhaustion every two seconds, scaled by amplifier. */
public class DysenteryEffect extends MobEffect {

    public DysenteryEffect() {
        super(MobEffectCategory.HARMFUL, 0x6B7A2A);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Fires when the tick count is a multiple of 40, which is once every two seconds at 20
        // ticks per second.
        return tickCount % 40 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            // At amplifier 0 this takes 0.7 thirst and 1.2 exhaustion. At amplifier 1 it takes 1.4
            // and 2.4.
            SurvivalState.get(player).addThirst(-0.7F * (amplifier + 1));
            player.causeFoodExhaustion(1.2F * (amplifier + 1));
        }
        return true;
    }
}
