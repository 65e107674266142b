// Stand-in of NeoForge's payload context for the mod's stand-in game.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    static IPayloadContext of(Player player) {
        return () -> player;
    }
}
