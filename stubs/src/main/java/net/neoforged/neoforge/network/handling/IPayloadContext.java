// Stand-in of NeoForge's payload context for the mod's stand-in game.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about where the payload came from. */
public interface IPayloadContext {
    /** On the server the sending ServerPlayer, on the client the local player. */
    Player player();

    /** Runs the task on the receiving side's main thread (handlers already run there). */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Stand-in: a context for a player whose handlers already run on the main thread. */
    static IPayloadContext of(Player player) {
        return new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
    }
}
