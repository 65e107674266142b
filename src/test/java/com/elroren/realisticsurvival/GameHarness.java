package com.elroren.realisticsurvival;

import com.elroren.realisticsurvival.survival.SurvivalState;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

/**
 * The game as the client start command makes it, shared by every test in the run: the loader
 * constructs the mod, the integrated server starts, and one player joins. Each test builds its
 * setup on its own patch of ground and resets the player first.
 */
public abstract class GameHarness {
    protected static final Minecraft MC = Main.startClient(new File("target/run"));
    protected static final MinecraftServer SERVER = MC.getSingleplayerServer();
    protected static final ServerLevel LEVEL = SERVER.overworld();
    protected static final ServerPlayer PLAYER = MC.serverPlayer();
    private static int nextPatch;

    /** Runs whole game ticks: the server's, then the client's and a frame. */
    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.tickServer();
            MC.tick();
            MC.frame();
        }
    }

    /**
     * A cleared 9x9 patch of grass at surface height, far from every other test's, with the
     * player reset and standing on it: full health, food and survival state, no effects, empty
     * inventory, survival mode, not sneaking or sprinting.
     */
    protected static BlockPos freshPatch() {
        BlockPos at = new BlockPos(40 + 24 * nextPatch++, 64, 40);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            LEVEL.setBlockAndUpdate(at.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState());
            for (int y = 0; y <= 10; y++) LEVEL.setBlockAndUpdate(at.offset(x, y, z), Blocks.AIR.defaultBlockState());
        }
        if (MC.gui.screen() != null) MC.gui.setScreen(null);
        PLAYER.closeContainer();
        PLAYER.setGameMode(GameType.SURVIVAL);
        PLAYER.removeAllEffects();
        PLAYER.setHealth(PLAYER.getMaxHealth());
        PLAYER.getFoodData().setFoodLevel(20);
        PLAYER.getFoodData().setSaturation(5);
        PLAYER.getInventory().clearContent();
        PLAYER.setShiftKeyDown(false);
        PLAYER.setSprinting(false);
        PLAYER.setData(ModRegistry.STATE, new SurvivalState());
        PLAYER.overlayMessages.clear();
        PLAYER.snapTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0.0F, 0.0F);
        PLAYER.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        tick(1);
        return at;
    }

    /** A key press on the open screen, by the game's GLFW key code. */
    protected static void key(int code) {
        MC.gui.screen().keyPressed(new KeyEvent(code, 0, 0));
    }

    /** What a screen shows the player, read from its field. */
    @SuppressWarnings("unchecked")
    protected static <T> T shown(Object screen, String field) throws ReflectiveOperationException {
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(screen);
    }

    protected static ItemStack give(ItemStack stack) {
        PLAYER.getInventory().setItem(PLAYER.getInventory().getSelectedSlot(), stack);
        return stack;
    }
}
