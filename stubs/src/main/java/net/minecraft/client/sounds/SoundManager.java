// Stand-in of the game's sound manager for the mod's stand-in game.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    /**
     * Silent here; the game plays the sound.
     */
    public void play(SimpleSoundInstance sound) {
    }
}
