package com.elroren.realisticsurvival.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Effect with no tick behaviour of its own, just a category and a colour.
 */
public class SimpleEffect extends MobEffect {

    /**
     * Used for effects whose behaviour is handled elsewhere by checking for their presence.
     */
    public SimpleEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
