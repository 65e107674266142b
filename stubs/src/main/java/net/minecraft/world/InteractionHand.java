// Stand-in of the game's hand enum for the mod's stand-in game.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
