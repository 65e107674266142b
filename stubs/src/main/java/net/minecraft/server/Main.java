// Stand-in of the game's dedicated server start command for the mod's stand-in game.
package net.minecraft.server;

import com.mojang.logging.LogUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;
import org.slf4j.Logger;

public final class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final long TICK_NANOS = 50_000_000L;

    private Main() {
    }

    /**
     * The arguments are ignored, while the game's main parses options and checks the EULA before
     * loading a world.
     */
    public static void main(String[] args) {
        MinecraftServer server = startDedicatedServer();
        Thread console = new Thread(() -> readConsole(server), "Server console handler");
        console.setDaemon(true);
        console.start();
        runServer(server);
    }

    public static MinecraftServer startDedicatedServer() {
        StandInLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(true);
        server.started();
        return server;
    }

    public static void runServer(MinecraftServer server) {
        long next = System.nanoTime();
        while (server.isRunning()) {
            server.tickServer();
            next += TICK_NANOS;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    server.halt(false);
                }
            } else {
                next = System.nanoTime();
            }
        }
        server.stopServer();
        LOGGER.info("Server stopped after {} ticks", server.getTickCount());
    }

    private static void readConsole(MinecraftServer server) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while (server.isRunning() && (line = in.readLine()) != null) {
                String cmd = line.trim();
                if (cmd.isEmpty()) continue;
                if (cmd.equals("stop") || cmd.equals("/stop")) {
                    server.halt(false);
                    return;
                }
                server.execute(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), cmd));
            }
        } catch (IOException e) {
            LOGGER.warn("Console input closed", e);
        }
    }
}
