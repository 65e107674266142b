// Stand-in of the game's item helpers for the mod's stand-in game.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack result) {
        if (player.getAbilities().instabuild) {
            var inventory = player.getInventory();
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                if (ItemStack.isSameItemSameComponents(inventory.getItem(i), result)) return held;
            }
            inventory.add(result);
            return held;
        }
        held.shrink(1);
        if (held.isEmpty()) return result;
        if (!player.getInventory().add(result)) player.drop(result, false);
        return held;
    }

    private ItemUtils() {
    }
}
