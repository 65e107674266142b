// Stand-in of the game's server (levels, players, data, ticking) for the mod's stand-in game.
package net.minecraft.server;

import com.mojang.logging.LogUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;

/**
 * One server: its data (registries, recipes, loot tables, loaded from the class path when it is
 * made), a flat overworld, the players, and the work queue. Ticked by its start command: queued
 * work, then every level, then every player.
 */
public class MinecraftServer implements Executor {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final boolean dedicated;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final RecipeManager recipeManager;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private int tickCount;

    /** Makes a server: loads the data from the class path and the flat overworld. The mods must be loaded. */
    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
        ServerLifecycleHooks.setCurrentServer(this);
        StandInData data = StandInData.load(registryAccess);
        this.recipeManager = data.recipeManager();
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(data.lootTables());
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    /** Posts ServerStartedEvent on the game bus; called by the start commands once the server is set up. */
    public void started() {
        LOGGER.info("Server started ({})", dedicated ? "dedicated" : "integrated");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return new ArrayList<>(levels.values());
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld());
    }

    /** Sets the overworld's weather: a clear spell, or rain (and thunder) for rainTime ticks. */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        overworld().setWeatherParameters(clearTime, rainTime, raining, thundering);
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the server: the start command's loop ends after the current tick. */
    public void halt(boolean waitForShutdown) {
        running = false;
    }

    /** Clears the process's current server once the loop has ended. */
    public void stopServer() {
        running = false;
        if (ServerLifecycleHooks.getCurrentServer() == this) {
            ServerLifecycleHooks.setCurrentServer(null);
        }
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One game tick: queued work, then every level, then every player. */
    public void tickServer() {
        tickCount++;
        runAllTasks();
        for (ServerLevel level : getAllLevels()) {
            level.tick();
        }
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            if (!player.isRemoved()) {
                player.tick();
            }
        }
    }

    /** Runs the work queued so far (work queued while running waits for the next tick). */
    public void runAllTasks() {
        int n = tasks.size();
        for (int i = 0; i < n; i++) {
            Runnable task = tasks.poll();
            if (task == null) break;
            try {
                task.run();
            } catch (RuntimeException e) {
                LOGGER.error("Error running a server task", e);
            }
        }
    }

    /** Queues work for the server's next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }
}
