/*
 * Holds a block whose outline is fixed when it is made, and keeps it standing only while the block
 * directly beneath has a sturdy top face. canSurvive makes that check, and updateShape runs it
 * again whenever the block below changes, replacing this block with air if the check fails.
 */
package com.elroren.realisticsurvival.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Something lying loose on the ground, such as a rock or a stick: it sits on firm
 * ground, and drops off as an item when the ground under it goes.
 */
public class GroundItemBlock extends Block {
    /**
     * The same outline is used for every state, since getShape ignores its arguments.
     */
    private final VoxelShape shape;

    public GroundItemBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return shape;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only the block below counts, so blocks at the sides never hold it up.
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction direction, BlockPos neighborPos,
                                     BlockState neighborState, RandomSource random) {
        // Only a change below can unseat it, so updates from any other side keep the state without
        // rechecking.
        return direction == Direction.DOWN && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }
}
