// Stand-in of the game's key press event for the mod's stand-in game.
package net.minecraft.client.input;

/** A key press sent to a screen; {@code key} is the key code the screen reads. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
