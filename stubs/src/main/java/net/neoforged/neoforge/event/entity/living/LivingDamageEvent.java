// Stand-in of NeoForge's living damage events for the mod's stand-in game.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Damage events; only Post (after the damage is applied) is used. */
public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }

    /** Fired after damage has been taken from the entity's health. */
    public static class Post extends LivingDamageEvent {
        private final float damage;

        public Post(LivingEntity entity, DamageSource source, float damage) {
            super(entity, source);
            this.damage = damage;
        }

        /** The health actually lost. */
        public float getHealthDamage() {
            return damage;
        }
    }
}
