// Stand-in of the game's level event ids (sound/particle events, ignored by the stand-in) for the mod's stand-in game.
package net.minecraft.world.level.block;

public final class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;

    private LevelEvent() {
    }
}
