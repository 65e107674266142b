// Stand-in of the game's biome keys, with the stand-in's fixed biome set (climate facts from public knowledge) for the mod's stand-in game.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
    /**
     * Only these four built-in biomes exist here, while the game loads biomes from data; holder
     * throws for any other key.
     */
    public static final MappedRegistry<Biome> REGISTRY = BuiltInRegistries.add(new MappedRegistry<>(Registries.BIOME));

    public static final ResourceKey<Biome> PLAINS = register("plains", 0.8F, true);
    public static final ResourceKey<Biome> DEEP_OCEAN = register("deep_ocean", 0.5F, true);
    public static final ResourceKey<Biome> RIVER = register("river", 0.5F, true);
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes", 2.0F, false);

    private static ResourceKey<Biome> register(String id, float temperature, boolean precipitation) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(id));
        REGISTRY.register(key, new Biome(temperature, precipitation));
        return key;
    }

    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        return REGISTRY.get(key).orElseThrow();
    }

    private Biomes() {
    }
}
