// Stand-in of the game's text component contents for the mod's stand-in game.
package net.minecraft.network.chat;

/** What a component says by itself (without its siblings). */
public interface ComponentContents {
    /** The plain text of these contents, translated where they are a translation. */
    String resolve();
}
