// Stand-in of the game's two-part container (a double chest) for the mod's stand-in game.
package net.minecraft.world;

/** The game's double-chest container; the stand-in's chests are single, so none is ever made. */
public abstract class CompoundContainer implements Container {
}
