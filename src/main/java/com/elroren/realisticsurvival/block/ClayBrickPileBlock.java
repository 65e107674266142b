package com.elroren.realisticsurvival.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Wet clay bricks laid on the ground to dry. Up to four share one spot, placed one
 * by one like candles. A pile dries in one to three days of clear weather and then
 * drops that many dry bricks.
 */
public class ClayBrickPileBlock extends Block {
    public static final IntegerProperty COUNT = IntegerProperty.create("count", 1, 4);
    public static final BooleanProperty DRY = BooleanProperty.create("dry");

    /** One layer of two bricks, a second layer once there are three. */
    private static final VoxelShape LOW = Block.box(1, 0, 1, 15, 3, 15);
    /**
     * HIGH is twice LOW's height, as the third and fourth bricks make a second layer.
     */
    private static final VoxelShape HIGH = Block.box(1, 0, 1, 15, 6, 15);

    /** Rain puts drying off for a while before the bricks are looked at again. */
    private static final int RAIN_DELAY = 2400;

    public ClayBrickPileBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new pile is one wet brick.
        registerDefaultState(stateDefinition.any().setValue(COUNT, 1).setValue(DRY, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COUNT, DRY);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Counts 1 and 2 use LOW; counts 3 and 4 use HIGH.
        return state.getValue(COUNT) > 2 ? HIGH : LOW;
    }

    /** 24000 to 72000 ticks: one to three days. */
    public static int dryingTime(RandomSource random) {
        // nextInt's bound is exclusive, so 48001 lets the result reach 72000 itself: 24000 + 0 up
        // to 24000 + 48000.
        return 24000 + random.nextInt(48001);
    }

    /** Another wet brick goes onto a wet pile that has room. */
    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // The player must hold this block's own item. A dry pile, or one already holding four, is
        // never added to, so COUNT can never go past 4.
        return context.getItemInHand().is(asItem()) && !state.getValue(DRY) && state.getValue(COUNT) < 4;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState there = context.getLevel().getBlockState(context.getClickedPos());
        // Adding to a pile keeps its other properties and raises COUNT by one. DRY stays false,
        // because canBeReplaced only lets wet piles be added to.
        if (there.is(this)) return there.setValue(COUNT, there.getValue(COUNT) + 1);
        return defaultBlockState();
    }

    /** Bricks need firm ground. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction direction, BlockPos neighborPos,
                                     BlockState neighborState, RandomSource random) {
        // Only a change below matters. When the ground is no longer firm, the pile becomes air.
        return direction == Direction.DOWN && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.onPlace(state, level, pos, oldState, moving);
        // A brick added to a pile already drying joins its schedule; a second schedule for the
        // same spot is ignored.
        if (!state.getValue(DRY)) level.scheduleTick(pos, this, dryingTime(level.getRandom()));
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A dry pile ignores any tick still scheduled for it.
        if (state.getValue(DRY)) return;
        if (level.isRainingAt(pos.above())) {
            // Rain only delays the check by RAIN_DELAY ticks; it does not restart the full drying
            // time.
            level.scheduleTick(pos, this, RAIN_DELAY);
        } else {
            // Only DRY changes; COUNT carries over, so the dry pile holds as many bricks as the
            // wet one did.
            level.setBlock(pos, state.setValue(DRY, true), Block.UPDATE_ALL);
        }
    }
}
