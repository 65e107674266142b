// Stand-in of the game's mob for the mod's stand-in game: a living thing without AI (the stand-in has no mob AI).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /**
     * Max health is a constructor argument here; the game reads registered default attributes.
     */
    public Mob(EntityType<? extends Mob> type, Level level, double maxHealth) {
        super(type, level);
        getAttributes().getInstance(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        setHealth((float) maxHealth);
    }
}
