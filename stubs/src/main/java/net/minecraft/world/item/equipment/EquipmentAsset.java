// Stand-in of the game's equipment model asset marker for the mod's stand-in game.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
