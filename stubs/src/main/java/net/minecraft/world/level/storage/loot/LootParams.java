// Stand-in of the game's loot context (what a block's loot table is rolled for) for the mod's stand-in game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public record LootParams(ServerLevel level, BlockState state) {
}
