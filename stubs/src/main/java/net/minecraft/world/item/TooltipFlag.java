// Stand-in of the game's tooltip detail flag for the mod's stand-in game.
package net.minecraft.world.item;

public interface TooltipFlag {
    /**
     * No ADVANCED constant, unlike the game.
     */
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
