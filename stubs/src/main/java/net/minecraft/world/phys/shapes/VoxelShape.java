// Stand-in of the game's block shape (a union of boxes) for the mod's stand-in game.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    /**
     * Returns the stored immutable list with boxes unmerged; the game builds a fresh mutable list.
     */
    public List<AABB> toAabbs() {
        return boxes;
    }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }

    public double min(Direction.Axis axis) {
        if (boxes.isEmpty()) return Double.POSITIVE_INFINITY;
        AABB b = bounds();
        return axis.choose(b.minX, b.minY, b.minZ);
    }

    public double max(Direction.Axis axis) {
        if (boxes.isEmpty()) return Double.NEGATIVE_INFINITY;
        AABB b = bounds();
        return axis.choose(b.maxX, b.maxY, b.maxZ);
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) out.add(b.move(dx, dy, dz));
        return new VoxelShape(out);
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB b : boxes) {
            AABB world = b.move(pos);
            var hit = world.clip(from, to);
            if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best))) {
                best = hit.get();
                bestBox = world;
            }
        }
        if (best == null) return null;
        // The inside flag is always false; the game reports a ray starting inside the shape as an
        // inside hit.
        return new BlockHitResult(best, faceOf(bestBox, best, from), pos, false);
    }

    private static Direction faceOf(AABB box, Vec3 hit, Vec3 from) {
        double e = 1.0E-7;
        if (Math.abs(hit.x - box.minX) < e && from.x <= box.minX) return Direction.WEST;
        if (Math.abs(hit.x - box.maxX) < e && from.x >= box.maxX) return Direction.EAST;
        if (Math.abs(hit.y - box.minY) < e && from.y <= box.minY) return Direction.DOWN;
        if (Math.abs(hit.y - box.maxY) < e && from.y >= box.maxY) return Direction.UP;
        if (Math.abs(hit.z - box.minZ) < e && from.z <= box.minZ) return Direction.NORTH;
        if (Math.abs(hit.z - box.maxZ) < e && from.z >= box.maxZ) return Direction.SOUTH;
        return Direction.getApproximateNearest(from.subtract(hit));
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
