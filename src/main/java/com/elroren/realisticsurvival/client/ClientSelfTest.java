/*
 * Runs a scripted visual test on the client. Once a player and level exist, each client tick
 * advances a counter, and fixed tick numbers trigger steps that build scenes, open screens, take
 * screenshots, log results and finally stop the game. World changes are queued onto the integrated
 * server thread with server.execute, while camera, screen and screenshot steps run directly on the
 * client thread. setUpScene records the player's block position in base, and every later scene is
 * laid out as offsets from it, so it has to run first. The mining phase has no fixed length, so
 * the steps after it are timed from the tick its screen closed, with tick 2400 as a fallback stop.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.SelfTest;
import com.elroren.realisticsurvival.block.BrickOven;
import com.elroren.realisticsurvival.block.CampfireData;
import com.elroren.realisticsurvival.block.ChoppedLogBlock;
import com.elroren.realisticsurvival.block.CookingPotBlock;
import com.elroren.realisticsurvival.block.OvenMenu;
import com.elroren.realisticsurvival.block.RealisticCampfireBlock;
import com.elroren.realisticsurvival.entity.ThrownSpear;
import com.elroren.realisticsurvival.survival.OreMining;
import com.elroren.realisticsurvival.survival.Spoilage;
import com.elroren.realisticsurvival.survival.SurvivalState;
import com.elroren.realisticsurvival.survival.TreeFelling;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Dev-only: run with -Drealisticsurvival.clienttest to stage a series of scenes, open screens and menus,
 * take screenshots, drive the mining minigame, and quit.
 */
public final class ClientSelfTest {
    /**
     * Only the presence of the system property is checked; its value is ignored.
     */
    public static boolean enabled() {
        return System.getProperty("realisticsurvival.clienttest") != null;
    }

    /**
     * Counts only ticks on which both the player and the level exist, so the schedule starts when
     * the world is joined rather than at client start-up.
     */
    private static int ticks;

    /**
     * Each step fires at most once, because ticks only grows and each check matches a single
     * value. The gap between a server-side setup and its screenshot gives the queued server task
     * time to run and the changed blocks time to reach the client and render.
     */
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        ticks++;
        try {
            if (ticks == 80) {
                setUpScene(mc);
            }
            // The 120-tick wait after setUpScene lets its server task and the resulting block and
            // inventory updates arrive before the first screenshot.
            if (ticks == 200) {
                shot(mc, "1_scene.png");
            }
            if (ticks == 220) {
                mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            }
            if (ticks == 260) {
                shot(mc, "2_third_person.png");
            }
            if (ticks == 280) {
                // Returns to first person before the inventory opens, so later screenshots are
                // taken from the player's view.
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                mc.gui.setScreen(new InventoryScreen(mc.player));
            }
            if (ticks == 320) {
                shot(mc, "3_inventory.png");
            }
            if (ticks == 340) {
                mc.gui.setScreen(null);
            }
            if (ticks == 360) {
                // Clears a wider area around the first scene and swaps its vanilla campfire for
                // the mod's campfire, which the campfire menu and lighting screen then use.
                setUpFireAndTree(mc);
            }
            if (ticks == 400) {
                // The menu is opened on the server, and the client shows the matching screen after
                // the server's response, so the screenshot waits 40 ticks.
                openCampfireMenu(mc);
            }
            if (ticks == 440) {
                shot(mc, "4_campfire_menu.png");
            }
            if (ticks == 450) {
                mc.gui.setScreen(null);
            }
            if (ticks == 460) {
                // Open the lighting minigame on the staged campfire.
                BlockPos fire = base.offset(0, 0, 3);
                // base is read here on the client thread, which relies on setUpScene having set it
                // on the server thread well before tick 460.
                mc.gui.setScreen(new LightingScreen(fire, 3, 0.22f, false, false));
            }
            if (ticks == 485) {
                shot(mc, "5_lighting_game.png");
            }
            if (ticks == 495) {
                mc.gui.setScreen(null);
            }
            if (ticks == 505) {
                // Screenshot names follow their content rather than their order: the chop stages
                // are captured at 505, before the felling at 520 hides nothing of them but changes
                // the scene.
                shot(mc, "8_chop_stages.png");
            }
            if (ticks == 520) {
                // Shot 6 is taken 20 ticks after felling to catch the fall in progress, and shot 7
                // is taken 80 ticks after it, when the tree is down.
                fellTree(mc);
            }
            if (ticks == 540) {
                shot(mc, "6_tree_falling.png");
            }
            if (ticks == 600) {
                shot(mc, "7_tree_fallen.png");
            }
            if (ticks == 610) {
                // Also stores the oven's wall position in ovenWall, which openOven reads 50 ticks
                // later.
                buildOvenScene(mc);
            }
            if (ticks == 650) {
                shot(mc, "9_brick_oven.png");
            }
            if (ticks == 660) {
                openOven(mc);
            }
            if (ticks == 690) {
                shot(mc, "10_oven_menu.png");
            }
            if (ticks == 700) {
                mc.gui.setScreen(null);
            }
            if (ticks == 720) {
                buildFoodScene(mc);
            }
            if (ticks == 770) {
                shot(mc, "11_drying_and_salt.png");
            }
            if (ticks == 780) {
                // The inventory is refilled on the server at 780 and opened at 800, so the synced
                // stacks appear in the screen and in the tooltips read at 830.
                fillFoodInventory(mc);
            }
            if (ticks == 800) {
                mc.gui.setScreen(new InventoryScreen(mc.player));
            }
            if (ticks == 830) {
                shot(mc, "12_food_freshness.png");
                logTooltips(mc);
            }
            if (ticks == 840) {
                mc.gui.setScreen(null);
            }
            if (ticks == 860) {
                // After this, nothing is scheduled by fixed tick except the 2400 fallback; the
                // mining screen's own open and close ticks drive the rest.
                startMining(mc);
            }
            // Checked on every tick, because the mining screen appears whenever the server-side
            // start reaches the client, not at a known tick.
            if (mc.gui.screen() instanceof MiningScreen ms) {
                // -1 means not yet seen. The first tick a MiningScreen is open becomes the
                // reference for the start screenshot and the bot.
                if (miningOpened < 0) miningOpened = ticks;
                if (ticks == miningOpened + 6)  shot(mc, "13_mining_start.png");
                // From 11 ticks after opening, the bot takes one step per tick until the screen
                // closes.
                if (ticks > miningOpened + 10)  ms.botStep();
                if (ticks == miningOpened + 140) shot(mc, "14_mining_dig.png");
                // Holds the last open screen so its counters can still be read on the first tick
                // after it closes.
                lastMining = ms;
            } else if (lastMining != null && miningClosed < 0) {
                // Runs once, because setting miningClosed makes this branch fail on every later
                // tick. For example, a screen opened at 870 and closed at 1100 logs 230 ticks.
                miningClosed = ticks;
                RealisticSurvival.LOGGER.info("CLIENTTEST mining {}/{} ore, {} pieces left, {} swings in {} ticks",
                        lastMining.collected, lastMining.totalOre, lastMining.piecesLeft(), lastMining.actions,
                        ticks - miningOpened);
            }
            // Each step from here on is timed from the close tick and stays idle while
            // miningClosed is -1.
            if (miningClosed > 0 && ticks == miningClosed + 15) shot(mc, "15_mined.png");
            if (miningClosed > 0 && ticks == miningClosed + 25) buildBlocksScene(mc);
            if (miningClosed > 0 && ticks == miningClosed + 70) {
                shot(mc, "16_rubble_and_fence.png");
                Item.TooltipContext ctx =
                        Item.TooltipContext.of(mc.level);
                // Slot 3 holds the iron pickaxe whose sharpness buildBlocksScene set to 22, 45
                // ticks earlier. Its tooltip is read from the client's synced copy.
                ItemStack dull = mc.player.getInventory().getItem(3);
                java.util.List<net.minecraft.network.chat.Component> lines =
                        dull.getTooltipLines(ctx, mc.player, net.minecraft.world.item.TooltipFlag.NORMAL);
                RealisticSurvival.LOGGER.info("CLIENTTEST tooltip {}",
                        String.join(" | ", lines.stream().map(c -> c.getString()).toList()));
            }
            if (miningClosed > 0 && ticks == miningClosed + 74) {
                // Drives the friction screen without input: 15 simulated steps now, the heat
                // logged 6 ticks later, then 20 more steps before the success result is logged.
                FrictionScreen friction = new FrictionScreen(base, 24, 0.125f, false);
                mc.gui.setScreen(friction);
                friction.simulate(15);
            }
            if (miningClosed > 0 && ticks == miningClosed + 80) {
                shot(mc, "17_hand_drill.png");
                // Only runs if the friction screen is still the open screen at this tick.
                if (mc.gui.screen() instanceof FrictionScreen f) {
                    RealisticSurvival.LOGGER.info("CLIENTTEST friction heat {}", f.heat());
                    f.simulate(20);
                    RealisticSurvival.LOGGER.info("CLIENTTEST friction success {}", f.succeeded());
                }
            }
            if (miningClosed > 0 && ticks == miningClosed + 90) buildSpearScene(mc);
            if (miningClosed > 0 && ticks == miningClosed + 110) shot(mc, "18_thrown_spears.png");
            // Gives the player a flint spear in slot 0, moves them to the spear strip and switches
            // to first person.
            if (miningClosed > 0 && ticks == miningClosed + 125) holdSpear(mc);
            if (miningClosed > 0 && ticks == miningClosed + 140) shot(mc, "19_spear_hold_first.png");
            if (miningClosed > 0 && ticks == miningClosed + 142) {
                // Starts using the held spear on the client. The shots at +150 and +162 catch the
                // charge part way and further on.
                mc.player.startUsingItem(net.minecraft.world.InteractionHand.MAIN_HAND);
            }
            if (miningClosed > 0 && ticks == miningClosed + 150) shot(mc, "20a_spear_charge_first_half.png");
            if (miningClosed > 0 && ticks == miningClosed + 162) shot(mc, "20_spear_charge_first.png");
            if (miningClosed > 0 && ticks == miningClosed + 164) {
                // Stops the charge before the view changes, so the third-person hold is shot
                // without it and a new charge starts at +182.
                mc.player.stopUsingItem();
                mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            }
            if (miningClosed > 0 && ticks == miningClosed + 180) shot(mc, "21_spear_hold_third.png");
            if (miningClosed > 0 && ticks == miningClosed + 182) {
                mc.player.startUsingItem(net.minecraft.world.InteractionHand.MAIN_HAND);
            }
            if (miningClosed > 0 && ticks == miningClosed + 200) shot(mc, "22_spear_charge_third.png");
            if (miningClosed > 0 && ticks == miningClosed + 202) {
                mc.player.stopUsingItem();
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            }
            if (miningClosed > 0 && ticks == miningClosed + 220) shot(mc, "23_spear_hold_back.png");
            // The tick 2400 check ends the run even if mining never opened or never closed, since
            // miningClosed then stays -1.
            if ((miningClosed > 0 && ticks == miningClosed + 235) || ticks == 2400) {
                RealisticSurvival.LOGGER.info("CLIENTTEST DONE");
                mc.stop();
            }
        } catch (Throwable t) {
            // Any exception or error thrown on the client thread during a step stops the game
            // instead of leaving the test stuck. Work queued with server.execute runs on the
            // server thread, so its exceptions do not reach this handler.
            RealisticSurvival.LOGGER.error("CLIENTTEST exception", t);
            mc.stop();
        }
    }

    /**
     * Player block position recorded by setUpScene. It stays BlockPos.ZERO until that server task
     * runs, and every scene offsets from it.
     */
    private static BlockPos base = BlockPos.ZERO;

    /**
     * Clears x -7..7 and z 1..18 up to y 10 with a grass floor, then stages the mod campfire with
     * a cooking pot, a small oak, a bow drill and three chopped stumps.
     */
    private static void setUpFireAndTree(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            // Clear the area toward +Z, keeping only the campfire column (fire and pot) in place.
            for (int x = -7; x <= 7; x++) {
                for (int z = 1; z <= 18; z++) {
                    level.setBlockAndUpdate(base.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
                    for (int y = 0; y <= 10; y++) {
                        BlockPos q = base.offset(x, y, z);
                        // Keeps the two blocks of the campfire column at (0, 3), the campfire and
                        // the pot from setUpScene, so that spot is not turned to air.
                        if (!(x == 0 && z == 3 && y <= 1)) {
                            level.setBlockAndUpdate(q, Blocks.AIR.defaultBlockState());
                        }
                    }
                }
            }
            // A fire with kindling and wood inside, lit and set to a larger size.
            BlockPos fire = base.offset(0, 0, 3);
            // Replaces the vanilla campfire with the mod's campfire, whose block entity carries
            // CampfireData.
            level.setBlockAndUpdate(fire, ModRegistry.CAMPFIRE_BLOCK.get().defaultBlockState());
            if (level.getBlockEntity(fire) instanceof CampfireBlockEntity be) {
                // Kindling and fuel are filled before light is called, so the fire is lit with 6
                // plant fibre and 12 oak logs inside.
                CampfireData d = RealisticCampfireBlock.data(be);
                d.kindling = new ItemStack(ModRegistry.PLANT_FIBRE.get(), 6);
                d.fuel = new ItemStack(Items.OAK_LOG, 12);
                RealisticCampfireBlock.light(level, fire);
                // Reads the state back after light, so SIZE is applied on top of the lit state
                // rather than on the block's default state.
                level.setBlockAndUpdate(fire, level.getBlockState(fire).setValue(RealisticCampfireBlock.SIZE, 3));
            }
            level.setBlockAndUpdate(fire.above(),
                    ModRegistry.COOKING_POT_BLOCK.get().defaultBlockState()
                            .setValue(CookingPotBlock.WATER, 3)
                            .setValue(CookingPotBlock.BOILED, true)
                            .setValue(CookingPotBlock.ON_CAMPFIRE, true));
            // A small oak to fell, placed off to the side.
            BlockPos tree = base.offset(3, 0, 9);
            // Distance 1 marks the leaves as directly next to a log.
            BlockState leaves = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1);
            // Layers y 3..5 are 5x5 and y 6 is trimmed to 3x3, giving 84 leaf positions. Three of
            // them, the centre at y 3..5, are overwritten by the trunk below.
            for (int y = 3; y <= 6; y++) {
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        if (y == 6 && (Math.abs(x) > 1 || Math.abs(z) > 1)) continue;
                        // UPDATE_CLIENTS sends the change to clients without neighbour updates, so the
                        // logs and leaves do not react to each other while being placed.
                        level.setBlock(tree.offset(x, y, z), leaves, Block.UPDATE_CLIENTS);
                    }
                }
            }
            // The trunk is placed after the leaves, so its blocks at y 3..5 replace the centre
            // leaves. With UPDATE_CLIENTS the trunk and leaves are set without neighbour updates.
            for (int y = 0; y <= 5; y++) level.setBlock(tree.above(y), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_CLIENTS);
            // A bow drill in the last hotbar slot.
            p.getInventory().setItem(8, new ItemStack(ModRegistry.BOW_DRILL.get()));
            // Three oak stumps at chop stages 1 to 3, topped by logs.
            for (int i = 0; i < 3; i++) {
                // Stumps sit at x -2, -4 and -6 on row z 6, with stage i + 1 giving stages 1, 2
                // and 3.
                BlockPos stump = base.offset(-2 - (i * 2), 0, 6);
                level.setBlockAndUpdate(stump, ModRegistry.CHOPPED_LOGS.get("oak").get().defaultBlockState()
                        .setValue(ChoppedLogBlock.STAGE, i + 1));
                level.setBlockAndUpdate(stump.above(), Blocks.OAK_LOG.defaultBlockState());
            }
        });
    }

    /**
     * Opens the campfire menu for the fire at (0, 3). It does nothing if that position no longer
     * holds a CampfireBlockEntity.
     */
    private static void openCampfireMenu(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            BlockPos fire = base.offset(0, 0, 3);
            if (p.level().getBlockEntity(fire) instanceof CampfireBlockEntity be) {
                // The fire position is passed to openMenu along with the provider, so the client
                // side of the menu knows which campfire it shows.
                p.openMenu(new net.minecraft.world.SimpleMenuProvider(
                        (id, inv, pl) -> com.elroren.realisticsurvival.block.CampfireMenu.forCampfire(id, inv, be, fire),
                        net.minecraft.network.chat.Component.translatable("container.realisticsurvival.campfire")), fire);
            }
        });
    }

    /**
     * Moves the player back to the scene origin facing the tree, then fells the oak staged at (3,
     * 9).
     */
    private static void fellTree(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            // Stand back facing the tree, then fell it.
            p.teleportTo(level, base.getX() + 0.5, base.getY(), base.getZ() + 0.5, java.util.Set.of(), -38f, -8f, true);
            BlockPos tree = base.offset(3, 0, 9);
            // The extra point passed is six blocks toward -X from the trunk centre at the same Z.
            TreeFelling.fell(level, tree, tree.getX() + 0.5 - 6.0, tree.getZ() + 0.5);
            // The trunk base is set to air after TreeFelling.fell returns.
            level.setBlockAndUpdate(tree, Blocks.AIR.defaultBlockState());
        });
    }

    /**
     * Wall position of the formed oven. buildOvenScene sets it and openOven reads it, so the oven
     * scene must be built first.
     */
    private static BlockPos ovenWall = BlockPos.ZERO;

    private static void buildOvenScene(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            // A formed oven, with a cleared row and two clay-brick piles in front of it.
            BrickOven.Oven o = SelfTest.buildOven(level, base.offset(-6, 0, 10), Direction.NORTH, true);
            BrickOven.setFormed(level, o, true);
            ovenWall = o.at(0, 1, 0);
            // Row z 6 from x -7 to 0 is cleared up to y 2, which removes the chop-stage stumps and
            // the logs on top of them.
            for (int x = -7; x <= 0; x++) {
                for (int y = 0; y <= 2; y++) {
                    level.setBlockAndUpdate(base.offset(x, y, 6), Blocks.AIR.defaultBlockState());
                }
            }
            // two clay-brick piles of 4 bricks each, the second one dry
            for (int i = 0; i < 2; i++) {
                // The piles go at x -1 and -2 on row z 8 with a grass block under each. Only the
                // second pile, at x -2, has DRY set.
                BlockPos pile = base.offset(-1 - i, 0, 8);
                level.setBlockAndUpdate(pile.below(), Blocks.GRASS_BLOCK.defaultBlockState());
                level.setBlockAndUpdate(pile, ModRegistry.CLAY_BRICK_PILE.get().defaultBlockState()
                        .setValue(com.elroren.realisticsurvival.block.ClayBrickPileBlock.COUNT, 4)
                        .setValue(com.elroren.realisticsurvival.block.ClayBrickPileBlock.DRY, i == 1));
            }
            // Face the oven.
            p.teleportTo(level, base.getX() - 3.0, base.getY(), base.getZ() + 3.5, java.util.Set.of(), 0f, 8f, true);
        });
    }

    /** Open the oven's menu server-side so its GUI can be shown. */
    private static void openOven(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            // A local copy of ovenWall is captured so the menu factory below uses the position
            // read when this task runs.
            BlockPos wall = ovenWall;
            p.openMenu(new net.minecraft.world.SimpleMenuProvider(
                    (id, inv, pl) -> new OvenMenu(id, inv,
                            net.minecraft.world.inventory.ContainerLevelAccess.create(p.level(), wall), wall),
                    net.minecraft.network.chat.Component.translatable("container.realisticsurvival.oven")), wall);
            // openMenu sets containerMenu, so the check right after it sees the new OvenMenu
            // unless opening failed.
            if (p.containerMenu instanceof OvenMenu menu) {
                // Fill slots 1-9 with cobblestone, leaving the centre one empty.
                for (int i = 0; i < 9; i++) {
                    if (i == 4) continue;                         // skip the centre slot
                    // The loop index i runs 0..8 and maps to menu slots 1..9. Skipping i == 4
                    // leaves slot 5 empty.
                    menu.getSlot(1 + i).set(new ItemStack(Items.COBBLESTONE));
                }
            }
        });
    }

    /** Lay out the food/drying/salt scene: a drying rack over a lit campfire, a second rack without fire, a salt pot on another campfire, and a chest beside packed ice. */
    private static void buildFoodScene(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            // remove dropped items and falling trees left over from earlier scenes
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "kill @e[type=item]");
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "kill @e[type=realisticsurvival:falling_tree]");
            // reclaim the area: grass at y -1 and air above (y 0..6)
            for (int x = -1; x <= 9; x++) {
                for (int z = 8; z <= 17; z++) {
                    level.setBlockAndUpdate(base.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
                    for (int y = 0; y <= 6; y++) level.setBlockAndUpdate(base.offset(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
            // a lit campfire with a drying rack above it
            BlockPos fire = base.offset(3, 0, 13);
            // The vanilla campfire is placed already lit through its LIT property; no fuel is
            // involved.
            level.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
            BlockPos rack = fire.above();
            level.setBlockAndUpdate(rack, ModRegistry.DRYING_RACK_BLOCK.get().defaultBlockState());
            if (level.getBlockEntity(rack) instanceof com.elroren.realisticsurvival.block.DryingRackBlockEntity r) {
                r.hang(new ItemStack(Items.BEEF));                       // raw beef, hanging over the fire
                r.hang(new ItemStack(Items.SALMON));
                r.hang(new ItemStack(Items.PORKCHOP));
                r.hang(new ItemStack(Items.APPLE));
            }
            // Three blocks east of the first rack, with no campfire under it, so the two racks can
            // be compared.
            BlockPos sun = base.offset(6, 0, 13);
            level.setBlockAndUpdate(sun, ModRegistry.DRYING_RACK_BLOCK.get().defaultBlockState());
            if (level.getBlockEntity(sun) instanceof com.elroren.realisticsurvival.block.DryingRackBlockEntity r) {
                r.hang(new ItemStack(Items.MUTTON));                     // no fire under this rack
                r.hang(new ItemStack(Items.MUTTON));
                r.hang(new ItemStack(Items.COD));
                r.hang(new ItemStack(ModRegistry.JERKY.get()));
            }
            // a salt pot on a second lit campfire
            BlockPos fire2 = base.offset(0, 0, 13);
            // The salt pot stands on a second lit vanilla campfire at (0, 13), with SALT set to 3
            // and ON_CAMPFIRE set.
            level.setBlockAndUpdate(fire2, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
            level.setBlockAndUpdate(fire2.above(), ModRegistry.COOKING_POT_BLOCK.get().defaultBlockState()
                    .setValue(CookingPotBlock.SALT, 3)
                    .setValue(CookingPotBlock.ON_CAMPFIRE, true));
            // a chest next to packed ice
            level.setBlockAndUpdate(base.offset(8, 0, 13), Blocks.CHEST.defaultBlockState());
            level.setBlockAndUpdate(base.offset(8, 0, 14), Blocks.PACKED_ICE.defaultBlockState());
            level.setBlockAndUpdate(base.offset(8, 1, 14), Blocks.PACKED_ICE.defaultBlockState());
            // face the scene from the front
            p.teleportTo(level, base.getX() + 4.5, base.getY(), base.getZ() + 9.0, java.util.Set.of(), 0f, 18f, true);
        });
    }

    /** A stack of a food item aged by the given number of days (and optionally marked preserved). */
    private static ItemStack aged(Item item, int count, long now, double days, int preserved) {
        // Builds a food stack whose recorded start time lies the given number of days in the past.
        ItemStack s = new ItemStack(item, count);
        // The start time is now minus days times Spoilage.DAY, truncated to a long and then passed
        // through Spoilage.round. For days = 1.8 the start lies 1.8 days' worth of game ticks
        // before now, and a larger days value gives an earlier start.
        s.set(ModRegistry.FOOD_START.get(), Spoilage.round(now - (long) (days * Spoilage.DAY)));
        // A preserved value of 0 means no PRESERVED component is set, so callers pass 0 for
        // unpreserved food.
        if (preserved != 0) s.set(ModRegistry.PRESERVED.get(), preserved);
        return s;
    }

    /** Fill the player's inventory with foods of different ages, so their tooltips can be compared. */
    private static void fillFoodInventory(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            long now = p.level().getGameTime();
            net.minecraft.world.entity.player.Inventory inv = p.getInventory();
            // The inventory is cleared first, so nothing from earlier scenes appears next to the
            // compared food.
            inv.clearContent();
            // Ages run from 0.2 to 6 days and use the server's game time as now, so the client
            // tooltips show freshness relative to the same clock.
            inv.setItem(0,  aged(Items.BEEF, 6, now, 0.2, 0));                                       // fresh beef
            inv.setItem(1,  aged(Items.BEEF, 3, now, 1.8, 0));                                       // older beef
            inv.setItem(2,  aged(Items.BEEF, 2, now, 2.6, 0));                                       // oldest beef
            inv.setItem(3,  aged(Items.COOKED_BEEF, 4, now, 1.0, 0));                                // cooked beef
            inv.setItem(4,  aged(Items.BEEF, 8, now, 0.5, Spoilage.SALTED));                         // raw beef, preserved
            inv.setItem(5,  aged(Items.COOKED_PORKCHOP, 5, now, 3.0, Spoilage.SMOKED));              // cooked porkchop, preserved
            inv.setItem(6,  aged(ModRegistry.JERKY.get(), 12, now, 4.0, 0));                         // jerky
            inv.setItem(7,  aged(Items.BREAD, 3, now, 6.0, 0));                                      // bread
            inv.setItem(8,  aged(ModRegistry.DRIED_FRUIT.get(), 9, now, 1.0, 0));                    // dried fruit
            // Stacks made with new ItemStack carry no FOOD_START, unlike the aged stacks around
            // them.
            inv.setItem(9,  new ItemStack(ModRegistry.SALT.get(), 7));                               // salt
            inv.setItem(10, new ItemStack(ModRegistry.ROTTEN_FOOD.get(), 2));                        // rotten food
            inv.setItem(11, new ItemStack(ModRegistry.SALT_WATER_CUP.get()));                        // salt water
            inv.setItem(12, aged(ModRegistry.DRIED_FISH.get(), 5, now, 2.0, 0));                     // dried fish
            inv.setItem(13, new ItemStack(ModRegistry.DRYING_RACK.get(), 2));                        // drying racks
            inv.setItem(14, aged(Items.APPLE, 10, now, 3.0, 0));                                     // apples
            inv.setItem(15, new ItemStack(Items.ROTTEN_FLESH, 4));                                   // rotten flesh
        });
    }

    /** Log the tooltips of the non-empty hotbar items. */
    private static void logTooltips(Minecraft mc) {
        // Reads the client's own copy of the inventory, slots 0..8 only, so the food placed in
        // slots 9..15 is not logged.
        Item.TooltipContext ctx = Item.TooltipContext.of(mc.level);
        for (int i = 0; i < 9; i++) {
            ItemStack s = mc.player.getInventory().getItem(i);
            // Empty hotbar slots are skipped, so only existing stacks produce a log line.
            if (s.isEmpty()) continue;
            java.util.List<net.minecraft.network.chat.Component> lines =
                    s.getTooltipLines(ctx, mc.player, net.minecraft.world.item.TooltipFlag.NORMAL);
            // Each tooltip becomes one log line, with its text lines joined by " | ".
            RealisticSurvival.LOGGER.info("CLIENTTEST tooltip {}", String.join(" | ", lines.stream().map(c -> c.getString()).toList()));
        }
    }

    /**
     * Both use -1 for "not yet". miningOpened is set on the first tick a MiningScreen is open, and
     * miningClosed on the first tick after it is gone.
     */
    private static int miningOpened = -1, miningClosed = -1;
    /**
     * Keeps a reference to the screen after it closes, so its counters can still be logged.
     */
    private static MiningScreen lastMining;

    /**
     * Places diamond ore at (4, 11), gives a diamond pickaxe and stands the player in front of the
     * ore before starting the mining game on the server.
     */
    private static void startMining(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            BlockPos ore = base.offset(4, 0, 11);
            level.setBlockAndUpdate(ore, Blocks.DIAMOND_ORE.defaultBlockState());
            // a diamond pickaxe in the selected slot for the mining minigame
            p.getInventory().setItem(p.getInventory().getSelectedSlot(), new ItemStack(Items.DIAMOND_PICKAXE));
            // The player stands 1.5 blocks toward -Z from the ore. Yaw 0 faces +Z and pitch 30
            // looks down at the ore block.
            p.teleportTo(level, ore.getX() + 0.5, ore.getY(), ore.getZ() - 1.5, java.util.Set.of(), 0f, 30f, true);
            // The state is read back after placement, so the mining game starts with the diamond
            // ore state just set.
            OreMining.start(p, ore, level.getBlockState(ore));
        });
    }

    /** Put a flint spear in the first hotbar slot, select it, and switch to first person. */
    private static void holdSpear(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            p.getInventory().setItem(0, new ItemStack(ModRegistry.FLINT_SPEAR.get()));
            // The slot is selected on the server here. The client learns of the change only after
            // it is synced.
            p.getInventory().setSelectedSlot(0);
            // A spot facing +Z on the cleared spear strip.
            // Stands at z 26.5 on the strip cleared at +90, facing the spears placed at z 28.5.
            p.teleportTo(p.level(), base.getX() + 0.5, base.getY(), base.getZ() + 26.5, java.util.Set.of(), 0f, 10f, true);
        });
        // Runs on the client thread right away, before the queued server task has moved the
        // player.
        mc.options.setCameraType(CameraType.FIRST_PERSON);
    }

    /** Three thrown-spear entities floating over a clear strip: flint, iron, diamond. */
    private static void buildSpearScene(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            // clear a wide strip ahead of the player (+Z), grass underfoot
            int z0 = 24, z1 = 32;
            for (int x = -6; x <= 6; x++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlockAndUpdate(base.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
                    for (int y = 0; y <= 5; y++) level.setBlockAndUpdate(base.offset(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
            // item, x offset, height, pitch, yaw
            Object[][] spears = {
                    {ModRegistry.FLINT_SPEAR.get(), -3.0, 1.9, 0f,  -90f},
                    {ModRegistry.IRON_SPEAR.get(),   0.0, 2.3, 22f, -90f},
                    {ModRegistry.DIAMOND_SPEAR.get(),3.0, 1.2, 55f, -90f},
            };
            for (Object[] sp : spears) {
                // Each spear is built with 7.0f as its last argument and placed by hand below, not
                // thrown.
                ThrownSpear spear = new ThrownSpear(level, p, new ItemStack((Item) sp[0]), 7.0f);
                spear.setNoGravity(true);
                // The casts unbox the array entries, so offsets and heights must stay double
                // literals and angles float literals; an int literal there would throw
                // ClassCastException. For example, the flint spear ends up at x base - 2.5, y base
                // + 1.9, z base + 28.5.
                spear.setPos(base.getX() + 0.5 + (double) sp[1], base.getY() + (double) sp[2], base.getZ() + 28.5);
                spear.setDeltaMovement(Vec3.ZERO);
                spear.setYRot((float) sp[4]);
                spear.setXRot((float) sp[3]);
                // The previous rotation is set equal to the current one, so rendering does not
                // blend from a zero rotation on the first frame.
                spear.yRotO = spear.getYRot();
                spear.xRotO = spear.getXRot();
                level.addFreshEntity(spear);
            }
            // Stand back in the centre looking toward the three spears.
            p.teleportTo(level, base.getX() + 0.5, base.getY(), base.getZ() + 24.5, java.util.Set.of(), 0f, 6f, true);
        });
    }

    /** A clear strip with rubble slabs, rubble walls, and stick fences, plus a matching inventory. */
    private static void buildBlocksScene(Minecraft mc) {
        // Clears x -5..5 and z 14..23 up to y 4, places rubble slabs, rubble walls and stick
        // fences, and loads the matching inventory, stamina and position.
        MinecraftServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            // clear a wide strip ahead of the player (+Z), grass under-foot
            int x0 = -5, x1 = 5, z0 = 14, z1 = 23;
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlockAndUpdate(base.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
                    for (int y = 0; y <= 4; y++) level.setBlockAndUpdate(base.offset(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
            // a row of rubble slabs (bottom / double / top)
            BlockState slab = ModRegistry.RUBBLE_SLAB_BLOCK.get().defaultBlockState();
            // The three slabs at row z 18 show the bottom, double and top slab types side by side.
            level.setBlockAndUpdate(base.offset(-1, 0, 18), slab.setValue(net.minecraft.world.level.block.SlabBlock.TYPE, net.minecraft.world.level.block.state.properties.SlabType.BOTTOM));
            level.setBlockAndUpdate(base.offset( 0, 0, 18), slab.setValue(net.minecraft.world.level.block.SlabBlock.TYPE, net.minecraft.world.level.block.state.properties.SlabType.DOUBLE));
            level.setBlockAndUpdate(base.offset( 1, 0, 18), slab.setValue(net.minecraft.world.level.block.SlabBlock.TYPE, net.minecraft.world.level.block.state.properties.SlabType.TOP));
            // a rubble wall run — L-shaped with one block on top
            for (int x = 1; x <= 4; x++) level.setBlockAndUpdate(base.offset(x, 0, 21), ModRegistry.RUBBLE_WALL_BLOCK.get().defaultBlockState());
            // The extra block at (4, 22) turns the wall run at an angle, and the block at (2, 1,
            // 21) stands on top of it.
            level.setBlockAndUpdate(base.offset(4, 0, 22), ModRegistry.RUBBLE_WALL_BLOCK.get().defaultBlockState());
            level.setBlockAndUpdate(base.offset(2, 1, 21), ModRegistry.RUBBLE_WALL_BLOCK.get().defaultBlockState());
            // a stick fence run — L-shaped with one block on top
            for (int x = -4; x <= -1; x++) level.setBlockAndUpdate(base.offset(x, 0, 21), ModRegistry.STICK_FENCE_BLOCK.get().defaultBlockState());
            // The fence mirrors the wall layout on the -X side: a corner at (-4, 22) and one block
            // stacked at (-3, 1, 21).
            level.setBlockAndUpdate(base.offset(-4, 0, 22), ModRegistry.STICK_FENCE_BLOCK.get().defaultBlockState());
            level.setBlockAndUpdate(base.offset(-3, 1, 21), ModRegistry.STICK_FENCE_BLOCK.get().defaultBlockState());
            // inventory: the placeables, plus a dull pickaxe (tooltip), the striker/fire starter, the whetstone
            p.getInventory().setItem(0, new ItemStack(ModRegistry.RUBBLE_SLAB.get(), 6));
            p.getInventory().setItem(1, new ItemStack(ModRegistry.RUBBLE_WALL.get(), 6));
            p.getInventory().setItem(2, new ItemStack(ModRegistry.STICK_FENCE.get(), 3));
            ItemStack dull = new ItemStack(Items.IRON_PICKAXE);
            // Sharpness 22 is set on this stack before it goes into slot 3, where the tooltip step
            // reads it later.
            com.elroren.realisticsurvival.survival.ToolWear.setSharpness(dull, 22);
            p.getInventory().setItem(3, dull);
            p.getInventory().setItem(6, new ItemStack(ModRegistry.FLINT_STRIKER.get()));
            p.getInventory().setItem(7, new ItemStack(ModRegistry.FIRE_STARTER.get(), 3));
            // Slot 4 is filled after slots 6 and 7; the order of these calls has no effect, since
            // each writes its own slot.
            p.getInventory().setItem(4, new ItemStack(ModRegistry.WHETSTONE.get()));
            // set stamina for the HUD
            SurvivalState.get(p).stamina = 9f;
            // face +Z down the strip
            p.teleportTo(level, base.getX() + 0.5, base.getY(), base.getZ() + 15.0, java.util.Set.of(), 0f, 14f, true);
        });
    }

    /**
     * Saves the current main render target under the given file name in the game directory's
     * screenshots. The log line is written when the screenshot callback fires, whatever message it
     * carries.
     */
    private static void shot(Minecraft mc, String name) {
        Screenshot.grab(mc.gameDirectory, name, mc.gameRenderer.mainRenderTarget(), 1,
                msg -> RealisticSurvival.LOGGER.info("CLIENTTEST screenshot {}", name));
    }

    /**
     * Sets survival mode, midday and clear weather, records base, clears a small area, places the
     * first set of blocks and a floating spear, and loads the player's inventory, armour and
     * survival stats.
     */
    private static void setUpScene(Minecraft mc) {
        MinecraftServer server = mc.getSingleplayerServer();
        // Without an integrated server this logs and returns, leaving base at ZERO. The later
        // steps then call execute on a null server, and the exception handler stops the game.
        if (server == null) {
            RealisticSurvival.LOGGER.error("CLIENTTEST no integrated server");
            return;
        }
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p = server.getPlayerList().getPlayers().get(0);
            net.minecraft.server.level.ServerLevel level = p.level();
            p.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);

            // Time 6000 is midday, and with clear weather the screenshots are taken under the same
            // light on every run.
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "time set 6000");
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "weather clear");

            // Set on the server thread, and every scene in this class uses this block position as
            // its origin.
            base = p.blockPosition();
            // floor + small clearing
            for (int x = -3; x <= 3; x++) {
                for (int z = 1; z <= 6; z++) {
                    // Clears x -3..3 and z 1..6 up to y 4 with grass underfoot. The x range is
                    // narrower than the area setUpFireAndTree clears later.
                    level.setBlockAndUpdate(base.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
                    for (int y = 0; y <= 4; y++) level.setBlockAndUpdate(base.offset(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
            // furniture
            level.setBlockAndUpdate(base.offset(0, 0, 3),
                    Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
            // The pot stands on the campfire with WATER 3, BOILED and ON_CAMPFIRE set. A second
            // pot with WATER 4 and no other flags is placed at (-1, 4).
            level.setBlockAndUpdate(base.offset(0, 1, 3),
                    ModRegistry.COOKING_POT_BLOCK.get().defaultBlockState()
                            .setValue(CookingPotBlock.WATER, 3)
                            .setValue(CookingPotBlock.BOILED, true)
                            .setValue(CookingPotBlock.ON_CAMPFIRE, true));
            level.setBlockAndUpdate(base.offset(-2, 0, 2), ModRegistry.ROCK_BLOCK.get().defaultBlockState());
            level.setBlockAndUpdate(base.offset(2, 0, 2), ModRegistry.STICK_ON_GROUND.get().defaultBlockState());
            level.setBlockAndUpdate(base.offset(-1, 0, 4),
                    ModRegistry.COOKING_POT_BLOCK.get().defaultBlockState().setValue(CookingPotBlock.WATER, 4));

            // a thrown flint spear held still in the air, without gravity
            ThrownSpear spear = new ThrownSpear(level, p, new ItemStack(ModRegistry.FLINT_SPEAR.get()), 7.0f);
            // Without gravity and with zero motion, the spear stays at the position set here, 2
            // blocks east of the origin and 1.6 up.
            spear.setNoGravity(true);
            spear.setPos(base.getX() + 2.0, base.getY() + 1.6, base.getZ() + 2.5);
            spear.setDeltaMovement(Vec3.ZERO);
            spear.setYRot(-90f);
            spear.setXRot(0f);
            level.addFreshEntity(spear);

            // player: face the fire, and load the inventory
            p.teleportTo(level, base.getX() + 0.5, base.getY(), base.getZ() + 0.5, java.util.Set.of(), 0f, 25f, true);
            // The inventory is cleared and the iron spear goes into slot 0, so it is in slot 0,
            // the slot selected below.
            p.getInventory().clearContent();
            p.getInventory().setItem(0, new ItemStack(ModRegistry.IRON_SPEAR.get()));
            // Adds one of each registered item. Inventory.add fills free slots in turn, and any
            // item that does not fit is left out.
            ModRegistry.ITEMS.getEntries().forEach(e -> p.getInventory().add(new ItemStack(e.get())));
            p.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, new ItemStack(ModRegistry.FUR_HAT.get()));
            p.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, new ItemStack(ModRegistry.FUR_COAT.get()));
            p.setItemSlot(net.minecraft.world.entity.EquipmentSlot.LEGS, new ItemStack(ModRegistry.FUR_TROUSERS.get()));
            p.setItemSlot(net.minecraft.world.entity.EquipmentSlot.FEET, new ItemStack(ModRegistry.FUR_BOOTS.get()));
            // Thirst and body temperature are set to fixed values, so the HUD shows the same
            // readings in every screenshot.
            SurvivalState s = SurvivalState.get(p);
            s.thirst = 13f;
            s.bodyTemp = 34.6f;
            // 20 * 60 gives 1200 ticks, which is 60 seconds at 20 ticks per second, of bleeding at
            // amplifier 0.
            p.addEffect(new MobEffectInstance(ModRegistry.BLEEDING, 20 * 60, 0));
        });
        // Selects slot 0 on the client thread immediately, without waiting for the queued server
        // task.
        mc.player.getInventory().setSelectedSlot(0);
    }

    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private ClientSelfTest() {
    }
}
