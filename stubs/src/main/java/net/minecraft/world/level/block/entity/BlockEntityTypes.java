// Stand-in of the game's vanilla block entity types for the mod's stand-in game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockEntityTypes {
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE =
            register("campfire", CampfireBlockEntity::new, Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE);
    public static final BlockEntityType<ChestBlockEntity> CHEST =
            register("chest", ChestBlockEntity::new, Blocks.CHEST);

    private static <T extends BlockEntity> BlockEntityType<T> register(String id,
            BlockEntityType.BlockEntitySupplier<T> factory, Block... blocks) {
        BlockEntityType<T> type = new BlockEntityType<>(factory, blocks);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
                ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, Identifier.withDefaultNamespace(id)), type);
        return type;
    }

    private BlockEntityTypes() {
    }
}
