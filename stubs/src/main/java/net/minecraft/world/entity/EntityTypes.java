// Stand-in of the game's entity type constants for the mod's stand-in game.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<ItemEntity> ITEM = register("item",
            EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb",
            EntityType.Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Player> PLAYER = register("player",
            EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).noSummon());

    public static final EntityType<Mob> WOLF = mob("wolf", 8.0, 0.6F, 0.85F);
    public static final EntityType<Mob> FOX = mob("fox", 10.0, 0.6F, 0.7F);
    public static final EntityType<Mob> POLAR_BEAR = mob("polar_bear", 30.0, 1.4F, 1.4F);
    public static final EntityType<Mob> LLAMA = mob("llama", 22.0, 0.9F, 1.87F);
    public static final EntityType<Mob> TRADER_LLAMA = mob("trader_llama", 22.0, 0.9F, 1.87F);
    public static final EntityType<Mob> CAMEL = mob("camel", 32.0, 1.7F, 2.375F);
    public static final EntityType<Mob> RABBIT = mob("rabbit", 3.0, 0.49F, 0.6F);

    /**
     * Each creature here is a plain Mob with the given max health, not the game's animal class.
     * Its eye height falls back to 0.85 times its height, whereas the game sets some, such as the
     * wolf's, explicitly.
     */
    private static EntityType<Mob> mob(String name, double health, float width, float height) {
        return register(name, EntityType.Builder.<Mob>of((type, level) -> new Mob(type, level, health), MobCategory.CREATURE)
                .sized(width, height));
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        EntityType<T> type = builder.build(key);
        BuiltInRegistries.ENTITY_TYPE.register(key, type);
        return type;
    }

    private EntityTypes() {
    }
}
