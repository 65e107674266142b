// Stand-in of the game's key press event for the mod's stand-in game.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
