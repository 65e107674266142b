package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Where water comes from and what drinking it does. Water straight from the world is
 * never clean: lakes and rivers are dirty, the sea is salt. Clean water comes from
 * boiling or a cauldron.
 */
public final class Drinking {

    public enum Source { NONE, CLEAN, DIRTY, SALT }

    /** Chance of dysentery per point of thirst drunk from dirty water, so a cup risks more than a sip. */
    private static final float DYSENTERY_PER_POINT = 0.05F;
    private static final int DYSENTERY_TICKS = 20 * 60;

    /** The water the player looks at within reach, source or flowing. */
    public static Source lookAtWater(Level level, Player player) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1.0f).scale(player.blockInteractionRange()));
        BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.ANY, player));
        if (hit.getType() != HitResult.Type.BLOCK
                || !level.getBlockState(hit.getBlockPos()).getFluidState().is(FluidTags.WATER)) {
            return Source.NONE;
        }
        Holder<Biome> biome = level.getBiome(hit.getBlockPos());
        return biome.is(BiomeTags.IS_OCEAN) || biome.is(BiomeTags.IS_BEACH) ? Source.SALT : Source.DIRTY;
    }

    /** Adds thirst (a negative amount takes it); dirty water may give dysentery. Off with the thirst switch. */
    public static void drink(Player player, float thirst, boolean dirty) {
        if (!Config.THIRST.getAsBoolean()) return;
        SurvivalState.get(player).addThirst(thirst);
        if (dirty && thirst > 0 && player.getRandom().nextFloat() < thirst * DYSENTERY_PER_POINT) {
            player.addEffect(new MobEffectInstance(ModRegistry.DYSENTERY, DYSENTERY_TICKS, 0));
        }
    }

    /** Sea water: the salt leaves you thirstier than before, by half what was drunk. */
    public static void drinkSalt(Player player, float amount) {
        if (!Config.THIRST.getAsBoolean()) return;
        SurvivalState.get(player).addThirst(-amount * 0.5F);
        player.sendOverlayMessage(Component.translatable("message.realisticsurvival.salt_water"));
    }

    public static void playDrinkSound(Player player) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.GENERIC_DRINK.value(), SoundSource.PLAYERS, 0.6F, 1.0F);
    }

    public static void playFillSound(Player player) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private Drinking() {}
}
