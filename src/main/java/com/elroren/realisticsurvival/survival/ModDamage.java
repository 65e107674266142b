package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.RealisticSurvival;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

/**
 * Damage sources the mod causes itself. They do not exist in the base game, so they
 * are built against the damage-type registry rather than picked from {@code DamageTypes}.
 */
public final class ModDamage {
    /**
     * Each key needs a matching damage type in the loaded registry data under the mod's namespace,
     * or source() throws.
     */
    public static final ResourceKey<DamageType> DEHYDRATION = key("dehydration");
    public static final ResourceKey<DamageType> HEATSTROKE = key("heatstroke");
    public static final ResourceKey<DamageType> HYPOTHERMIA = key("hypothermia");
    public static final ResourceKey<DamageType> BLEEDING = key("bleeding");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, RealisticSurvival.id(name));
    }

    /** A damage source bound to the current level's registry, ready to hand to {@code hurt}. */
    public static DamageSource source(ServerLevel level, ResourceKey<DamageType> key) {
        // The holder is looked up in this level's registry on every call. getOrThrow raises an
        // exception if the type is absent.
        Holder<DamageType> type = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key);
        return new DamageSource(type);
    }

    private ModDamage() {}
}
