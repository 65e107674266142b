// Stand-in of the game's simple sound instance for the mod's stand-in game.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent event, float volume, float pitch) {
    public static SimpleSoundInstance forUI(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event, 0.25F, pitch);
    }
}
