// Stand-in of the game's read access to blocks (with ray clipping) for the mod's stand-in game.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable BlockEntity getBlockEntity(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        Direction missDir = Direction.getApproximateNearest(-dx, -dy, -dz);
        BlockPos end = BlockPos.containing(to);
        if (dx == 0 && dy == 0 && dz == 0) return BlockHitResult.miss(to, missDir, end);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tdy = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tdz = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tx = dx == 0 ? Double.MAX_VALUE : (sx > 0 ? Math.floor(from.x) + 1 - from.x : from.x - Math.floor(from.x)) * tdx;
        double ty = dy == 0 ? Double.MAX_VALUE : (sy > 0 ? Math.floor(from.y) + 1 - from.y : from.y - Math.floor(from.y)) * tdy;
        double tz = dz == 0 ? Double.MAX_VALUE : (sz > 0 ? Math.floor(from.z) + 1 - from.z : from.z - Math.floor(from.z)) * tdz;
        // A ray that crosses more than 4096 blocks returns a miss here; the game walks every block
        // up to the end point.
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            BlockHitResult hit = clipBoxes(from, to, pos,
                    context.getBlockShape(state, this, pos).toAabbs(), null);
            hit = clipBoxes(from, to, pos, context.getFluidShape(state.getFluidState(), this, pos).toAabbs(), hit);
            if (hit != null) return hit;
            if (pos.equals(end)) break;
            if (tx <= ty && tx <= tz) {
                if (tx > 1) break;
                x += sx;
                tx += tdx;
            } else if (ty <= tz) {
                if (ty > 1) break;
                y += sy;
                ty += tdy;
            } else {
                if (tz > 1) break;
                z += sz;
                tz += tdz;
            }
        }
        return BlockHitResult.miss(to, missDir, end);
    }

    private static @Nullable BlockHitResult clipBoxes(Vec3 from, Vec3 to, BlockPos pos, List<AABB> boxes,
                                                      @Nullable BlockHitResult best) {
        double bestT = best == null ? Double.MAX_VALUE : best.getLocation().distanceToSqr(from);
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        for (AABB b : boxes) {
            double[] min = {pos.getX() + b.minX, pos.getY() + b.minY, pos.getZ() + b.minZ};
            double[] max = {pos.getX() + b.maxX, pos.getY() + b.maxY, pos.getZ() + b.maxZ};
            double[] o = {from.x, from.y, from.z};
            double[] d = {dx, dy, dz};
            double tEnter = 0, tExit = 1;
            int axis = -1;
            boolean miss = false;
            for (int i = 0; i < 3 && !miss; i++) {
                if (d[i] == 0) {
                    if (o[i] < min[i] || o[i] > max[i]) miss = true;
                    continue;
                }
                double t1 = (min[i] - o[i]) / d[i], t2 = (max[i] - o[i]) / d[i];
                double near = Math.min(t1, t2), far = Math.max(t1, t2);
                if (near > tEnter) {
                    tEnter = near;
                    axis = i;
                }
                tExit = Math.min(tExit, far);
                if (tEnter > tExit) miss = true;
            }
            if (miss) continue;
            Vec3 at = new Vec3(from.x + dx * tEnter, from.y + dy * tEnter, from.z + dz * tEnter);
            double dist = at.distanceToSqr(from);
            if (dist >= bestT) continue;
            Direction face;
            boolean inside = axis < 0;
            if (inside) {
                face = Direction.getApproximateNearest(-dx, -dy, -dz);
            } else if (axis == 0) {
                face = dx > 0 ? Direction.WEST : Direction.EAST;
            } else if (axis == 1) {
                face = dy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                face = dz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            best = new BlockHitResult(at, face, pos, inside);
            bestT = dist;
        }
        return best;
    }
}
