/*
 * Runs an end-to-end check of the mod inside a live server. When the server starts and a system
 * property is present, it first checks registered data (recipes, loot tables, placed features,
 * damage types and tags). It then builds small setups next to the overworld spawn and drives each
 * survival system against real blocks, entities and fake players. Every check goes through
 * check(), which logs passes at once and collects failure messages in one static list.
 * onServerStarted reports that list and halts the server. run fixes the order: data checks,
 * survival checks at the spawn column, then the campfire, tree, oven, food and mining areas at
 * offsets from the ground, and finally the item-level tool and stamina checks.
 */
package com.elroren.realisticsurvival;

import com.elroren.realisticsurvival.block.BrickOven;
import com.elroren.realisticsurvival.block.CampfireData;
import com.elroren.realisticsurvival.block.CookingPotBlock;
import com.elroren.realisticsurvival.block.RealisticCampfireBlock;
import com.elroren.realisticsurvival.entity.FallingTree;
import com.elroren.realisticsurvival.entity.ThrownSpear;
import com.elroren.realisticsurvival.recipe.OvenRecipe;
import com.elroren.realisticsurvival.survival.FoodEvents;
import com.elroren.realisticsurvival.survival.ModDamage;
import com.elroren.realisticsurvival.survival.OreMining;
import com.elroren.realisticsurvival.survival.Spoilage;
import com.elroren.realisticsurvival.survival.Stamina;
import com.elroren.realisticsurvival.survival.SurvivalState;
import com.elroren.realisticsurvival.survival.ToolWear;
import com.elroren.realisticsurvival.survival.TreeFelling;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Development harness: when the {@code realisticsurvival.selftest} property is
 * set, it builds test setups in the overworld once the server has started,
 * logs every check and its result, and then halts the server.
 */
public final class SelfTest {
    /**
     * Shared by every check in the run. onServerStarted reads it only after run returns or throws,
     * and its size is the failure count it reports.
     */
    private static final List<String> failures = new ArrayList<>();

    /**
     * Fires once the server has started, so registries, recipes and the overworld are loaded
     * before any check runs. Catching Throwable turns a crash part-way through into one more
     * recorded failure. The checks after that point are skipped, but the summary is still logged
     * and the server still halts.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Only the property's presence is tested, so any value turns the harness on; without it
        // the handler returns before touching the server.
        if (System.getProperty("realisticsurvival.selftest") == null) return;
        MinecraftServer server = event.getServer();
        try {
            run(server);
        } catch (Throwable t) {
            fail("exception: " + t);
            RealisticSurvival.LOGGER.error("SELFTEST exception", t);
        }
        // A PASS line is logged only when no check failed and no exception escaped run.
        if (failures.isEmpty()) {
            RealisticSurvival.LOGGER.info("SELFTEST PASS");
        } else {
            // Failure messages were held back until now, so all FAIL lines appear together after
            // the interleaved ok lines.
            failures.forEach(f -> RealisticSurvival.LOGGER.error("SELFTEST FAIL {}", f));
        }
        RealisticSurvival.LOGGER.info("SELFTEST DONE failures={}", failures.size());
        // Halting here ends the server after a single pass, so a run of the harness never leaves a
        // playable world running.
        server.halt(false);
    }

    /**
     * Records the message without logging it; it is printed only in the end-of-run summary.
     */
    private static void fail(String msg) { failures.add(msg); }

    /**
     * Passing checks are logged immediately with their message, so the log shows how far the run
     * got even if a later step throws.
     */
    private static void check(boolean ok, String msg) {
        if (!ok) fail(msg);
        else RealisticSurvival.LOGGER.info("SELFTEST ok: {}", msg);
    }

    /**
     * Uses the RecipeManager lookups as a guard: a missing recipe, loot table or feature here
     * means the data pack did not load, and later in-world failures would be misleading.
     */
    private static void run(MinecraftServer server) {
        // Data that every feature depends on. If any of these is missing, the
        // rest of the harness is testing a broken install.
        final String[] recipes = {
            "fibre_string", "flint_knife", "flint_hatchet", "flint_pickaxe", "flint_spear",
            "iron_spear", "diamond_spear", "unfired_clay_cup", "clay_cup",
            "boil_water_furnace", "boil_water_campfire", "waterskin",
            "bandage_from_wool", "splint", "fur_hat", "fur_coat", "fur_trousers", "fur_boots",
            "cobblestone_from_rocks", "cooking_pot", "fire_starter", "flint_striker", "hand_drill"
        };
        // byKey takes a ResourceKey in the mod's namespace and returns an Optional, so each name
        // costs one presence check.
        for (String r : recipes) {
            check(server.getRecipeManager().byKey(ResourceKey.create(
                    Registries.RECIPE, RealisticSurvival.id(r))).isPresent(), "recipe " + r);
        }
        // The key is in the vanilla namespace. Only its presence is checked, so the label is the
        // only thing that ties this to the mod's version of the recipe.
        check(server.getRecipeManager().byKey(ResourceKey.create(
                Registries.RECIPE, Identifier.withDefaultNamespace("oak_planks"))).isPresent(),
                "recipe oak_planks override");
        for (String b : new String[]{"rock", "stick_on_ground", "cooking_pot"}) {
            // reloadableRegistries holds the loot tables loaded with the data packs, keyed by the
            // block's loot path under the mod's namespace.
            LootTable t = server.reloadableRegistries()
                    .getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                            RealisticSurvival.id("blocks/" + b)));
            // An unknown key comes back as LootTable.EMPTY rather than null, so comparing against
            // that constant is what detects a missing table.
            check(t != LootTable.EMPTY, "loot table " + b);
        }
        for (String f : new String[]{"loose_rocks", "fallen_sticks"}) {
            // lookupOrThrow fails at once if the placed-feature registry is absent; get then
            // returns an empty Optional for an unregistered feature.
            check(server.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE)
                    .get(ResourceKey.create(Registries.PLACED_FEATURE, RealisticSurvival.id(f)))
                    .isPresent(), "placed feature " + f);
        }
        ServerLevel level = server.overworld();
        for (ResourceKey<DamageType> key : List.of(ModDamage.DEHYDRATION, ModDamage.HEATSTROKE,
                ModDamage.HYPOTHERMIA, ModDamage.BLEEDING)) {
            // The result is discarded and the check that follows always passes. Only an exception
            // thrown while building a source can fail this step, and it is recorded by the catch
            // in onServerStarted.
            ModDamage.source(level, key);
            check(true, "damage type " + key.identifier());
        }
        // Tags are checked on fresh ItemStacks, which read the item's tag membership from the
        // loaded data.
        check(new ItemStack(ModRegistry.FLINT_HATCHET.get()).is(ItemTags.AXES), "flint hatchet is an axe");
        check(new ItemStack(ModRegistry.FUR_COAT.get()).is(ModRegistry.WARM_CLOTHING), "fur coat is warm clothing");
        check(new ItemStack(ModRegistry.FIBRE_STRING.get()).is(net.minecraft.tags.TagKey.create(
                Registries.ITEM, RealisticSurvival.id("binding"))), "binding tag");

        // Survival systems, checked against the world itself.
        BlockPos spawn = level.getRespawnData().pos();
        // MOTION_BLOCKING_NO_LEAVES gives the first y above the top solid block at spawn, so
        // ground is the air block the fake player stands in.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.getX(), spawn.getZ());
        BlockPos ground = new BlockPos(spawn.getX(), y, spawn.getZ());
        // getMinecraft returns the level's cached fake player, so every section below that calls
        // it works on the same entity. Position, held items, effects and survival state carry over
        // from one section to the next.
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // The +0.5 offsets put the player in the middle of the ground block's column.
        player.setPos(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5);

        float air = com.elroren.realisticsurvival.survival.SurvivalTicker.ambient(player, level);
        // This is a wide sanity range rather than an exact value, since the ambient reading
        // depends on the biome and surroundings at spawn.
        check(air > -60 && air < 90, "ambient temperature at spawn = " + air);

        SurvivalState s = SurvivalState.get(player);
        // The check expects 15 after subtracting 5, so it relies on the shared fake player still
        // having the thirst it starts with, 20.
        s.addThirst(-5);
        check(s.thirst == 15, "thirst state");
        // The fake player wears nothing here, so insulation must come out at exactly zero.
        check(com.elroren.realisticsurvival.survival.SurvivalTicker.insulation(player) == 0, "insulation with no clothes");

        // The campfire sits two blocks above ground, and the pot is stacked directly on it,
        // because isHeated looks at the block under the pot.
        BlockPos fire = ground.above(2);
        level.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        BlockPos potPos = fire.above();
        level.setBlockAndUpdate(potPos, ModRegistry.COOKING_POT_BLOCK.get()
                .defaultBlockState().setValue(CookingPotBlock.WATER, 4));
        check(CookingPotBlock.isHeated(level, potPos), "pot is heated by campfire");
        // Random ticks are called by hand, four times in a row, so boiling does not depend on the
        // server's own random-tick schedule.
        for (int i = 0; i < 4; i++) {
            level.getBlockState(potPos).tick(level, potPos, level.getRandom());
        }
        check(level.getBlockState(potPos).getValue(CookingPotBlock.BOILED), "pot boiled after heating");

        // The spear is built with an iron spear stack and a power of 9, then launched from ten
        // blocks up with a mostly horizontal push.
        ThrownSpear spear = new ThrownSpear(level, player, new ItemStack(ModRegistry.IRON_SPEAR.get()), 9f);
        spear.setPos(ground.getX() + 0.5, ground.getY() + 10, ground.getZ() + 0.5);
        spear.setDeltaMovement(new Vec3(0.5, 0.2, 0.0));
        check(level.addFreshEntity(spear), "spear spawned");
        // tick() is called directly 60 times rather than waiting for server ticks, so the flight
        // is simulated entirely within this event.
        for (int i = 0; i < 60; i++) spear.tick();
        check(!spear.getItem().isEmpty(), "spear carries its item");
        // Discarded so the entity does not stay in the world after the check.
        spear.discard();

        // canSurvive is asked about the air block just above the surface, which is where a rock
        // would rest.
        check(ModRegistry.ROCK_BLOCK.get().defaultBlockState().canSurvive(level, ground), "rock can sit on the ground");

        // Structures in the world.
        campfire(server, level, ground.offset(6, 0, 0));
        // Each area is built at a fixed offset from ground. Helpers such as clear, flat and
        // buildOven reset the blocks they use first, so leftovers from earlier areas do not decide
        // the results.
        tree(level, ground.offset(-8, 0, 0));
        oven(server, level, ground.offset(0, 0, 14));
        food(server, level, ground.offset(12, 0, 14));
        mining(level, ground.offset(-12, 0, 14));
        // Runs last and mostly works on item stacks and the shared fake player's state, not on
        // placed blocks.
        toolsAndStamina(level);
    }

    /**
     * Checks tool sharpness and wear, whetstone use, sprint stamina, item names in the language
     * file, and the numbers behind the fire-lighting tools. Several steps reset the shared fake
     * player's hands and stamina so later code starts from a known state.
     */
    private static void toolsAndStamina(ServerLevel level) {
        FakePlayer p = FakePlayerFactory.getMinecraft(level);

        // A brand-new tool takes a full edge and digs at full speed.
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        // A stack that has never had sharpness stored reads as a full edge of 100 with a dig
        // factor of exactly 1.
        check(ToolWear.sharpness(pick) == 100
                && ToolWear.factor(pick) == 1f, "new tools are sharp");

        // A blunt tool is slower. 0 sharpness digs at 55%.
        ToolWear.setSharpness(pick, 0);
        // The factor rises linearly from 0.55 at 0 sharpness to 1 at full: 50 gives 0.55 + 0.45 ×
        // 0.5 = 0.775.
        check(Math.abs(ToolWear.factor(pick) - 0.55f) < 1e-4f, "a blunt tool digs at 55%");
        ToolWear.setSharpness(pick, 50);
        check(Math.abs(ToolWear.factor(pick) - 0.775f) < 1e-4f, "half an edge digs at 77.5%");
        ToolWear.setSharpness(pick, ToolWear.MAX);
        // Setting the edge back to MAX removes the sharpness component, so a full edge is stored
        // as the absence of data.
        check(!pick.has(ModRegistry.SHARPNESS.get()), "a full edge stores nothing");

        // Swords don't dull.
        check(!ToolWear.dulls(new ItemStack(Items.DIAMOND_SWORD)), "swords don't dull");
        // Only some tools dull: a diamond sword is exempt, while the mod's flint hatchet is not.
        check(ToolWear.dulls(new ItemStack(ModRegistry.FLINT_HATCHET.get())), "flint hatchets dull");

        // Wear: using a tool wears its edge.
        ItemStack flint = new ItemStack(ModRegistry.FLINT_PICKAXE.get());
        // Thirty wears of 1 each take the flint pickaxe from 100 to 70, one point per call.
        for (int i = 0; i < 30; i++) ToolWear.wear(p, flint, 1);
        check(ToolWear.sharpness(flint) == 70, "a flint pickaxe loses 1 point a block ("
                + ToolWear.sharpness(flint) + ")");

        // The whetstone sharpens the tool in the *other* hand, and wears out
        // as it goes.
        ItemStack stone = new ItemStack(ModRegistry.WHETSTONE.get());
        // The whetstone sharpens whatever is in the other hand, so the stone goes in the main hand
        // and the worn pickaxe in the off hand before use is called.
        p.setItemInHand(InteractionHand.MAIN_HAND, stone);
        p.setItemInHand(InteractionHand.OFF_HAND, flint);
        InteractionResult r = stone.getItem().use(level, p, InteractionHand.MAIN_HAND);
        check(r == InteractionResult.SUCCESS, "the whetstone sharpens the tool in the other hand");
        // 70 + 35 would be 105, but sharpness is capped at 100.
        check(ToolWear.sharpness(flint) == 100, "70 + 35 caps at a full edge");
        // Each successful sharpening costs the whetstone one point of durability.
        check(stone.getDamageValue() == 1, "sharpening wears the whetstone");
        // With the tool already at 100, use returns FAIL and nothing is changed.
        check(stone.getItem().use(level, p, InteractionHand.MAIN_HAND) == InteractionResult.FAIL,
                "a sharp tool is left alone");

        // Both hands are emptied so the shared fake player does not carry the whetstone or pickaxe
        // into later sections.
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);

        // Stamina. Sprinting empties it and stops the sprint; resting
        // gets the breath back.
        SurvivalState s = SurvivalState.get(p);
        // Stamina, the winded flag and thirst are reset to their maxima so the sprint timing below
        // does not depend on earlier changes.
        s.stamina = SurvivalState.MAX_STAMINA;
        s.winded = false;
        s.thirst = SurvivalState.MAX_THIRST;
        p.setSprinting(true);
        // Making the previous position equal to the current one means the fake player shows no
        // horizontal movement between ticks.
        p.xo = p.getX(); p.zo = p.getZ();
        int ticks = 0;
        // Sprinting is set again on every pass because Stamina.tick may clear it. The 1000-tick
        // cap stops the loop if the player never becomes winded.
        while (!s.winded && ticks < 1000) {
            p.setSprinting(true);
            Stamina.tick(p, s);
            ticks++;
        }
        // The window of 430 to 460 ticks is about 22 seconds at 20 ticks a second.
        check(ticks >= 430 && ticks <= 460, "sprinting empties stamina in about 22 seconds ("
                + ticks + " ticks)");
        // Being winded must also have turned sprinting off, not just emptied the bar.
        check(!p.isSprinting(), "out of breath stops the sprint");

        p.setSprinting(false);
        p.xo = p.getX(); p.zo = p.getZ();
        int rest = 0;
        // Same cap as the sprint loop. 110 to 130 ticks is about 6 seconds.
        while (s.winded && rest < 1000) {
            Stamina.tick(p, s);
            rest++;
        }
        check(rest >= 110 && rest <= 130, "resting gets your breath back in about 6 seconds ("
                + rest + " ticks)");

        // Spending pushes stamina down.
        s.stamina = SurvivalState.MAX_STAMINA;
        // From full stamina, spending 5 must leave exactly 15.
        Stamina.spend(p, 5f);
        check(Math.abs(s.stamina - 15f) < 1e-3f, "hard work spends stamina");
        // Stamina is restored afterwards so the fake player is not left winded.
        s.stamina = SurvivalState.MAX_STAMINA;
        s.winded = false;

        // Every item the mod registers needs a name, or players get a raw
        // translation key in their inventory.
        for (var holder : ModRegistry.ITEMS.getEntries()) {
            String key = holder.get().getDescriptionId();
            // The file is read from the classpath again for each item; try-with-resources closes
            // the stream after each pass, and a read error is recorded as a failure.
            try (var in = SelfTest.class.getResourceAsStream("/assets/realisticsurvival/lang/en_us.json")) {
                String text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                check(text.contains("\"" + key + "\""), "name for " + key);
            } catch (java.io.IOException e) {
                fail("lang file: " + e);
            }
        }

        // Fire-lighting tools.
        ItemStack striker = new ItemStack(ModRegistry.FLINT_STRIKER.get());
        ItemStack starter = new ItemStack(ModRegistry.FIRE_STARTER.get());
        check(RealisticCampfireBlock.isFireStarter(striker), "a flint striker lights campfires");
        check(striker.getMaxDamage() == 1, "a flint striker is single use");
        check(RealisticCampfireBlock.isKindling(starter), "a fire starter is kindling");
        // 60 × 20 × 4 = 4800 ticks, which is four minutes at 20 ticks a second.
        check(RealisticCampfireBlock.fuelTicks(starter) == 60 * 20 * 4,
                "a fire starter burns four minutes");
        // Compared against the fuel value of an oak log.
        check(RealisticCampfireBlock.fuelTicks(starter)
                > RealisticCampfireBlock.fuelTicks(new ItemStack(Items.OAK_LOG)),
                "a fire starter beats a log as fuel");

        // hitsFor takes the tool and the kindling. A striker needs 3 hits alone and 2 with a fire
        // starter, while the bow drill still needs 3 with one.
        check(RealisticCampfireBlock.hitsFor(striker, ItemStack.EMPTY) == 3,
                "striker: 3 hits");
        check(RealisticCampfireBlock.hitsFor(striker, starter) == 2,
                "striker with a fire starter: 2 hits");
        check(RealisticCampfireBlock.hitsFor(new ItemStack(ModRegistry.BOW_DRILL.get()), starter) == 3,
                "bow drill with a fire starter: 3 hits");
        // The expected sweet-spot width for a striker with a fire starter is 0.33.
        check(Math.abs(RealisticCampfireBlock.zoneFor(striker, starter) - 0.33f) < 1e-4f,
                "a fire starter widens the sweet spot by half");

        // The hand drill plays the rubbing game and lasts ten tries.
        ItemStack drill = new ItemStack(ModRegistry.HAND_DRILL.get());
        check(RealisticCampfireBlock.isFireStarter(drill), "a hand drill lights campfires");
        // A hand drill has 10 durability, one per attempt, where the striker has just 1.
        check(drill.getMaxDamage() == 10,
                "a hand drill lasts 10 tries");
        // modeFor returns an integer game mode: the hand drill is expected to return 2 and the
        // striker 0.
        check(RealisticCampfireBlock.modeFor(drill)
                == 2, "the hand drill plays the rubbing game");
        check(RealisticCampfireBlock.modeFor(striker)
                == 0, "the striker plays the spark game");
        // The hand drill needs 24 strokes alone and 16 with a fire starter.
        check(RealisticCampfireBlock.hitsFor(drill, ItemStack.EMPTY)
                == 24, "hand drill needs 24 strokes");
        check(RealisticCampfireBlock.hitsFor(drill, starter) == 16,
                "hand drill needs 16 strokes with a fire starter");
        // Hand drill heat drains 12.5% a second; a fire starter slows the drain.
        check(Math.abs(RealisticCampfireBlock.zoneFor(drill, ItemStack.EMPTY)
                - 0.125f) < 1e-4f, "hand drill heat drains 12.5% a second");
        check(RealisticCampfireBlock.zoneFor(drill, starter)
                < RealisticCampfireBlock.zoneFor(drill, ItemStack.EMPTY),
                "a fire starter makes the rubbing easier");

        // Stripped logs carry the mod's stripped_logs tag.
        check(new ItemStack(Items.STRIPPED_OAK_LOG).is(
                net.minecraft.tags.TagKey.create(Registries.ITEM, RealisticSurvival.id("stripped_logs"))),
                "stripped oak is a stripped log");
    }

    // ---------- mining

    private static void mining(ServerLevel level, BlockPos at) {
        // Lays a 5 by 5 stone floor at `at` with air above, so the ore placed one block up sits in
        // open air.
        clear(level, at, 2);
        BlockPos ore = at.above();
        level.setBlockAndUpdate(ore, Blocks.DIAMOND_ORE.defaultBlockState());
        FakePlayer p = FakePlayerFactory.getMinecraft(level);
        // The fake player stands one block east of the ore column, at the same height as the ore.
        p.setPos(at.getX() + 1.5, at.getY() + 1, at.getZ() + 0.5);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WOODEN_PICKAXE));

        BlockState diamond = level.getBlockState(ore);
        // isOre is a test on the block alone. applies also looks at the player's tool, so a wooden
        // pickaxe on diamond ore is refused while stone is refused for not being an ore.
        check(OreMining.isOre(diamond), "diamond ore is an ore");
        check(!OreMining.applies(p, diamond), "a wooden pickaxe can't start the game on diamond ore");
        check(!OreMining.applies(p, Blocks.STONE.defaultBlockState()), "stone isn't an ore");

        ItemStack pick = new ItemStack(Items.DIAMOND_PICKAXE);
        p.setItemInHand(InteractionHand.MAIN_HAND, pick);
        check(OreMining.applies(p, diamond), "a diamond pickaxe starts the game on diamond ore");
        // A diamond pickaxe against diamond ore is expected to give power 4; the actual value is
        // included in the message.
        check(OreMining.power(pick, diamond) == 4, "diamond pickaxe power 4 ("
                + OreMining.power(pick, diamond) + ")");
        // rockKind is expected to return 1 for a deepslate ore.
        check(OreMining.rockKind(Blocks.DEEPSLATE_IRON_ORE.defaultBlockState()) == 1,
                "deepslate ore sits in deepslate");
        // finish returns -1 when no dig has been started for this player at this position.
        check(OreMining.finish(p, ore, 10, 10, 5) == -1, "no result without a dig in progress");

        // Walking away without swinging doesn't count as a dig.
        OreMining.start(p, ore, diamond);
        // After start, finishing with a first argument of 0 must return 0 and leave the diamond
        // ore in place.
        check(OreMining.finish(p, ore, 0, 10, 0) == 0
                && level.getBlockState(ore).is(Blocks.DIAMOND_ORE),
                "walking away without a swing leaves the ore");

        // Now dig it properly: every tap inside the sweet spot, wearing the pick.
        OreMining.start(p, ore, diamond);
        // A full dig must return 1, clear the ore block to air, and wear the pickaxe by 4
        // durability points.
        int got = OreMining.finish(p, ore, 60, 60, 40);
        check(got == 1 && level.getBlockState(ore).isAir(),
                "getting all the ore out drops the diamond (" + got + ")");
        check(pick.getDamageValue() == 4, "the dig wore the pickaxe (" + pick.getDamageValue() + ")");
        // Item entities within two blocks of the ore are discarded so the dropped diamond does not
        // affect later sections.
        level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,
                new AABB(ore).inflate(2)).forEach(e -> e.discard());

        // A block that changed during the dig gives nothing, and partial digs
        // give a share of the drops.
        level.setBlockAndUpdate(ore, Blocks.DIAMOND_ORE.defaultBlockState());
        OreMining.start(p, ore, diamond);
        // The ore is swapped for stone between start and finish; finish must notice the change and
        // return -1.
        level.setBlockAndUpdate(ore, Blocks.STONE.defaultBlockState());
        check(OreMining.finish(p, ore, 60, 60, 40) == -1, "no ore if the block changed meanwhile");
        // The expected values pin how shares of a drop are rounded: 4 at 0.5 gives 2, and 1 at 0.5
        // gives 1 or 0 depending on the third argument, 0.3 or 0.7. A share of 0 gives 0.
        check(OreMining.scaled(4, 0.5f, 0.9f) == 2 && OreMining.scaled(1, 0.5f, 0.3f) == 1
                && OreMining.scaled(1, 0.5f, 0.7f) == 0 && OreMining.scaled(1, 0f, 0f) == 0,
                "partial digs give a share of the drops");
    }

    // ---------- food and cold

    private static void food(MinecraftServer server, ServerLevel level, BlockPos at) {
        // All spoilage times below are measured against the world's current game time.
        long now = level.getGameTime();

        // New food gets a start time.
        ItemStack beef = Spoilage.update(new ItemStack(Items.BEEF, 5), now);
        Long start = beef.get(ModRegistry.FOOD_START.get());
        check(start != null && start == Spoilage.round(now), "new beef gets a start time");

        // Raw beef keeps three days. Bread keeps ten.
        long life = Spoilage.lifetime(beef);
        // Lifetimes are in ticks at 24000 a day: 72000 is three days and 240000 is ten.
        check(life == 72000, "raw beef keeps 3 days (" + life + ")");
        check(Spoilage.lifetime(new ItemStack(Items.BREAD)) == 240000, "bread keeps 10 days");

        // Spoilage stages follow the time since the start.
        java.util.function.LongFunction<Spoilage.Stage> stageOf =
                t -> Spoilage.stage(Spoilage.progress(beef, t));
        // The stage comes from the share of the lifetime used. For beef, 10000/72000 ≈ 0.14 is
        // FRESH, 40000 ≈ 0.56 is STALE and 60000 ≈ 0.83 is GOING_OFF.
        check(stageOf.apply(start + 10000) == Spoilage.Stage.FRESH, "beef is fresh at first");
        check(stageOf.apply(start + 40000) == Spoilage.Stage.STALE, "beef is stale after 1.7 days");
        check(stageOf.apply(start + 60000) == Spoilage.Stage.GOING_OFF, "beef is going off after 2.5 days");
        // One tick past the lifetime, raw beef turns into rotten flesh and keeps its count of 5.
        ItemStack rotten = Spoilage.update(beef, start + life + 1);
        check(rotten.is(Items.ROTTEN_FLESH) && rotten.getCount() == 5,
                "rotten beef turns into rotten flesh (" + rotten + ")");

        ItemStack bread = Spoilage.update(new ItemStack(Items.BREAD, 2), now);
        // 264000 ticks is past bread's 240000-tick life, and bread rots into the mod's own rotten
        // food rather than rotten flesh.
        check(Spoilage.update(bread, now + 264000).is(ModRegistry.ROTTEN_FOOD.get()),
                "rotten bread turns into rotten food");

        // Some food never spoils.
        check(!Spoilage.spoils(new ItemStack(Items.DRIED_KELP)), "dried kelp never spoils");
        check(!Spoilage.spoils(new ItemStack(Items.GOLDEN_APPLE)), "golden apples never spoil");
        // When nothing needs changing, update returns the same stack instance; the check uses ==
        // to test identity.
        check(Spoilage.update(beef, now) == beef, "an up-to-date stack is left alone");

        // Cold slows spoilage, and taking food out of the cold moves its start
        // time on.
        ItemStack cold = beef.copy();
        // With a cold factor of 0.25, 48000 ticks in the cold count as 12000, so progress is
        // 12000/72000 = 1/6.
        Spoilage.markCold(cold, start, 0.25f);
        float pc = Spoilage.progress(cold, start + 48000);
        check(Math.abs(pc - 12000f / life) < 1e-3f, "two days in the cold ages beef by half a day ("
                + pc + ")");
        // Settling at start + 48000 removes the cold marker and moves the start on by the 36000
        // ticks the cold saved.
        ItemStack settled = Spoilage.update(cold, start + 48000);
        check(!settled.has(ModRegistry.FOOD_COLD.get())
                && settled.get(ModRegistry.FOOD_START.get()) == start + 36000,
                "taking it out of the cold moves its start time on ("
                + settled.get(ModRegistry.FOOD_START.get()) + ")");

        // A chest with a block of packed ice beside it is cold.
        clear(level, at, 4);
        BlockPos chestPos = at.above();
        level.setBlockAndUpdate(chestPos, Blocks.CHEST.defaultBlockState());
        level.setBlockAndUpdate(chestPos.east(), Blocks.PACKED_ICE.defaultBlockState());
        // Packed ice directly east of the chest must bring its coldness factor down to 0.25 or
        // lower.
        check(Spoilage.coldness(level, chestPos) <= 0.25f, "a chest next to packed ice is cold");
        net.minecraft.world.level.block.entity.ChestBlockEntity chest =
                (net.minecraft.world.level.block.entity.ChestBlockEntity) level.getBlockEntity(chestPos);
        chest.setItem(0, beef.copy());
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // A vanilla three-row chest menu built over the chest's container. It is used only to
        // build the open and close events below.
        var menu = net.minecraft.world.inventory.ChestMenu.threeRows(1, player.getInventory(), chest);

        // Closing the chest marks the food in it cold. Opening it again
        // settles the time.
        FoodEvents.onClose(new net.neoforged.neoforge.event.entity.player
                .PlayerContainerEvent.Close(player, menu));
        check(chest.getItem(0).has(ModRegistry.FOOD_COLD.get()),
                "closing a cold chest keeps the food in it cold");
        FoodEvents.onOpen(new net.neoforged.neoforge.event.entity.player
                .PlayerContainerEvent.Open(player, menu));
        check(!chest.getItem(0).has(ModRegistry.FOOD_COLD.get()),
                "opening it again settles the cold time");
        // Move the ice away so the "out in the heat" case below isn't cold.
        level.setBlockAndUpdate(chestPos.east(), Blocks.AIR.defaultBlockState());

        // Stale food fills you less.
        net.minecraft.world.food.FoodData fd = player.getFoodData();
        // Food level 10 and saturation 0 give a known starting point. Here afterEating is called
        // directly, without a real meal, so the handler alone must move the level from 10 to 9.
        fd.setFoodLevel(10);
        fd.setSaturation(0);
        ItemStack staleBread = bread.copy();
        // A start time 144000 ticks back is 0.6 of bread's 240000-tick life.
        staleBread.set(ModRegistry.FOOD_START.get(), now - 144000);
        FoodEvents.afterEating(player, staleBread,
                staleBread.get(net.minecraft.core.component.DataComponents.FOOD), 0.99f);
        check(fd.getFoodLevel() == 9, "stale bread fills you less (" + fd.getFoodLevel() + ")");

        // Raw meat can sicken you. Smoked meat can't, and neither can fresh
        // cooked food.
        player.removeAllEffects();
        ItemStack chicken = Spoilage.update(new ItemStack(Items.CHICKEN), now);
        FoodEvents.afterEating(player, chicken, chicken.get(net.minecraft.core.component.DataComponents.FOOD), 0.10f);
        check(player.hasEffect(ModRegistry.FOOD_POISONING), "raw chicken can give you food poisoning");

        player.removeAllEffects();
        ItemStack smoked = chicken.copy();
        // PRESERVED set to SMOKED marks the meat as smoked, so it can't poison even though it is raw
        // chicken.
        smoked.set(ModRegistry.PRESERVED.get(), Spoilage.SMOKED);
        FoodEvents.afterEating(player, smoked, smoked.get(net.minecraft.core.component.DataComponents.FOOD), 0f);
        check(!player.hasEffect(ModRegistry.FOOD_POISONING), "smoked meat is safe");

        ItemStack steak = Spoilage.update(new ItemStack(Items.COOKED_BEEF), now);
        FoodEvents.afterEating(player, steak, steak.get(net.minecraft.core.component.DataComponents.FOOD), 0f);
        check(!player.hasEffect(ModRegistry.FOOD_POISONING), "fresh cooked food is safe");

        // Salt and meat craft into salted meat that keeps longer.
        RecipeManager rm = server.getRecipeManager();
        // A 3 by 3 grid that starts empty: salt in the first slot and single raw beef in the next
        // three.
        List<ItemStack> grid = new ArrayList<>(
                java.util.Collections.nCopies(9, ItemStack.EMPTY));
        grid.set(0, new ItemStack(ModRegistry.SALT.get()));
        for (int i = 1; i <= 3; i++) grid.set(i, beef.copyWithCount(1));
        net.minecraft.world.item.crafting.CraftingInput input =
                net.minecraft.world.item.crafting.CraftingInput.of(3, 3, grid);
        var salting = rm.getRecipeFor(RecipeType.CRAFTING, input, level);
        // Takes the first matching crafting recipe and assembles it, or an empty stack if nothing
        // matches.
        ItemStack salted = salting
                .map(r -> r.value().assemble(input)).orElse(ItemStack.EMPTY);
        // The result is still beef, marked salted, with one piece per beef in the grid.
        check(salted.is(Items.BEEF) && salted.getCount() == 3 && Spoilage.salted(salted),
                "salt and 3 beef make 3 salted beef (" + salted + ")");
        // 6 × 72000 = 432000 ticks.
        check(Spoilage.lifetime(salted) == 6 * life, "salted beef keeps 6 times as long");

        // Salting takes one kind of meat at a time.
        grid.set(4, new ItemStack(Items.PORKCHOP));
        check(rm.getRecipeFor(RecipeType.CRAFTING,
                net.minecraft.world.item.crafting.CraftingInput.of(3, 3, grid), level).isEmpty(),
                "can't salt two kinds of meat at once");

        // Smoking: a drying rack over a lit campfire turns raw meat into
        // smoked cooked meat and dries fruit. Time is skipped forward here.
        BlockPos fire = at.offset(2, 1, 0);
        level.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        BlockPos rackPos = fire.above();
        level.setBlockAndUpdate(rackPos, ModRegistry.DRYING_RACK_BLOCK.get().defaultBlockState());
        var rack = (com.elroren.realisticsurvival.block.DryingRackBlockEntity) level.getBlockEntity(rackPos);
        check(rack != null, "drying rack has its block entity");
        check(com.elroren.realisticsurvival.block.DryingRackBlockEntity.smoky(level, rackPos),
                "a rack over a lit campfire is smoky");
        // hang returns whether the item was taken; both pieces of beef land on the first hook as
        // one stack of 2, and the apple takes the second.
        check(rack.hang(beef.copyWithCount(1)) && rack.hang(beef.copyWithCount(1)), "hang beef on the rack");
        check(rack.getItems().get(0).getCount() == 2, "two pieces share a hook");
        check(rack.hang(new ItemStack(Items.APPLE)), "hang an apple on the rack");
        // 6000 ticks are five minutes at 20 ticks a second; the items on the rack are expected to
        // change within that time.
        rack.work(level, 6000); // five minutes of smoking
        ItemStack smokedBeef = rack.getItems().get(0);
        check(smokedBeef.is(Items.COOKED_BEEF) && smokedBeef.getCount() == 2
                && Spoilage.smoked(smokedBeef), "smoking turns raw beef into smoked cooked beef ("
                + smokedBeef + ")");
        // 960000 ticks is 40 days at 24000 a day.
        check(Spoilage.lifetime(smokedBeef) == 960000L, "smoked beef keeps 40 days");
        check(rack.getItems().get(1).is(ModRegistry.DRIED_FRUIT.get()), "the apple dried over the fire");

        // Meat that's too far gone rots on the rack, the way it does anywhere.
        ItemStack old = beef.copyWithCount(1);
        // Started 96000 ticks ago, past raw beef's 72000-tick life.
        old.set(ModRegistry.FOOD_START.get(), now - 96000);
        // takeLast removes the apple, the last item hung, so the old beef goes onto the second
        // hook.
        rack.takeLast();
        rack.hang(old);
        rack.work(level, 20);
        check(rack.getItems().get(1).is(Items.ROTTEN_FLESH), "meat that's too old rots on the rack");

        // Without a fire, drying follows the weather: slow in the shade,
        // undone by rain, quicker in the sun.
        level.setBlockAndUpdate(fire, Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(rackPos.above(), Blocks.OAK_PLANKS.defaultBlockState());
        rack.takeLast();    // the rotten flesh
        rack.takeLast();    // and the smoked beef
        rack.hang(Spoilage.update(new ItemStack(Items.SALMON), now));
        // The overload with an explicit Weather forces the conditions instead of reading them from
        // the world. 20000 ticks of shade give 5000 progress, a quarter rate.
        rack.work(level, 20000, com.elroren.realisticsurvival.block.DryingRackBlockEntity.Weather.SHADE);
        check(rack.getItems().get(0).is(Items.SALMON) && rack.progress(0) == 5000,
                "fish dries slowly in the shade (" + rack.progress(0) + ")");
        // 1000 ticks of rain take progress from 5000 to 3000, two points lost per tick.
        rack.work(level, 1000, com.elroren.realisticsurvival.block.DryingRackBlockEntity.Weather.RAIN);
        check(rack.progress(0) == 3000, "rain soaks it and undoes some drying (" + rack.progress(0) + ")");
        // 9000 ticks of sun must finish the drying and turn the salmon into dried fish.
        rack.work(level, 9000, com.elroren.realisticsurvival.block.DryingRackBlockEntity.Weather.SUN);
        check(rack.getItems().get(0).is(ModRegistry.DRIED_FISH.get()),
                "salmon dried in the sun into dried fish");
        // With the fire gone there's no smoke.
        check(com.elroren.realisticsurvival.block.DryingRackBlockEntity.weather(level, rackPos)
                != com.elroren.realisticsurvival.block.DryingRackBlockEntity.Weather.SMOKE,
                "no smoke once the fire's gone");

        // Salt from sea water: salty water boiled away in a pot leaves salt.
        level.destroyBlock(rackPos, true);
        fire = at.offset(-2, 1, 0);
        level.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        BlockPos potPos = fire.above();
        level.setBlockAndUpdate(potPos, ModRegistry.COOKING_POT_BLOCK.get().defaultBlockState()
                .setValue(CookingPotBlock.WATER, 2).setValue(CookingPotBlock.SALTY, true));
        // Fourteen random ticks are given by hand. Two cups of salty water must boil off
        // completely and leave two salt, and the pot is no longer salty.
        for (int i = 0; i < 14; i++) level.getBlockState(potPos).tick(level, potPos, level.getRandom());
        BlockState pot = level.getBlockState(potPos);
        check(pot.getValue(CookingPotBlock.WATER) == 0 && pot.getValue(CookingPotBlock.SALT) == 2
                && !pot.getValue(CookingPotBlock.SALTY),
                "2 cups of sea water boil down to 2 salt (" + pot + ")");
        // Scraping the salt out takes it all.
        player.getInventory().clearContent();
        // Uses the pot with an empty hand, hitting the top face at the block's centre.
        pot.useWithoutItem(level, player, new net.minecraft.world.phys.BlockHitResult(
                Vec3.atCenterOf(potPos),
                Direction.UP, potPos, false));
        check(player.getInventory().countItem(ModRegistry.SALT.get()) == 2, "scrape the salt out of the pot");
        check(level.getBlockState(potPos).getValue(CookingPotBlock.SALT) == 0, "the pot is empty after");
    }

    /**
     * Sets a square of side 2r + 1 to a stone floor at `at`, with five layers of air above. It
     * overwrites whatever was there.
     */
    private static void clear(ServerLevel level, BlockPos at, int r) {
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
            level.setBlockAndUpdate(at.offset(x, 0, z), Blocks.STONE.defaultBlockState());
            for (int y = 1; y <= 5; y++) level.setBlockAndUpdate(at.offset(x, y, z), Blocks.AIR.defaultBlockState());
        }
    }

    // ---------- brick oven

    public static BrickOven.Oven buildOven(ServerLevel level, BlockPos origin, Direction front, boolean lit) {
        BrickOven.Oven o = new BrickOven.Oven(origin, front);
        // Clear the build area first, so leftovers from other structures can't
        // make the frame around the oven inconsistent.
        for (int x = -1; x <= 4; x++) for (int z = -1; z <= 4; z++) {
            level.setBlockAndUpdate(origin.offset(x, -1, z), Blocks.STONE.defaultBlockState());
            for (int y = 0; y <= 6; y++) level.setBlockAndUpdate(origin.offset(x, y, z), Blocks.AIR.defaultBlockState());
        }
        for (int ly = 0; ly < 5; ly++) for (int lz = 0; lz < 4; lz++) for (int lx = 0; lx < 4; lx++) {
            // The ring is the outer edge of each 4 by 4 layer; inside it only lx and lz values 1
            // and 2 remain.
            boolean ring = lx == 0 || lx == 3 || lz == 0 || lz == 3;
            boolean doorway = lz == 0 && (lx == 1 || lx == 2) && (ly == 1 || ly == 2);
            BlockState state = Blocks.AIR.defaultBlockState();
            if (ring && !doorway) {
                state = ModRegistry.OVEN_WALL_BLOCK.get().defaultBlockState();
            } else if (!ring && ly == 0) {
                state = Blocks.GRAVEL.defaultBlockState();
            } else if (!ring && ly == 1 && lz == 2) {
                state = Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, lit);
            }
            level.setBlockAndUpdate(o.at(lx, ly, lz), state);
        }
        return o;
    }

    /**
     * Checks which vanilla recipes became oven recipes, the furnace shape in each recipe type, and
     * clay bricks drying. It then builds four ovens, one per facing, uses the north one as a
     * workbench, and breaks a wall to check the message about what is missing.
     */
    private static void oven(MinecraftServer server, ServerLevel level, BlockPos at) {
        RecipeManager rm = server.getRecipeManager();

        // These recipes move to the oven; flint and steel, the stone pickaxe
        // and the crafting table stay on the table.
        for (String id : new String[]{"furnace", "iron_pickaxe", "bucket", "anvil",
                "golden_sword", "copper_helmet", "shield"}) {
            // Lookups use the vanilla namespace, so they see the recipe that replaced the vanilla
            // one; the check is on the recipe's class.
            var r = rm.byKey(ResourceKey.create(Registries.RECIPE,
                    Identifier.withDefaultNamespace(id)));
            check(r.isPresent() && r.get().value() instanceof OvenRecipe,
                    id + " is an oven recipe");
        }
        for (String id : new String[]{"flint_and_steel", "stone_pickaxe", "crafting_table"}) {
            var r = rm.byKey(ResourceKey.create(Registries.RECIPE,
                    Identifier.withDefaultNamespace(id)));
            check(r.isPresent() && !(r.get().value() instanceof OvenRecipe),
                    id + " is still a crafting table recipe");
        }

        // The furnace shape only matches in the oven, not on the crafting table.
        ItemStack cob = new ItemStack(Items.COBBLESTONE);
        // Eight cobblestones around an empty centre, the furnace shape.
        List<ItemStack> grid = List.of(
                cob, cob, cob, cob, ItemStack.EMPTY, cob, cob, cob, cob);
        net.minecraft.world.item.crafting.CraftingInput input =
                net.minecraft.world.item.crafting.CraftingInput.of(3, 3, grid);
        // The same input must find no crafting-table recipe but must match the oven recipe type.
        check(rm.getRecipeFor(RecipeType.CRAFTING, input, level).isEmpty(),
                "crafting table can't make a furnace");
        check(rm.getRecipeFor(ModRegistry.OVEN_RECIPE.get(), input, level).isPresent(),
                "the oven can make a furnace");

        // Wet bricks are scheduled to dry; set clear weather first.
        server.setWeatherParameters(24000, 0, false, false);
        BlockPos pilePos = at.offset(8, 0, 0);
        level.setBlockAndUpdate(pilePos.below(), Blocks.STONE.defaultBlockState());
        // Placing the pile with setBlockAndUpdate is what schedules its drying tick, which the
        // next check looks for.
        level.setBlockAndUpdate(pilePos, ModRegistry.CLAY_BRICK_PILE.get().defaultBlockState()
                .setValue(com.elroren.realisticsurvival.block.ClayBrickPileBlock.COUNT, 3));
        check(level.getBlockTicks().hasScheduledTick(pilePos, ModRegistry.CLAY_BRICK_PILE.get()),
                "wet bricks are scheduled to dry");
        // The scheduled tick is run by hand at once instead of waiting the one to three days.
        level.getBlockState(pilePos).tick(level, pilePos, level.getRandom());
        BlockState pile = level.getBlockState(pilePos);
        check(pile.getValue(com.elroren.realisticsurvival.block.ClayBrickPileBlock.DRY), "bricks dried");
        List<ItemStack> drops =
                Block.getDrops(pile, level, pilePos, null);
        check(drops.size() == 1 && drops.get(0).is(ModRegistry.DRY_CLAY_BRICK.get())
                && drops.get(0).getCount() == 3, "a pile of 3 dry bricks drops 3 dried bricks (" + drops + ")");

        int t = com.elroren.realisticsurvival.block.ClayBrickPileBlock.dryingTime(level.getRandom());
        check(t >= 24000 && t <= 72000, "drying takes 1-3 days (" + t + " ticks)");

        // Build an oven facing each way; each must be recognised and heat up
        // from one lit campfire.
        Direction[] fronts = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        // Ovens are built 7 blocks apart along x, one per direction, each cleared and built unlit.
        for (int i = 0; i < 4; i++) {
            BlockPos origin = at.offset(i * 7, 0, 0);
            var built = buildOven(level, origin, fronts[i], false);
            // The search starts from the far top corner, local (3, 4, 3), and must still recover
            // the same origin and facing.
            var found = BrickOven.find(level, built.at(3, 4, 3));
            check(found != null && found.front() == fronts[i] && found.origin().equals(origin),
                    "oven facing " + fronts[i] + " is recognised");
            if (found != null) {
                check(!found.lit(level), "unlit oven is cold");
                // Lighting only the first of the campfires must be enough to make the oven count
                // as lit.
                BlockPos fire = found.campfires()[0];
                level.setBlockAndUpdate(fire, level.getBlockState(fire).setValue(CampfireBlock.LIT, true));
                check(found.lit(level), "one lit campfire heats the oven");
            }
        }

        // The oven is a workbench: fill the grid from the north-facing oven
        // and see what it shows and what it uses up.
        var o = BrickOven.find(level, at);
        if (o == null) return;
        FakePlayer smith = FakePlayerFactory.getMinecraft(level);
        // The smith stands in the doorway at local (1, 1, 0).
        smith.setPos(o.at(1, 1, 0).getX() + 0.5, o.at(1, 1, 0).getY(), o.at(1, 1, 0).getZ() + 0.5);
        BlockPos wallPos = o.at(0, 1, 0);
        var menu = new com.elroren.realisticsurvival.block.OvenMenu(
                0, smith.getInventory(), ContainerLevelAccess.create(level, wallPos), wallPos);
        // Menu slot 0 is the result and slots 1 to 9 are the grid; grid index 4, the centre, stays
        // empty to form the furnace shape.
        for (int i = 0; i < 9; i++) if (i != 4) menu.getSlot(1 + i).set(new ItemStack(Items.COBBLESTONE));
        check(menu.getSlot(0).getItem().is(Items.FURNACE), "oven workbench shows a furnace ("
                + menu.getSlot(0).getItem() + ")");
        // Taking the result through onTake is what consumes the ingredients, which the next check
        // looks for in slot 1.
        menu.getSlot(0).onTake(smith, menu.getSlot(0).getItem());
        check(menu.getSlot(1).getItem().isEmpty(), "making it used up the cobblestone");
        check(menu.stillValid(smith), "workbench stays open while the oven is hot");
        // Closes the menu for the smith once the checks on it are done.
        menu.removed(smith);

        // Knock out one wall block: the oven stops working and says why.
        level.setBlockAndUpdate(o.at(3, 2, 2), Blocks.AIR.defaultBlockState());
        check(BrickOven.find(level, o.at(0, 0, 0)) == null, "an oven with a missing wall isn't an oven");
        net.minecraft.network.chat.Component missing = BrickOven.whatsMissing(level, o.at(0, 0, 0));
        var contents = (net.minecraft.network.chat.contents.TranslatableContents) missing.getContents();
        // The message is translatable; the check expects a key ending in missing.wall and a first
        // argument of 3 for the block removed at local height 2.
        check(contents.getKey().endsWith("missing.wall") && "3".equals(String.valueOf(contents.getArgs()[0])),
                "it says what's missing: " + contents.getKey() + " layer " + contents.getArgs()[0]);
    }

    // ---------- campfire

    private static BlockPos flat(ServerLevel level, BlockPos at, int height) {
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
            level.setBlockAndUpdate(at.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
            for (int y = 0; y <= height; y++) {
                level.setBlockAndUpdate(at.offset(x, y, z), Blocks.AIR.defaultBlockState());
            }
        }
        return at;
    }

    /**
     * Covers the mod's campfire from its recipe through lighting, burning, warmth, heating a pot,
     * dying to embers and relighting. All of it works on one CampfireData taken from the placed
     * block entity.
     */
    private static void campfire(MinecraftServer server, ServerLevel level, BlockPos at) {
        check(server.getRecipeManager().byKey(ResourceKey.create(
                Registries.RECIPE, RealisticSurvival.id("bow_drill"))).isPresent(), "recipe bow_drill");

        // The campfire costs rocks, not a lump of coal.
        var campfireRecipe = server.getRecipeManager().byKey(ResourceKey.create(
                Registries.RECIPE, Identifier.withDefaultNamespace("campfire")));
        // The vanilla-namespace campfire recipe must be shaped and have an ingredient that accepts
        // the mod's rock.
        check(campfireRecipe.isPresent()
                && campfireRecipe.get().value() instanceof net.minecraft.world.item.crafting.ShapedRecipe sr
                && sr.pattern.ingredients().stream().anyMatch(i -> i.isPresent()
                        && i.get().test(new ItemStack(ModRegistry.ROCK.get()))),
                "campfire recipe is the realistic one (rocks, not coal)");

        BlockPos pos = flat(level, at, 3);
        level.setBlockAndUpdate(pos, ModRegistry.CAMPFIRE_BLOCK.get().defaultBlockState());
        BlockState state = level.getBlockState(pos);
        check(state.is(BlockTags.CAMPFIRES), "realistic campfire is a campfire");
        check(!state.getValue(RealisticCampfireBlock.LIT), "campfire starts unlit");
        // The rest of the method needs the block entity, so it stops here with a failure if there
        // is none.
        if (!(level.getBlockEntity(pos) instanceof CampfireBlockEntity be)) { fail("campfire has a campfire block entity"); return; }

        check(new ItemStack(ModRegistry.PLANT_FIBRE.get()).is(ModRegistry.KINDLING), "plant fibre is kindling");

        // Empty campfire refuses to light, and says what it needs.
        CampfireData d = RealisticCampfireBlock.data(be);
        check(RealisticCampfireBlock.notReadyReason(state, d) != null, "empty campfire can't be lit");
        d.kindling = new ItemStack(ModRegistry.PLANT_FIBRE.get(), 2);
        d.fuel = new ItemStack(Items.OAK_LOG, 2);
        check(RealisticCampfireBlock.light(level, pos), "campfire lights with kindling and fuel");
        state = level.getBlockState(pos);
        check(state.getValue(RealisticCampfireBlock.LIT), "campfire is lit");
        // Lighting takes one kindling and one log, going from 2 each to 1 each, and starts the
        // burn counter.
        check(d.kindling.getCount() == 1 && d.fuel.getCount() == 1 && d.burn > 0, "lighting used kindling and a log");

        // Burn it down a little: fuel is consumed over time.
        float before = d.burn;
        // serverTick is called directly 20 times, re-reading the block state each time because
        // lighting changed it.
        for (int i = 0; i < 20; i++) RealisticCampfireBlock.serverTick(level, pos, level.getBlockState(pos), be);
        check(d.burn < before, "fuel burns down (" + before + " -> " + d.burn + ")");

        // A larger fire is warmer at the same distance.
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // The fake player stands 3 blocks east of the fire's centre, at the fire's height, for
        // both readings.
        player.setPos(pos.getX() + 3.5, pos.getY(), pos.getZ() + 0.5);
        float warmMedium = com.elroren.realisticsurvival.survival.SurvivalTicker.ambient(player, level);
        // Only SIZE changes between the two readings, so any difference in warmth comes from the
        // fire's size.
        level.setBlockAndUpdate(pos, level.getBlockState(pos).setValue(RealisticCampfireBlock.SIZE, 3));
        float warmLarge = com.elroren.realisticsurvival.survival.SurvivalTicker.ambient(player, level);
        check(warmLarge > warmMedium, "large fire is warmer (" + warmMedium + " -> " + warmLarge + ")");

        // The pot above the fire gets hot, same as above a lit campfire.
        level.setBlockAndUpdate(pos.above(), ModRegistry.COOKING_POT_BLOCK.get()
                .defaultBlockState().setValue(CookingPotBlock.WATER, 2));
        check(CookingPotBlock.isHeated(level, pos.above()), "pot is heated by the realistic campfire");
        // The pot is removed again so it does not affect the burn-out steps below.
        level.setBlockAndUpdate(pos.above(), Blocks.AIR.defaultBlockState());

        // Run out of fuel while burning: the fire dies to embers and a bed of
        // coals remains. Adding fuel to the embers relights it.
        d.fuel = ItemStack.EMPTY;
        // With no fuel left and a burn value of 0.5, the fire is expected to go out within three
        // ticks.
        d.burn = 0.5f;
        for (int i = 0; i < 3; i++) RealisticCampfireBlock.serverTick(level, pos, level.getBlockState(pos), be);
        state = level.getBlockState(pos);
        check(!state.getValue(RealisticCampfireBlock.LIT)
                && state.getValue(RealisticCampfireBlock.EMBERS) && d.embers > 0, "out of fuel it dies to embers");
        d.fuel = new ItemStack(Items.STICK, 3);
        // A single tick with sticks added to the hot embers must be enough to relight.
        RealisticCampfireBlock.serverTick(level, pos, level.getBlockState(pos), be);
        check(level.getBlockState(pos).getValue(RealisticCampfireBlock.LIT), "fuel on hot embers relights it");

        // The value is logged in the message, whatever it is, as long as it is above zero.
        check(RealisticCampfireBlock.secondsLeft(d, 2) > 0, "fuel time left = "
                + RealisticCampfireBlock.secondsLeft(d, 2) + "s");
    }

    // ---------- tree felling

    private static void tree(ServerLevel level, BlockPos at) {
        BlockPos base = flat(level, at, 9);
        BlockState leaves = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1);
        // The canopy is 5 by 5 for heights 3 to 5 and 3 by 3 at height 6. The logs placed
        // afterwards replace the leaves in the centre column.
        for (int y = 3; y <= 6; y++) {
            for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
                if (y == 6 && (Math.abs(x) > 1 || Math.abs(z) > 1)) continue;
                // UPDATE_CLIENTS sends the change to clients without updating neighbours, so the
                // leaves don't decay and the logs aren't disturbed while the tree is built.
                level.setBlock(base.offset(x, y, z), leaves, Block.UPDATE_CLIENTS);
            }
        }
        for (int y = 0; y <= 5; y++) level.setBlock(base.above(y), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_CLIENTS);

        // The cutter stands 3 blocks west of the trunk, on its centre line, so the tree should
        // fall towards +x.
        FallingTree tree = TreeFelling.fell(level, base, base.getX() + 0.5 - 3, base.getZ() + 0.5);
        if (tree == null) { fail("tree fells"); return; }
        check(true, "tree fells with " + tree.parts().size() + " blocks");
        // One trunk block and one leaf block must both be gone, showing the tree became an entity.
        check(level.getBlockState(base.above(2)).isAir() && level.getBlockState(base.offset(1, 4, 0)).isAir(),
                "tree blocks left the world");

        // Part (0, 5, 0) is the top log, relative to the base; where it lands shows which way the
        // tree fell.
        Vec3 top = tree.landedCentre(new FallingTree.Part(new BlockPos(0, 5, 0), Blocks.OAK_LOG.defaultBlockState()));
        check(top.x > base.getX() + 3, "tree falls away from the cutter (top lands at x+"
                + (top.x - base.getX()) + ")");

        // Let it fall and land.
        for (int i = 0; i < 80 && !tree.isRemoved(); i++) tree.tick();
        check(tree.isRemoved(), "tree landed");
        AABB box = new AABB(base).inflate(12);
        // Oak log item entities within 12 blocks of the base are counted, by stack count, to see
        // what the landing dropped.
        int logs = level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, box).stream()
                .filter(e -> e.getItem().is(Items.OAK_LOG)).mapToInt(e -> e.getItem().getCount()).sum();
        check(logs == 5, "fallen tree dropped its logs (" + logs + ")");

        // A log column topped with placed leaves isn't a tree and doesn't fall.
        BlockPos wall = flat(level, base.offset(0, 0, 7), 4);
        for (int y = 0; y <= 3; y++) level.setBlock(wall.above(y), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(wall.above(4), Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), Block.UPDATE_CLIENTS);
        check(TreeFelling.fell(level, wall, wall.getX() - 3, wall.getZ()) == null,
                "log column with placed leaves doesn't fall");

        // Chopping: each cut takes a layer off the bottom log until the core
        // is cut and the tree falls.
        BlockPos b2 = flat(level, base.offset(0, 0, -9), 9);
        for (int y = 3; y <= 6; y++) {
            for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
                if (y == 6 && (Math.abs(x) > 1 || Math.abs(z) > 1)) continue;
                level.setBlock(b2.offset(x, y, z), leaves, Block.UPDATE_CLIENTS);
            }
        }
        for (int y = 0; y <= 5; y++) level.setBlock(b2.above(y), Blocks.BIRCH_LOG.defaultBlockState(), Block.UPDATE_CLIENTS);
        FakePlayer chopper = FakePlayerFactory.getMinecraft(level);
        // Survival mode and not sneaking, so destroyBlock goes through the chopping path and not a
        // plain break.
        chopper.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);
        chopper.setShiftKeyDown(false);
        // The chopper stands 1.5 blocks north of the trunk's centre, so the tree should fall
        // towards +z.
        chopper.setPos(b2.getX() + 0.5, b2.getY(), b2.getZ() - 1.5);
        chopper.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FLINT_HATCHET.get()));
        // Each of the first three breaks must leave a ChoppedLogBlock whose STAGE equals the cut
        // number, with the log above still in place.
        for (int cut = 1; cut <= 3; cut++) {
            chopper.gameMode.destroyBlock(b2);
            BlockState st = level.getBlockState(b2);
            check(st.getBlock() instanceof com.elroren.realisticsurvival.block.ChoppedLogBlock
                    && st.getValue(com.elroren.realisticsurvival.block.ChoppedLogBlock.STAGE) == cut,
                    "cut " + cut + " takes a layer off (" + st + ")");
            check(level.getBlockState(b2.above()).is(Blocks.BIRCH_LOG), "tree still standing after cut " + cut);
        }
        // FallingTree entities already near the trunk are counted first, so the fourth cut is
        // judged by whether it adds exactly one.
        int before = level.getEntitiesOfClass(FallingTree.class, new AABB(b2).inflate(4)).size();
        chopper.gameMode.destroyBlock(b2);
        List<FallingTree> fallen = level.getEntitiesOfClass(FallingTree.class, new AABB(b2).inflate(4));
        check(fallen.size() == before + 1 && level.getBlockState(b2).isAir()
                && level.getBlockState(b2.above()).isAir(), "cutting the core fells the tree");
        if (fallen.size() > before) {
            // The last entity in the list is taken as the newly felled tree and its top log's
            // landing spot is checked.
            Vec3 top2 = fallen.get(fallen.size() - 1)
                    .landedCentre(new FallingTree.Part(new BlockPos(0, 5, 0), Blocks.BIRCH_LOG.defaultBlockState()));
            check(top2.z > b2.getZ() + 3, "chopped tree falls away from the chopper (z+"
                    + (top2.z - b2.getZ()) + ")");
            // Every FallingTree near the trunk is removed so none is left in the world.
            fallen.forEach(Entity::discard);
        }

        // Better axes fell a tree in fewer cuts.
        int[] expect = {4, 3, 2};
        Item[] axes = {Items.WOODEN_AXE, Items.IRON_AXE, Items.DIAMOND_AXE};
        for (int i = 0; i < axes.length; i++) {
            chopper.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(axes[i]));
            check(TreeFelling.cutsToFell(chopper, Blocks.OAK_LOG.defaultBlockState()) == expect[i],
                    axes[i] + " fells in " + expect[i] + " cuts");
        }
        chopper.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FLINT_HATCHET.get()));
        check(TreeFelling.cutsToFell(chopper, Blocks.OAK_LOG.defaultBlockState()) == 4,
                "flint hatchet fells in 4 cuts");

        // Sneaking breaks a log normally.
        level.setBlock(b2, Blocks.BIRCH_LOG.defaultBlockState(), Block.UPDATE_CLIENTS);
        chopper.setShiftKeyDown(true);
        chopper.gameMode.destroyBlock(b2);
        check(level.getBlockState(b2).isAir(), "sneaking breaks a log normally");
        chopper.setShiftKeyDown(false);
        // Sneaking is turned off and the hand emptied so the shared fake player is left in a
        // neutral state.
        chopper.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /**
     * Private and empty, so the class is used only through its static members.
     */
    private SelfTest() {}
}
