package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Turns the damage a player takes into injuries. Called after damage has been applied;
 * the health lost is read from the event. Hard falls can break a leg, wounds from
 * living attackers or projectiles can start bleeding. Works for players only.
 */
public final class InjuryEvents {
    /** How long a broken leg lasts, in ticks (ten minutes). */
    public static final int BROKEN_LEG_TICKS = 12_000;

    @SubscribeEvent
    public static void onDamaged(LivingDamageEvent.Post event) {
        if (!Config.INJURIES.getAsBoolean()) return;
        // Only server-side players are handled; creative players never get injuries.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.isCreative()) return;

        // Health actually lost
        float dmg = event.getHealthDamage();
        // Damage fully soaked up leaves nothing to injure, and a killing blow adds no effects to a
        // dead player.
        if (dmg <= 0F || !player.isAlive()) return;

        DamageSource src = event.getSource();

        // Landed hard enough to snap a leg
        if (src.is(DamageTypeTags.IS_FALL)) {
            // Chance rises by 12% for every point of damage above 3
            float chance = (dmg - 3F) * 0.12F;
            // Three damage or less never breaks a leg. Eight damage gives 0.6, and about 11.3 or
            // more always breaks.
            if (chance > 0F && player.getRandom().nextFloat() < chance) {
                // An existing break is neither extended nor announced again, so repeated falls
                // cannot stack its duration.
                if (!player.hasEffect(ModRegistry.BROKEN_LEG)) {
                    player.addEffect(new MobEffectInstance(ModRegistry.BROKEN_LEG, BROKEN_LEG_TICKS, 0));
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.SKELETON_HURT, SoundSource.PLAYERS, 1F, 0.6F);
                    player.sendOverlayMessage(Component.translatable("message.realisticsurvival.broken_leg"));
                }
            }
            // A fall never goes on to the bleeding check, whether or not the leg broke.
            return;
        }

        // Wounds from living attackers or projectiles can bleed.
        // Fire, explosions, falls, drowning, freezing and magic are ruled out in isWound.
        if (isWound(src)) {
            // Chance grows with the damage taken
            float chance = 0.12F + dmg * 0.04F;
            // Five damage gives 0.32, and 22 or more always bleeds.
            if (player.getRandom().nextFloat() < chance) {
                int amp = dmg >= 8F ? 1 : 0;       // struck hard enough to tear, not just graze
                MobEffectInstance current = player.getEffect(ModRegistry.BLEEDING);
                // A stronger bleed already running is kept, so a graze never downgrades a tear.
                // The duration still restarts at 1200 ticks.
                if (current != null && current.getAmplifier() > amp) amp = current.getAmplifier();

                player.addEffect(new MobEffectInstance(ModRegistry.BLEEDING, 1200, amp));
                player.sendOverlayMessage(Component.translatable("message.realisticsurvival.bleeding"));
            }
        }
    }

    /** Physical trauma that could open a wound - everything else is ruled out up front. */
    public static boolean isWound(DamageSource src) {
        if (src.is(DamageTypeTags.IS_FIRE)) return false;
        if (src.is(DamageTypeTags.IS_EXPLOSION)) return false;
        if (src.is(DamageTypeTags.IS_FALL)) return false;              // handled with breaks
        if (src.is(DamageTypeTags.IS_DROWNING)) return false;
        if (src.is(DamageTypeTags.IS_FREEZING)) return false;
        if (src.is(DamageTypeTags.WITCH_RESISTANT_TO)) return false;   // magic draws no blood

        // The attacker must be living, or the hit must be a projectile that still has a direct
        // entity.
        return src.getEntity() instanceof LivingEntity
                || (src.getDirectEntity() != null && src.is(DamageTypeTags.IS_PROJECTILE));
    }

    private InjuryEvents() {}
}
