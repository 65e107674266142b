// Stand-in of the game's kinds of click on a menu slot for the mod's stand-in game.
package net.minecraft.world.inventory;

/**
 * Only two of the game's click kinds exist here.
 */
public enum ClickType {
    PICKUP, QUICK_MOVE
}
