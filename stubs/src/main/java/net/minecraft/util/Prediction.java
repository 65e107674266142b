// Stand-in of the game's client-prediction flag for the mod's stand-in game.
package net.minecraft.util;

public enum Prediction {
    PREDICTED,
    SERVER_ONLY
}
