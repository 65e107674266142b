// Stand-in of the game's named-value interface (block state values) for the mod's stand-in game.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
