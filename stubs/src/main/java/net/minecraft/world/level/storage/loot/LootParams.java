// Stand-in of the game's loot context (what a block's loot table is rolled for) for the mod's stand-in game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public record LootParams(ServerLevel level, BlockState state, BlockPos pos, @Nullable BlockEntity blockEntity,
                         @Nullable Entity entity, ItemStack tool) {
}
