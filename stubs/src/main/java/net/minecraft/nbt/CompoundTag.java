// Stand-in of the game's NBT compound (named values) for the mod's stand-in game.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Prints as JSON, not the game's SNBT.
 */
public final class CompoundTag {
    private final JsonObject values = new JsonObject();

    public void put(String key, JsonElement value) {
        values.add(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
