package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * A rack of sticks to hang food on. Right-click with meat, fish or fruit to hang a
 * piece, with an empty hand to take the last one down. The drying itself is done by
 * {@link DryingRackBlockEntity}, which also drops what hangs on it when the rack is broken.
 */
public class DryingRackBlock extends Block implements EntityBlock {
    /** The way the rack faces; its hooks run across it. */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** A thin frame, 14 high, across the block; turned for east and west. */
    private static final VoxelShape SHAPE_NS = Block.box(0, 0, 6, 16, 14, 10);
    private static final VoxelShape SHAPE_EW = Block.box(6, 0, 0, 10, 14, 16);

    public DryingRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the default; getStateForPlacement always sets FACING from the player.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.getValue(FACING);
        // A rack facing north or south runs along x, so it uses SHAPE_NS. East and west use the
        // same frame turned a quarter.
        return facing == Direction.NORTH || facing == Direction.SOUTH ? SHAPE_NS : SHAPE_EW;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DryingRackBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Drying runs on the server; clients get the changed items through block updates.
        if (level.isClientSide() || type != ModRegistry.DRYING_RACK_BE.get()) return null;
        // The cast holds because the type check above lets only the rack's own block entity type
        // through.
        return (l, pos, s, be) -> DryingRackBlockEntity.serverTick(l, pos, s, (DryingRackBlockEntity) be);
    }

    /** Hangs one piece of the held food. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything that isn't food falls through to useWithoutItem, so a piece can be taken down
        // while holding something else.
        if (!DryingRackBlockEntity.accepts(stack)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // The client answers success without touching the rack; the server decides and syncs the
        // change.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // FAIL covers both a missing block entity and a full rack, and the held stack is left as
        // it was.
        if (!(level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack) || !rack.hang(stack)) {
            return InteractionResult.FAIL; // every hook is taken
        }
        // hang keeps its own one-piece copy, so the held stack is shrunk here.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** Takes down the last piece hung. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack)) return InteractionResult.PASS;
        if (level.isClientSide()) {
            // The client can only guess from its synced items: an empty rack passes, and any hung
            // piece counts as a success.
            return rack.getItems().stream().allMatch(ItemStack::isEmpty) ? InteractionResult.PASS : InteractionResult.SUCCESS;
        }
        ItemStack taken = rack.takeLast();
        // An empty rack passes, so nothing is given to the player.
        if (taken.isEmpty()) return InteractionResult.PASS;
        // What doesn't fit in the inventory drops at the player.
        if (!player.getInventory().add(taken)) player.drop(taken, false, Prediction.PREDICTED);
        return InteractionResult.SUCCESS;
    }
}
