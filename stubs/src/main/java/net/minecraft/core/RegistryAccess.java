// Stand-in of the game's set of registries (built-in plus data-driven) for the mod's stand-in game.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, MappedRegistry<?>> dataRegistries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        // Unlike the game's registry access, which never adds registries, this stub creates an
        // empty registry for any key it is asked for.
        return (MappedRegistry<T>) dataRegistries.computeIfAbsent(key, k -> new MappedRegistry<>(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        MappedRegistry<?> data = dataRegistries.get(key);
        if (data != null) return Optional.of((Registry<T>) data);
        return Optional.ofNullable((Registry<T>) BuiltInRegistries.find(key));
    }

    @Override
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.identifier()));
    }
}
