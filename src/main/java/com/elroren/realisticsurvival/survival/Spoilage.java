package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Food left in the open rots. Every perishable stack carries its own clock in data
 * components - when it started spoiling, whether cold storage is slowing it, and how it
 * was preserved - so the clock survives stacking, saving and dropping.
 * <p>
 * Time spent cold is folded into the start timestamp when it is settled, so progress is
 * plain arithmetic on the timestamps.
 */
public final class Spoilage {
    /**
     * One in-game day in ticks.
     */
    public static final long DAY = 24000L;
    /** Timestamps round to this so near-identical stacks stack and poll cheaply. */
    public static final long BUCKET = 6000L;

    /**
     * These are bit flags in the PRESERVED component; 3 means salted and smoked.
     */
    public static final int SALTED = 1;
    public static final int SMOKED = 2;

    /** Foods in this tag never spoil. */
    public static final TagKey<Item> NEVER_SPOILS =
            TagKey.create(Registries.ITEM, RealisticSurvival.id("never_spoils"));

    public enum Stage { FRESH, STALE, GOING_OFF, ROTTEN }

    /** When the item started being kept cold and the rate it spoils at while cold. */
    public record Cold(long since, float rate) {
        /**
         * The field names are the saved format of the component.
         */
        public static final Codec<Cold> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.LONG.fieldOf("since").forGetter(Cold::since),
                Codec.FLOAT.fieldOf("rate").forGetter(Cold::rate)
        ).apply(i, Cold::new));

        public static final StreamCodec<ByteBuf, Cold> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, Cold::since,
                ByteBufCodecs.FLOAT, Cold::rate,
                Cold::new);
    }

    /** Base days to rot at room temperature, per food. Unlisted edibles sit in the middle. */
    private static final Map<Item, Float> DAYS = new HashMap<>();
    /**
     * Filled together with DAYS. Items not listed read 0.
     */
    private static final Map<Item, Float> RAW_RISK = new HashMap<>();

    private static void days(float d, Item... items) {
        for (Item i : items) DAYS.put(i, d);
    }

    /**
     * The table is filled on first use, since the mod's items are read through get(). It is
     * synchronized so only one caller fills it, and RAW_RISK is filled in the same pass.
     */
    private static synchronized Map<Item, Float> days() {
        if (DAYS.isEmpty()) {
            days(3f, Items.BEEF, Items.PORKCHOP, Items.MUTTON, Items.CHICKEN, Items.RABBIT);
            days(2f, Items.COD, Items.SALMON, Items.TROPICAL_FISH, Items.PUFFERFISH);
            days(5f, Items.COOKED_BEEF, Items.COOKED_PORKCHOP, Items.COOKED_MUTTON,
                    Items.COOKED_CHICKEN, Items.COOKED_RABBIT);
            days(4f, Items.COOKED_COD, Items.COOKED_SALMON);
            days(10f, Items.BREAD);
            days(15f, Items.COOKIE);
            days(7f, Items.PUMPKIN_PIE);
            days(14f, Items.APPLE, Items.BEETROOT);
            days(20f, Items.CARROT);
            days(25f, Items.POTATO, Items.POISONOUS_POTATO);
            days(6f, Items.BAKED_POTATO);
            days(4f, Items.MELON_SLICE, Items.MUSHROOM_STEW, Items.RABBIT_STEW,
                    Items.BEETROOT_SOUP, Items.SUSPICIOUS_STEW);
            days(5f, Items.SWEET_BERRIES, Items.GLOW_BERRIES, Items.SPIDER_EYE);
            days(30f, Items.CHORUS_FRUIT);
            // Cured foods
            days(40f, ModRegistry.JERKY.get(), ModRegistry.DRIED_FISH.get(),
                    ModRegistry.DRIED_FRUIT.get());

            RAW_RISK.put(Items.CHICKEN, 0.60f);
            RAW_RISK.put(Items.PORKCHOP, 0.35f);
            RAW_RISK.put(Items.BEEF, 0.25f);
            RAW_RISK.put(Items.MUTTON, 0.25f);
            RAW_RISK.put(Items.RABBIT, 0.30f);
            RAW_RISK.put(Items.COD, 0.20f);
            RAW_RISK.put(Items.SALMON, 0.20f);
            RAW_RISK.put(Items.TROPICAL_FISH, 0.30f);
            RAW_RISK.put(Items.ROTTEN_FLESH, 0.50f);
            RAW_RISK.put(ModRegistry.ROTTEN_FOOD.get(), 1.00f);
        }
        return DAYS;
    }

    public static float rawRisk(ItemStack stack) {
        days();
        return RAW_RISK.getOrDefault(stack.getItem(), 0f);
    }

    /** Only edible stacks that actually get worse with time, and not the ones tagged as never spoiling. */
    public static boolean spoils(ItemStack stack) {
        if (stack.isEmpty() || !Config.SPOILAGE.getAsBoolean()) return false;
        if (!stack.has(DataComponents.FOOD) || stack.is(NEVER_SPOILS)) return false;
        // Unlisted foods default to 7 days, so every untagged food spoils unless its entry is zero
        // or less.
        return baseDays(stack) > 0f;
    }

    public static float baseDays(ItemStack stack) {
        return days().getOrDefault(stack.getItem(), 7f);
    }

    public static int preserved(ItemStack stack) {
        return stack.getOrDefault(ModRegistry.PRESERVED.get(), 0);
    }

    public static boolean salted(ItemStack stack) {
        return (preserved(stack) & SALTED) != 0;
    }

    public static boolean smoked(ItemStack stack) {
        return (preserved(stack) & SMOKED) != 0;
    }

    /** Lifetime in ticks: salting makes it six times longer, smoking eight, both together twelve. */
    public static long lifetime(ItemStack stack) {
        int p = preserved(stack);
        // Bread at rate 1, salted and smoked, lasts 10 × 24000 × 12 = 2,880,000 ticks.
        float mult = (p & SALTED) != 0 && (p & SMOKED) != 0 ? 12f
                : (p & SMOKED) != 0 ? 8f
                : (p & SALTED) != 0 ? 6f : 1f;
        // Config rate: below 1 slows the clock, above 1 speeds it up
        double rate = Math.max(0.1, Config.SPOILAGE_RATE.getAsDouble());
        // The lifetime is at least one tick, so progress never divides by zero.
        return Math.max(1L, (long) (baseDays(stack) * DAY * mult / rate));
    }

    /** Timestamps round to the 5-minute bucket so near-identical stacks still stack. */
    public static long round(long time) {
        // floorDiv rounds down even for negative times. For example 13000 becomes 12000, and -1
        // becomes -6000.
        return Math.floorDiv(time, BUCKET) * BUCKET;
    }

    /** Current spoil progress in 0..1+ (past 1 is rotten); non-perishables read 0. */
    public static float progress(ItemStack stack, long now) {
        if (!spoils(stack)) return 0f;
        Long start = stack.get(ModRegistry.FOOD_START.get());
        if (start == null) return 0f;
        // effective age = real elapsed - time spent cold * (1 - rate)
        double age = now - start;
        Cold cold = stack.get(ModRegistry.FOOD_COLD.get());
        // A cold spell that starts at or after now has no effect yet.
        if (cold != null && now > cold.since()) {
            age -= (now - cold.since()) * (1.0 - cold.rate());
        }
        // Clamped at 0, because a shifted or rounded start can lie after now.
        return (float) Math.max(0.0, age / lifetime(stack));
    }

    public static Stage stage(float progress) {
        // The stages start at 0.5, 0.8 and 1.
        if (progress >= 1f) return Stage.ROTTEN;
        if (progress >= 0.8f) return Stage.GOING_OFF;
        if (progress >= 0.5f) return Stage.STALE;
        return Stage.FRESH;
    }

    /**
     * Real ticks until the stack rots at its current storage rate, ignoring any
     * further rate changes the item may undergo.
     */
    public static long ticksLeft(ItemStack stack, long now) {
        float p = progress(stack, now);                      // progress = age / lifetime
        Cold cold = stack.get(ModRegistry.FOOD_COLD.get());
        // The rate is floored at 0.05, so a rate of zero still gives a finite answer of at most 20
        // times the remaining lifetime.
        double speed = cold == null ? 1.0 : Math.max(0.05, cold.rate());
        return (long) (Math.max(0f, 1f - p) * lifetime(stack) / speed);
    }

    /** The rotten form of a stack - meat, fish, jerky and dried fish become flesh, everything else rotten food. */
    public static ItemStack rotten(ItemStack stack) {
        // The result keeps only the count. All other components of the original stack are dropped.
        boolean flesh = stack.is(ItemTags.MEAT) || stack.is(ItemTags.FISHES)
                || stack.is(ModRegistry.JERKY.get()) || stack.is(ModRegistry.DRIED_FISH.get());
        Item item = flesh ? Items.ROTTEN_FLESH : ModRegistry.ROTTEN_FOOD.get();
        return new ItemStack(item, stack.getCount());
    }

    /**
     * Folds the current state into the timestamps, settling any pending cold spell first.
     * Returns the stack itself if nothing changes, otherwise an updated copy or its rotten
     * form; the given stack is never modified.
     */
    public static ItemStack update(ItemStack stack, long now) {
        if (!spoils(stack)) return stack;
        Long start = stack.get(ModRegistry.FOOD_START.get());
        Cold cold = stack.get(ModRegistry.FOOD_COLD.get());
        // Untouched - the common case, and what keeps inventory ticks cheap
        if (start != null && cold == null && progress(stack, now) < 1f) return stack;

        ItemStack out = stack.copy();
        // The first sighting stamps a rounded start, so identical foods picked up close together
        // still stack.
        if (start == null) out.set(ModRegistry.FOOD_START.get(), round(now));
        // The cold spell is settled before the rot check, so time spent cold counts toward
        // freshness.
        if (cold != null) settleCold(out, now);
        if (progress(out, now) >= 1f) return rotten(out);
        return out;
    }

    /** Settles a finished cold spell: drop the marker and shift the start forward by the time saved. */
    public static void settleCold(ItemStack stack, long now) {
        // The marker is removed even when there is no start or the spell has not begun.
        Cold cold = stack.remove(ModRegistry.FOOD_COLD.get());
        Long start = stack.get(ModRegistry.FOOD_START.get());
        if (cold != null && start != null && now > cold.since()) {
            // 12000 ticks cold at rate 0.25 saves 9000. The shifted start is rounded down to a
            // bucket, which can give back up to 5999 ticks.
            long saved = (long) ((now - cold.since()) * (1.0 - cold.rate()));
            stack.set(ModRegistry.FOOD_START.get(), round(start + saved));
        }
    }

    /** Marks a stack as kept cold from now on at the given rate; rates of 1 or more are ignored. */
    public static void markCold(ItemStack stack, long now, float rate) {
        // A stack already marked keeps its original since and rate until it is settled.
        if (!spoils(stack) || rate >= 1f) return;
        if (!stack.has(ModRegistry.FOOD_START.get())) stack.set(ModRegistry.FOOD_START.get(), round(now));
        if (!stack.has(ModRegistry.FOOD_COLD.get())) stack.set(ModRegistry.FOOD_COLD.get(), new Cold(now, rate));
    }

    /**
     * How cool this spot is: 1 is ordinary warmth. Ice and snow next to it, a biome cold
     * enough to snow or a spot deep underground out of the sky push the rate down - the
     * coldest factor among them wins.
     */
    public static float coldness(Level level, BlockPos pos) {
        float rate = 1.0f;
        // This checks a 3×3×3 cube, including the position itself.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            BlockState s = level.getBlockState(p);
            if (s.is(Blocks.BLUE_ICE)) rate = Math.min(rate, 0.15f);
            else if (s.is(Blocks.ICE) || s.is(Blocks.PACKED_ICE)
                    || s.is(Blocks.SNOW_BLOCK) || s.is(Blocks.POWDER_SNOW)) rate = Math.min(rate, 0.25f);
        }
        Biome biome = level.getBiome(pos).value();
        // coldEnoughToSnow is given the position and sea level, so height matters as well as
        // biome.
        if (biome.coldEnoughToSnow(pos, level.getSeaLevel())) rate = Math.min(rate, 0.4f);
        // The spot must be at least three blocks below sea level, with no sky visible from the
        // block above.
        if (pos.getY() <= level.getSeaLevel() - 3 && !level.canSeeSky(pos.above())) {
            rate = Math.min(rate, 0.6f);
        }
        return rate;
    }

    private Spoilage() {}
}
