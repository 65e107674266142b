// Stand-in of the game's block state for the mod's stand-in game.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    /**
     * Reads and writes a state as one string, the block id followed by bracketed name=value pairs;
     * the game's block state codec instead writes a record holding a Name and a Properties map.
     */
    public static final Codec<BlockState> CODEC = Codec.STRING.flatXmap(BlockState::parse,
            s -> DataResult.success(s.toStateString()));

    private FluidState fluidState;
    private Boolean solid;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        Holder.Reference<Block> h = owner.builtInRegistryHolder();
        return h != null && h.is(tag);
    }

    public boolean is(Holder<Block> holder) {
        return holder.value() == owner;
    }

    public int getLightEmission() {
        return owner.properties.lightEmission.applyAsInt(this);
    }

    public boolean isAir() {
        return owner.properties.isAir;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.properties.destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return owner.properties.requiresCorrectToolForDrops;
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand,
                                       BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        owner.affectNeighborsAfterRemoval(this, level, pos, movedByPiston);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                  BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return owner.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    public FluidState getFluidState() {
        if (fluidState == null) fluidState = owner.getFluidState(this);
        return fluidState;
    }

    public RenderShape getRenderShape() {
        return owner.getRenderShape(this);
    }

    public boolean canBeReplaced(BlockPlaceContext context) {
        return owner.canBeReplaced(this, context);
    }

    public boolean propagatesSkylightDown() {
        return owner.propagatesSkylightDown(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getCollisionShape(this, level, pos, context);
    }

    /**
     * This test and the one in isShapeFullBlock count the shape as full only when one box alone
     * covers the unit cube; the game compares the whole shape with a full cube, so boxes tiling it
     * count there and a box reaching past it does not.
     */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        for (AABB b : getCollisionShape(level, pos).toAabbs()) {
            if (b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1) return true;
        }
        return false;
    }

    public boolean isShapeFullBlock() {
        for (AABB b : owner.getShape(this, null, BlockPos.ZERO, CollisionContext.empty()).toAabbs()) {
            if (b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1) return true;
        }
        return false;
    }

    /**
     * A face counts as sturdy here when one collision box covers it; the game tests the block's
     * support shape, where several boxes together may cover the face.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        for (AABB b : getCollisionShape(level, pos).toAabbs()) {
            boolean spansX = b.minX <= 0 && b.maxX >= 1;
            boolean spansY = b.minY <= 0 && b.maxY >= 1;
            boolean spansZ = b.minZ <= 0 && b.maxZ >= 1;
            boolean ok = switch (face) {
                case UP -> spansX && spansZ && b.maxY >= 1;
                case DOWN -> spansX && spansZ && b.minY <= 0;
                case NORTH -> spansX && spansY && b.minZ <= 0;
                case SOUTH -> spansX && spansY && b.maxZ >= 1;
                case WEST -> spansY && spansZ && b.minX <= 0;
                case EAST -> spansY && spansZ && b.maxX >= 1;
            };
            if (ok) return true;
        }
        return false;
    }

    /**
     * The game's cut-off on the average side length is slightly above 0.7, and its block
     * properties can force a block to count as solid or not.
     */
    public boolean isSolid() {
        if (solid == null) {
            List<AABB> boxes = owner.getCollisionShape(this, null, BlockPos.ZERO, CollisionContext.empty()).toAabbs();
            if (boxes.isEmpty()) {
                solid = false;
            } else {
                double x0 = 1, y0 = 1, z0 = 1, x1 = 0, y1 = 0, z1 = 0;
                for (AABB b : boxes) {
                    x0 = Math.min(x0, b.minX); y0 = Math.min(y0, b.minY); z0 = Math.min(z0, b.minZ);
                    x1 = Math.max(x1, b.maxX); y1 = Math.max(y1, b.maxY); z1 = Math.max(z1, b.maxZ);
                }
                double avg = ((x1 - x0) + (y1 - y0) + (z1 - z0)) / 3.0;
                solid = avg >= 0.7 || (y1 - y0) >= 1.0;
            }
        }
        return solid;
    }

    /**
     * The game's version also answers false for cobwebs and bamboo saplings whatever their shape.
     */
    public boolean blocksMotion() {
        return isSolid();
    }

    public int getExpDrop(LevelAccessor level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        return owner.getExpDrop(this, level, pos, blockEntity, breaker, tool);
    }

    public String toStateString() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(owner);
        String props = valuesString();
        return id + (props.isEmpty() ? "" : "[" + props + "]");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DataResult<BlockState> parse(String s) {
        int open = s.indexOf('[');
        Identifier id = Identifier.tryParse(open < 0 ? s : s.substring(0, open));
        Block block = id == null ? null : BuiltInRegistries.BLOCK.getValue(id);
        if (block == null) return DataResult.error(() -> "Unknown block in state " + s);
        BlockState state = block.defaultBlockState();
        if (open >= 0 && s.endsWith("]") && s.length() > open + 2) {
            for (String pair : s.substring(open + 1, s.length() - 1).split(",")) {
                String[] kv = pair.split("=", 2);
                Property p = kv.length == 2 ? block.getStateDefinition().getProperty(kv[0]) : null;
                if (p == null) return DataResult.error(() -> "Unknown property " + pair + " in " + s);
                java.util.Optional<Comparable> v = p.getValue(kv[1]);
                if (v.isEmpty()) return DataResult.error(() -> "Bad value " + pair + " in " + s);
                state = state.setValue(p, v.get());
            }
        }
        return DataResult.success(state);
    }

    @Override
    public String toString() {
        String props = valuesString();
        return owner + (props.isEmpty() ? "" : "[" + props + "]");
    }
}
