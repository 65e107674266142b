// Stand-in of the game's entity data sync table for the mod's stand-in game.
package net.minecraft.network.syncher;

/** Built once per entity from what its defineSynchedData adds; the stand-in's entities keep their data in fields. */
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
