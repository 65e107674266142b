// Stand-in of the game's built-in registries for the mod's stand-in game.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private BuiltInRegistries() {
    }

    public static final MappedRegistry<net.minecraft.world.level.block.Block> BLOCK =
            add(new MappedRegistry<>(Registries.BLOCK, Identifier.withDefaultNamespace("air")));
    public static final MappedRegistry<net.minecraft.world.item.Item> ITEM =
            add(new MappedRegistry<>(Registries.ITEM, Identifier.withDefaultNamespace("air")));
    public static final MappedRegistry<net.minecraft.world.level.material.Fluid> FLUID =
            add(new MappedRegistry<>(Registries.FLUID, Identifier.withDefaultNamespace("empty")));
    public static final MappedRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = add(new MappedRegistry<>(Registries.MOB_EFFECT));
    /**
     * The game's entity type registry has pig as its default entry; here none is given.
     */
    public static final MappedRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = add(new MappedRegistry<>(Registries.ENTITY_TYPE));
    public static final MappedRegistry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE =
            add(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE));
    public static final MappedRegistry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE =
            add(new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE));
    public static final MappedRegistry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB = add(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));
    public static final MappedRegistry<net.minecraft.world.inventory.MenuType<?>> MENU = add(new MappedRegistry<>(Registries.MENU));
    public static final MappedRegistry<net.minecraft.world.item.crafting.RecipeType<?>> RECIPE_TYPE = add(new MappedRegistry<>(Registries.RECIPE_TYPE));
    public static final MappedRegistry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZER =
            add(new MappedRegistry<>(Registries.RECIPE_SERIALIZER));
    public static final MappedRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = add(new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final MappedRegistry<net.minecraft.world.item.alchemy.Potion> POTION = add(new MappedRegistry<>(Registries.POTION));
    public static final MappedRegistry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTE = add(new MappedRegistry<>(Registries.ATTRIBUTE));
    public static final MappedRegistry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = add(new MappedRegistry<>(Registries.PARTICLE_TYPE));

    public static synchronized <T> MappedRegistry<T> add(MappedRegistry<T> registry) {
        if (BY_KEY.putIfAbsent(registry.key(), registry) != null) {
            throw new IllegalStateException("Duplicate registry " + registry.key().identifier());
        }
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<?> r = BY_KEY.get(key);
        if (r == null) throw new IllegalArgumentException("No built-in registry " + key.identifier());
        return (MappedRegistry<T>) r;
    }

    public static synchronized MappedRegistry<?> find(ResourceKey<?> key) {
        return BY_KEY.get(key);
    }
}
