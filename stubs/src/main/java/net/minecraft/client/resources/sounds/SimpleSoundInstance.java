// Stand-in of the game's simple sound instance for the mod's stand-in game.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** A sound to play: which event and at what pitch. Sounds are accepted and not played. */
public record SimpleSoundInstance(SoundEvent event, float volume, float pitch) {
    public static SimpleSoundInstance forUI(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event, 0.25F, pitch);
    }
}
