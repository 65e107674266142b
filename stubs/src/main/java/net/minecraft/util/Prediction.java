// Stand-in of the game's client-prediction flag for the mod's stand-in game.
package net.minecraft.util;

/** Whether an action was also predicted by the client (affects only what is sent to it). */
public enum Prediction {
    PREDICTED,
    SERVER_ONLY
}
