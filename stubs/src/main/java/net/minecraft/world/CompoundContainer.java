// Stand-in of the game's two-part container (a double chest) for the mod's stand-in game.
package net.minecraft.world;

public abstract class CompoundContainer implements Container {
}
