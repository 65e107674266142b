// Stand-in of the game's crafting book category for the mod's stand-in game.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC = Codec.STRING.comapFlatMap(s -> {
        for (CraftingBookCategory c : values()) if (c.name().toLowerCase(Locale.ROOT).equals(s)) return DataResult.success(c);
        return DataResult.error(() -> "Unknown crafting category " + s);
    }, c -> c.name().toLowerCase(Locale.ROOT));
}
