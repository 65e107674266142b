// Stand-in of the game's client start command for the mod's stand-in game.
package net.minecraft.client.main;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.ItemDecoratorHandler;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

import org.slf4j.Logger;

public final class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final long TICK_NANOS = 50_000_000L;

    private Main() {
    }

    public static void main(String[] args) {
        // The arguments are ignored and the game directory is always run, whereas the game's
        // client entry point reads its directory, user and other settings from the command line.
        Minecraft mc = startClient(new File("run"));
        MinecraftServer server = mc.getSingleplayerServer();
        Thread console = new Thread(() -> readConsole(mc, server), "Client console handler");
        console.setDaemon(true);
        console.start();
        run(mc, server);
    }

    public static Minecraft startClient(File gameDirectory) {
        StandInLoader.load(Dist.CLIENT);
        Minecraft mc = new Minecraft(gameDirectory, new ClassPathResourceManager("assets"));
        Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new HashMap<>();
        Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new HashMap<>();
        ItemDecoratorHandler.DECORATORS.clear();
        StandInLoader.postModBusEvent(new RegisterClientPayloadHandlersEvent());
        StandInLoader.postModBusEvent(new EntityRenderersEvent.RegisterRenderers(entityRenderers, blockEntityRenderers));
        StandInLoader.postModBusEvent(new RegisterGuiLayersEvent(mc.gui.layerOrder, mc.gui.layers));
        StandInLoader.postModBusEvent(new RegisterMenuScreensEvent());
        StandInLoader.postModBusEvent(new RegisterItemDecorationsEvent());
        mc.gameRenderer.createRenderers(entityRenderers, blockEntityRenderers);
        LOGGER.info("Client registrations: {} entity and {} block entity renderers, HUD layers {}, decorators for {} items",
                entityRenderers.size(), blockEntityRenderers.size(), mc.gui.layerOrder, ItemDecoratorHandler.DECORATORS.size());

        MinecraftServer server = new MinecraftServer(false);
        server.started();
        ServerLevel level = server.overworld();
        BlockPos spawn = level.getRespawnData().pos();
        ServerPlayer player = new ServerPlayer(server, level, "Player");
        player.snapTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        mc.joinWorld(server, player);
        LOGGER.info("Client joined the integrated server as {} at {}", player.getName().getString(), spawn);
        return mc;
    }

    public static void run(Minecraft mc, MinecraftServer server) {
        long next = System.nanoTime();
        try {
            while (mc.isRunning() && server.isRunning()) {
                // The server tick, the client tick and the frame all run on this one thread, at
                // one frame per 50 ms tick, whereas the game runs the integrated server on its own
                // thread and draws frames apart from ticks.
                if (!mc.isPaused()) server.tickServer();
                mc.tick();
                mc.frame();
                next += TICK_NANOS;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } else {
                    next = System.nanoTime();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            server.halt(false);
            server.stopServer();
        }
        LOGGER.info("Client stopped after {} server ticks", server.getTickCount());
    }

    private static void readConsole(Minecraft mc, MinecraftServer server) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while (mc.isRunning() && (line = in.readLine()) != null) {
                String cmd = line.trim();
                if (cmd.isEmpty()) continue;
                if (cmd.equals("stop") || cmd.equals("/stop")) {
                    mc.stop();
                    return;
                }
                server.execute(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), cmd));
            }
        } catch (IOException e) {
            LOGGER.warn("Console input closed", e);
        }
    }
}
