// Stand-in of the game's container save/load helpers for the mod's stand-in game.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private record SlotItem(int slot, ItemStack item) {
    }

    /**
     * Nests each stack under an Item key beside an int Slot; the game writes the stack's fields
     * inline with a byte Slot, so the two formats do not match.
     */
    private static final Codec<List<SlotItem>> ITEMS = RecordCodecBuilder.<SlotItem>create(i -> i.group(
            Codec.INT.fieldOf("Slot").forGetter(SlotItem::slot),
            ItemStack.CODEC.fieldOf("Item").forGetter(SlotItem::item)
    ).apply(i, SlotItem::new)).listOf();

    public static ItemStack removeItem(List<ItemStack> items, int slot, int count) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && count > 0
                ? items.get(slot).split(count) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, List<ItemStack> items, boolean alwaysPutTag) {
        List<SlotItem> saved = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) saved.add(new SlotItem(i, items.get(i)));
        }
        if (!saved.isEmpty() || alwaysPutTag) output.store("Items", ITEMS, saved);
    }

    public static void loadAllItems(ValueInput input, List<ItemStack> items) {
        input.read("Items", ITEMS).ifPresent(saved -> {
            for (SlotItem s : saved) {
                if (s.slot() >= 0 && s.slot() < items.size()) items.set(s.slot(), s.item());
            }
        });
    }

    private ContainerHelper() {
    }
}
