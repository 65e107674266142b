// Stand-in of NeoForge's fake player for the mod's stand-in game.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

/**
 * A server player with no client and no place in the player list, for acting on the world in
 * code. The server never ticks it, it cannot be hurt and does not die; messages sent to it are
 * still kept in its message lists.
 */
public class FakePlayer extends ServerPlayer {

    public FakePlayer(ServerLevel level, String name) {
        super(level.getServer(), level, name);
    }

    @Override
    public void tick() {
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return true;
    }

    @Override
    public void die(DamageSource source) {
    }
}
