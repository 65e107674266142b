// Stand-in of the game's save output into a CompoundTag for the mod's stand-in game.
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import org.jspecify.annotations.Nullable;

public class TagValueOutput implements ValueOutput {
    private final ProblemReporter reporter;
    private final CompoundTag tag = new CompoundTag();

    private TagValueOutput(ProblemReporter reporter) {
        this.reporter = reporter;
    }

    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.@Nullable Provider registries) {
        // The registries argument is ignored here, while the game's version encodes through
        // registry-aware ops built from it.
        return new TagValueOutput(reporter);
    }

    public CompoundTag buildResult() {
        return tag;
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        // Values are encoded as JSON here, where the game's output encodes to NBT.
        DataResult<JsonElement> r = codec.encodeStart(JsonOps.INSTANCE, value);
        if (r.isSuccess()) tag.put(key, r.getOrThrow());
        else reporter.report(() -> "Failed to encode " + key + ": " + r.error().get().message());
    }

    @Override
    public void putBoolean(String key, boolean value) {
        tag.put(key, new JsonPrimitive(value));
    }

    @Override
    public void putInt(String key, int value) {
        tag.put(key, new JsonPrimitive(value));
    }

    @Override
    public void putFloat(String key, float value) {
        tag.put(key, new JsonPrimitive(value));
    }

    @Override
    public void putIntArray(String key, int[] value) {
        JsonArray array = new JsonArray();
        for (int v : value) array.add(v);
        tag.put(key, array);
    }
}
