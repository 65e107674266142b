// Stand-in of the game's cauldron holding 1-3 levels of water for the mod's stand-in game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LayeredCauldronBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_CAULDRON;

    public LayeredCauldronBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    public static void lowerFillLevel(BlockState state, Level level, BlockPos pos) {
        int n = state.getValue(LEVEL) - 1;
        BlockState next = n <= 0 ? Blocks.CAULDRON.defaultBlockState() : state.setValue(LEVEL, n);
        // Unlike the game, no BLOCK_CHANGE game event follows. A cauldron at level 1 becomes an
        // empty cauldron.
        level.setBlockAndUpdate(pos, next);
    }
}
