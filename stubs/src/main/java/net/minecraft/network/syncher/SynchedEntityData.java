// Stand-in of the game's entity data sync table for the mod's stand-in game.
package net.minecraft.network.syncher;

/**
 * Stores no entries, unlike the game's.
 */
public class SynchedEntityData {
    private SynchedEntityData() {
    }

    public static class Builder {
        public Builder() {
        }

        public SynchedEntityData build() {
            return new SynchedEntityData();
        }
    }
}
