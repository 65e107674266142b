/*
 * Declares the user-facing switches and rate multipliers for each survival system on one shared
 * NeoForge config builder, and builds them into SPEC, which the mod entry point registers. Java
 * runs these static initialisers in textual order, so every define call lands on the builder B
 * before SPEC calls build(). A new setting must go between B and SPEC to be part of the built
 * spec. The constants are read from elsewhere in the mod and the class is never instantiated.
 */
package com.elroren.realisticsurvival;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Switches for each system. */
public final class Config {
    /**
     * Shared by every define below, so it must stay declared above all of them.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue THIRST = B.comment("Thirst bar, drinking and dirty water")
            .define("thirst", true);

    /**
     * The range runs from 0.0 to 10.0. Unlike the campfire and spoilage rates, which bottom out at
     * 0.1, this one lets the multiplier reach exactly 0.
     */
    public static final ModConfigSpec.DoubleValue THIRST_RATE = B.comment(
                    "How fast you get thirsty. 1 = a full bar lasts about 16 minutes resting")
            .defineInRange("thirstRate", 1.0, 0.0, 10.0);

    public static final ModConfigSpec.BooleanValue TEMPERATURE = B.comment(
                    "Body temperature: cold biomes, nights, rain and water chill you; deserts and lava heat you")
            .define("temperature", true);

    public static final ModConfigSpec.BooleanValue INJURIES = B.comment(
                    "Broken legs from falls and bleeding from wounds")
            .define("injuries", true);

    public static final ModConfigSpec.BooleanValue EARLY_GAME = B.comment(
                    "Harder early game: logs need an axe, flint knapping, fibre from grass, sticks from leaves")
            .define("harderEarlyGame", true);

    public static final ModConfigSpec.BooleanValue WORK_TIRES = B.comment(
                    "Mining and chopping make you hungrier and thirstier")
            .define("workTiresYou", true);

    public static final ModConfigSpec.BooleanValue TREE_FELLING = B.comment(
                    "Cutting through the bottom log of a tree with an axe makes the whole tree fall over (sneak to cut one log)")
            .define("treeFelling", true);

    /**
     * The lower bound of 0.1 keeps the multiplier above zero, so at worst a campfire burns fuel a
     * tenth as fast as at the default of 1.
     */
    public static final ModConfigSpec.DoubleValue CAMPFIRE_FUEL_RATE = B.comment(
                    "How fast campfires burn their fuel. 1 = a log lasts about 2 minutes on a medium fire")
            .defineInRange("campfireFuelRate", 1.0, 0.1, 10.0);

    public static final ModConfigSpec.BooleanValue SPOILAGE = B.comment(
                    "Food goes stale and rots over time; drying, smoking, salting and cold storage make it last")
            .define("foodSpoilage", true);

    /**
     * Same 0.1 to 10.0 range as the campfire rate, so the multiplier can never be set to zero.
     */
    public static final ModConfigSpec.DoubleValue SPOILAGE_RATE = B.comment(
                    "How fast food spoils. 1 = raw meat lasts about 3 in-game days, bread about 10")
            .defineInRange("spoilageRate", 1.0, 0.1, 10.0);

    public static final ModConfigSpec.BooleanValue RAW_FOOD_RISK = B.comment(
                    "Raw meat and fish, and food that's going off, can give you food poisoning")
            .define("rawFoodRisk", true);

    public static final ModConfigSpec.BooleanValue ORE_MINIGAME = B.comment(
                    "Mining ore opens a little game: dig through the rock in the ore's texture and prise out the pieces of ore")
            .define("oreMinigame", true);

    public static final ModConfigSpec.BooleanValue STAMINA = B.comment(
                    "Stamina: sprinting and hard work wear you out; when it runs out you can't sprint until you've got your breath back")
            .define("stamina", true);

    public static final ModConfigSpec.BooleanValue TOOL_DULLING = B.comment(
                    "Pickaxes, axes, shovels and hoes go dull as you use them and mine slower; a whetstone sharpens them")
            .define("toolDulling", true);

    /**
     * Must stay after every setting so the built spec contains them all.
     */
    static final ModConfigSpec SPEC = B.build();

    /**
     * Holds only static settings, so it cannot be instantiated.
     */
    private Config() {}
}
