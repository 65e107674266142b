// Stand-in of the game's piston push reaction of a block for the mod's stand-in game.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    BLOCK,
    IGNORE,
    PUSH_ONLY,
    POPPED
}
