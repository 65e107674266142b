package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jspecify.annotations.Nullable;

/**
 * A 4×4, 5-high oven: a ring of oven wall blocks with a doorway at the front,
 * a gravel floor, campfires inside at the back and clear space above them.
 * Completing it marks every wall block as formed.
 */
public final class BrickOven {
    private BrickOven() {}

    public static final int SIZE = 4;
    public static final int HEIGHT = 5;

    /** An oven placed at a bottom corner {@code origin}, with its doorway on the {@code front} side. */
    public record Oven(BlockPos origin, Direction front) {
        /** A position in the oven's own frame: x and z measured from the corner, y from the bottom. */
        public BlockPos at(int x, int y, int z) {
            // Rotates the oven's frame so z == 0 is always the front wall. For a SOUTH front,
            // frame (0, y, 0) maps to origin offset (3, y, 3), the opposite corner.
            return switch (front) {
                case NORTH -> origin.offset(x, y, z);
                case SOUTH -> origin.offset(SIZE - 1 - x, y, SIZE - 1 - z);
                case WEST -> origin.offset(z, y, SIZE - 1 - x);
                default -> origin.offset(SIZE - 1 - z, y, x);
            };
        }

        /** The two campfire spots inside the oven. */
        public BlockPos[] campfires() {
            // Both campfires sit on the layer above the floor, in the row just inside the back
            // wall (z = 2).
            return new BlockPos[] {at(1, 1, SIZE - 2), at(2, 1, SIZE - 2)};
        }

        public boolean lit(BlockGetter level) {
            for (BlockPos p : campfires()) {
                BlockState s = level.getBlockState(p);
                if (s.hasProperty(BlockStateProperties.LIT) && s.getValue(BlockStateProperties.LIT)) return true;
            }
            return false;
        }
    }

    private static boolean isWall(BlockState s) {
        return s.getBlock() instanceof OvenWallBlock;
    }

    /** Nothing there to collide with. */
    private static boolean clear(BlockGetter level, BlockPos p) {
        // An empty collision shape counts as clear, so grass or torches can fill the doorway and
        // the lowest inside layer.
        return level.getBlockState(p).getCollisionShape(level, p).isEmpty();
    }

    private static boolean notFull(BlockGetter level, BlockPos p) {
        BlockState s = level.getBlockState(p);
        // Higher inside layers may hold partial blocks such as slabs, but no full block and no
        // oven wall.
        return !isWall(s) && !s.isCollisionShapeFullBlock(level, p);
    }

    /** How much of the oven is in place, and what's wrong first if any of it isn't. */
    private static Result check(BlockGetter level, Oven o) {
        int matched = 0;
        String problem = null;
        // Checks all 80 cells and counts matches even after a failure, so search can rank
        // near-misses. The problem is the first failure in y, then z, then x order, with the layer
        // numbered from 1.
        for (int y = 0; y < HEIGHT; y++) {
            for (int z = 0; z < SIZE; z++) {
                for (int x = 0; x < SIZE; x++) {
                    BlockPos p = o.at(x, y, z);
                    boolean ok;
                    String need;
                    if (x == 0 || x == SIZE - 1 || z == 0 || z == SIZE - 1) {
                        // The doorway is 2 wide and 2 high in the middle of the front wall, on
                        // layers 2 and 3.
                        boolean doorway = z == 0 && (x == 1 || x == 2) && (y == 1 || y == 2);
                        if (doorway) {
                            need = "doorway";
                            ok = clear(level, p);
                        } else {
                            need = "wall";
                            ok = isWall(level.getBlockState(p));
                        }
                    } else if (y == 0) {
                        need = "floor";
                        ok = level.getBlockState(p).is(Blocks.GRAVEL);
                    } else if (y == 1 && z == 2) {
                        need = "campfire";
                        ok = level.getBlockState(p).is(BlockTags.CAMPFIRES);
                    } else {
                        need = "inside";
                        ok = y == 1 ? clear(level, p) : notFull(level, p);
                    }
                    if (ok) matched++;
                    else if (problem == null) problem = need + ":" + (y + 1);
                }
            }
        }
        return new Result(matched, problem);
    }

    public static boolean isWallBlock(BlockState state) {
        return state.is(ModRegistry.OVEN_WALL_BLOCK.get());
    }

    private record Result(int matched, @Nullable String problem) {}

    /** The first complete oven containing {@code part}, or null if there is none. */
    public static @Nullable Oven find(BlockGetter level, BlockPos part) {
        Search s = search(level, part);
        // An incomplete best guess is never returned; callers see null unless an oven checks out
        // fully.
        return s.problem() == null ? s.best() : null;
    }

    private record Search(@Nullable Oven best, @Nullable String problem, int matched) {}

    private static Search search(BlockGetter level, BlockPos part) {
        Oven best = null;
        // This default problem only survives if no candidate matches a single cell, since
        // bestMatched starts at -1.
        String problem = "wall:1";
        int bestMatched = -1;
        // Tries 4 facings and every one of the 80 cells as the position of part, so up to 320 full
        // checks; the first complete oven wins.
        for (Direction front : Direction.Plane.HORIZONTAL) {
            for (int dy = 0; dy < HEIGHT; dy++) {
                for (int dx = 0; dx < SIZE; dx++) {
                    for (int dz = 0; dz < SIZE; dz++) {
                        Oven o = new Oven(part.offset(-dx, -dy, -dz), front);
                        Result r = check(level, o);
                        if (r.problem() == null) return new Search(o, null, r.matched());
                        if (r.matched() > bestMatched) {
                            bestMatched = r.matched();
                            best = o;
                            problem = r.problem();
                        }
                    }
                }
            }
        }
        return new Search(best, problem, bestMatched);
    }

    /** Says what the closest matching oven is missing, or that it is complete. */
    public static Component whatsMissing(BlockGetter level, BlockPos part) {
        Search s = search(level, part);
        if (s.problem() == null) return Component.translatable("message.realisticsurvival.oven.complete");
        // Problems are always "need:layer", so bits[1] is the layer number passed to the message.
        String[] bits = s.problem().split(":");
        return Component.translatable("message.realisticsurvival.oven.missing." + bits[0], bits[1]);
    }

    public static void setFormed(Level level, Oven o, boolean formed) {
        for (int y = 0; y < HEIGHT; y++) {
            for (int z = 0; z < SIZE; z++) {
                for (int x = 0; x < SIZE; x++) {
                    BlockPos p = o.at(x, y, z);
                    BlockState s = level.getBlockState(p);
                    if (isWall(s) && s.getValue(OvenWallBlock.FORMED) != formed) {
                        // Writes only the blocks whose flag differs, so calling this on an oven
                        // already formed sends no updates.
                        level.setBlock(p, s.setValue(OvenWallBlock.FORMED, formed), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    /** Clears the formed flag on every oven wall block around {@code pos}. */
    public static void unformAround(Level level, BlockPos pos) {
        // A box of 7×9×7 around pos covers every oven that could contain pos, since each lies
        // within 3 blocks across and 4 up or down.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-3, -4, -3), pos.offset(3, 4, 3))) {
            BlockState s = level.getBlockState(p);
            if (isWall(s) && s.getValue(OvenWallBlock.FORMED)) {
                level.setBlock(p, s.setValue(OvenWallBlock.FORMED, false), Block.UPDATE_CLIENTS);
            }
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockState placed = event.getPlacedBlock();
        // Only oven walls, gravel floors and campfires can be the last piece of an oven, so other
        // placements are ignored.
        if (!isWall(placed) && !placed.is(Blocks.GRAVEL) && !placed.is(BlockTags.CAMPFIRES)) return;
        BlockPos pos = event.getPos();
        BlockPos probe = isWall(placed) ? pos : null;
        if (probe == null) {
            // Skips the search when no wall stands nearby; the 5×3×5 box takes in the walls
            // around any floor or campfire cell.
            for (BlockPos p : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 1, 2))) {
                if (isWall(level.getBlockState(p))) {
                    // immutable() is needed because betweenClosed reuses one mutable position
                    // while it iterates.
                    probe = p.immutable();
                    break;
                }
            }
            if (probe == null) return;
        }
        // The search starts from the placed block, so a wall of another oven nearby can't lead
        // it away from the oven this block completes.
        Oven o = find(level, pos);
        if (o == null) return;
        // The frame's (0,0,0) is always a wall corner of a complete oven, so its flag shows
        // whether the oven was formed already, and the sound and message play only once.
        boolean wasFormed = level.getBlockState(o.at(0, 0, 0)).getValue(OvenWallBlock.FORMED);
        setFormed(level, o, true);
        if (!wasFormed) {
            BlockPos mid = o.at(1, 2, 1);
            level.playSound(null, mid, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.6f, 0.8f);
            if (event.getEntity() instanceof Player player) {
                player.sendOverlayMessage(Component.translatable("message.realisticsurvival.oven.complete"));
            }
        }
    }
}
