// Stand-in of NeoForge's physical side marker for the mod's stand-in game.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
