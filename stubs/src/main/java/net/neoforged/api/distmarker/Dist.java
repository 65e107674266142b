// Stand-in of NeoForge's physical side marker for the mod's stand-in game.
package net.neoforged.api.distmarker;

/** The physical side: the client (with its integrated server) or a dedicated server. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
