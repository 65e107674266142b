// Stand-in of the game's vanilla biome tag keys (those the mod and the stand-in name), for the mod's stand-in game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;

public final class BiomeTags {
    private BiomeTags() {
    }

    public static final TagKey<net.minecraft.world.level.biome.Biome> IS_BEACH = create("is_beach");
    public static final TagKey<net.minecraft.world.level.biome.Biome> IS_OCEAN = create("is_ocean");

    private static TagKey<net.minecraft.world.level.biome.Biome> create(String name) {
        return TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
    }
}
