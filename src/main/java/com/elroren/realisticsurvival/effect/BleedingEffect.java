package com.elroren.realisticsurvival.effect;

import com.elroren.realisticsurvival.survival.ModDamage;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/** An open wound: one point of bleeding damage every four seconds, twice as often per amplifier level. */
public class BleedingEffect extends MobEffect {

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A0A0A);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int tickCount, int amplifier) {
        // Amplifier 0 bleeds every 80 ticks, 1 every 40, 2 every 20; never faster than once a
        // second.
        int interval = Math.max(20, 80 >> Math.min(amplifier, 2));
        return tickCount % interval == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        entity.hurtServer(level, ModDamage.source(level, ModDamage.BLEEDING), 1.0F);
        // Returning true keeps the effect until it runs out or is treated.
        return true;
    }
}
