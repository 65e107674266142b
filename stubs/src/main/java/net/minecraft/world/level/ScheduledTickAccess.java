// Stand-in of the game's access to scheduled block ticks for the mod's stand-in game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.ticks.LevelTicks;

public interface ScheduledTickAccess {
    LevelTicks<Block> getBlockTicks();

    void scheduleTick(BlockPos pos, Block block, int delay);
}
