// Stand-in of the game's line of styled text (as laid out by a font) for the mod's stand-in game.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    /**
     * The game's version feeds styled characters to a sink; this one returns plain text.
     */
    String text();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }
}
