// Stand-in of the game's equipment model asset marker for the mod's stand-in game.
package net.minecraft.world.item.equipment;

/** What an equipment asset key points at (the worn model); the stand-in draws nothing. */
public interface EquipmentAsset {
}
