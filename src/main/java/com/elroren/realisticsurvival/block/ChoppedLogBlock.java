package com.elroren.realisticsurvival.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The bottom log of a tree with layers cut off by an axe (see
 * {@link com.elroren.realisticsurvival.survival.TreeFelling}). Each stage is one cut
 * deeper; the core left standing gets thinner.
 */
public class ChoppedLogBlock extends Block {
    /** Cuts taken so far. */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 3);

    /** The core narrows by 2 pixels a side per cut: 12, 8 and 4 pixels wide. */
    private static final VoxelShape[] SHAPES = {
            Block.box(2, 0, 2, 14, 16, 14),
            Block.box(4, 0, 4, 12, 16, 12),
            Block.box(6, 0, 6, 10, 16, 10)
    };

    /** Looked up lazily, as the vanilla log may not be registered when this block is made. */
    private final Supplier<Block> log;

    public ChoppedLogBlock(BlockBehaviour.Properties properties, Supplier<Block> log) {
        super(properties);
        this.log = log;
        // A newly placed chopped log starts at one cut.
        registerDefaultState(stateDefinition.any().setValue(STAGE, 1));
    }

    /** The log this was cut from. */
    public Block log() {
        // Looked up on every call, so the registry entry is only read once the log is needed, not
        // when this block is built.
        return log.get();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // STAGE runs from 1 to 3, so subtracting one gives indexes 0 to 2. A larger STAGE range
        // also needs another entry in SHAPES, or this lookup goes out of bounds.
        return SHAPES[state.getValue(STAGE) - 1];
    }
}
