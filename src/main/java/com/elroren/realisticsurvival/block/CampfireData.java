package com.elroren.realisticsurvival.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;

/**
 * The fire's insides: kindling, fuel, burn progress and embers, read and
 * written whole through one codec.
 */
public class CampfireData {
    /**
     * Every field is optional with an empty or zero default, so older or partial saved data still
     * decodes.
     */
    public static final Codec<CampfireData> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("kindling", ItemStack.EMPTY).forGetter(d -> d.kindling),
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("fuel", ItemStack.EMPTY).forGetter(d -> d.fuel),
            Codec.FLOAT.optionalFieldOf("burn", 0f).forGetter(d -> d.burn),
            Codec.FLOAT.optionalFieldOf("burnTotal", 0f).forGetter(d -> d.burnTotal),
            Codec.INT.optionalFieldOf("embers", 0).forGetter(d -> d.embers)
        ).apply(i, (kindling, fuel, burn, burnTotal, embers) ->
                new CampfireData(kindling, fuel, burn, burnTotal, embers)));

    /**
     * Never null: the defaults and the codec both use EMPTY for a missing stack.
     */
    public ItemStack kindling = ItemStack.EMPTY;
    public ItemStack fuel = ItemStack.EMPTY;
    /** Burn left on the current fuel, and how much it started with. */
    public float burn;
    /**
     * Kept so the burn percentage can be worked out; 0 means no fuel is burning and the menu shows
     * 0%.
     */
    public float burnTotal;
    /** Ticks of embers left. */
    public int embers;

    public CampfireData() {
    }

    private CampfireData(ItemStack kindling, ItemStack fuel, float burn, float burnTotal, int embers) {
        this.kindling = kindling;
        this.fuel = fuel;
        this.burn = burn;
        this.burnTotal = burnTotal;
        this.embers = embers;
    }
}
