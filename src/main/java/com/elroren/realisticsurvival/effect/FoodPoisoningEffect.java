package com.elroren.realisticsurvival.effect;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.survival.SurvivalState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Food poisoning: every two seconds it adds heavy exhaustion and, when the thirst
 * system is enabled, also drains some thirst. Both scale with the amplifier.
 */
public class FoodPoisoningEffect extends MobEffect {

    public FoodPoisoningEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A9A3C);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Fires every 40 ticks, so a 200-tick effect pulses five times.
        return tickCount % 40 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            // Exhaustion is always applied; amplifier 2 gives 7.5 per pulse.
            player.causeFoodExhaustion(2.5F * (amplifier + 1));
            if (Config.THIRST.getAsBoolean()) {
                // Thirst drain is skipped entirely when the thirst system is disabled in config,
                // leaving only exhaustion.
                SurvivalState.get(player).addThirst(-0.4F * (amplifier + 1));
            }
        }
        return true;
    }
}
