package com.elroren.realisticsurvival.item;

import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Stops bleeding and starts a short regeneration. Usable only while bleeding or hurt.
 */
public class BandageItem extends MedicalItem {

    public BandageItem(Item.Properties properties) {
        // 40 is the hold time in ticks handed to MedicalItem, which is two seconds.
        super(properties, 40);
    }

    @Override
    protected boolean canTreat(LivingEntity entity) {
        return entity.hasEffect(ModRegistry.BLEEDING) || entity.getHealth() < entity.getMaxHealth();
    }

    @Override
    protected void treat(Level level, LivingEntity entity) {
        entity.removeEffect(ModRegistry.BLEEDING);
        // 100 ticks at amplifier 0 is five seconds of Regeneration I. It is granted even when the
        // entity was only bleeding.
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.WOOL_PLACE, SoundSource.PLAYERS, 1f, 1.2f);
    }
}
