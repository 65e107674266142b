/*
 * Medical item held for 60 ticks and usable only while a broken leg is present. It then replaces
 * the broken-leg effect with SPLINTED at amplifier 0 and plays a wood sound.
 */
package com.elroren.realisticsurvival.item;

import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Treats a broken leg by replacing it with a splinted one. */
public class SplintItem extends MedicalItem {

    public SplintItem(Item.Properties properties) {
        // 60 ticks is three seconds of holding.
        super(properties, 60);
    }

    @Override
    protected boolean canTreat(LivingEntity entity) {
        return entity.hasEffect(ModRegistry.BROKEN_LEG);
    }

    @Override
    protected void treat(Level level, LivingEntity entity) {
        // Removing first means the entity never carries both the broken and splinted effects.
        entity.removeEffect(ModRegistry.BROKEN_LEG);
        // splinted for 3 minutes
        entity.addEffect(new MobEffectInstance(ModRegistry.SPLINTED, 20 * 60 * 3, 0));
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.WOOD_PLACE, SoundSource.PLAYERS, 1f, 1.0f);
    }
}
