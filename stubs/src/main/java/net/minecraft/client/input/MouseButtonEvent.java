// Stand-in of the game's mouse button event for the mod's stand-in game.
package net.minecraft.client.input;

/** A mouse click at gui coordinates (x, y) with button 0 left, 1 right. */
public record MouseButtonEvent(double x, double y, int button) {
}
