// Stand-in of NeoForge's fake player factory for the mod's stand-in game.
package net.neoforged.neoforge.common.util;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private static final UUID MINECRAFT_UUID = UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77");
    private static final Map<ServerLevel, FakePlayer> MINECRAFT_PLAYERS = new WeakHashMap<>();

    public static FakePlayer getMinecraft(ServerLevel level) {
        return MINECRAFT_PLAYERS.computeIfAbsent(level, l -> {
            FakePlayer p = new FakePlayer(l, "[Minecraft]");
            p.setUUID(MINECRAFT_UUID);
            return p;
        });
    }

    private FakePlayerFactory() {
    }
}
