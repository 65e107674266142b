// Stand-in of the game's text component contents for the mod's stand-in game.
package net.minecraft.network.chat;

public interface ComponentContents {
    String resolve();
}
