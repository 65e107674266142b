// Stand-in of the game's particle options for the mod's stand-in game.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
