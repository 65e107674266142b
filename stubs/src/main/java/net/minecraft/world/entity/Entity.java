// Stand-in of the game's entity base class for the mod's stand-in game.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();

    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public double xo, yo, zo;
    public float yRotO, xRotO;
    public int tickCount;
    protected boolean noPhysics;
    private boolean noGravity;
    private boolean onGround;
    private boolean horizontalCollision;
    private boolean verticalCollision;
    public double fallDistance;
    public boolean isInPowderSnow;
    private int ticksFrozen;
    private int remainingFireTicks;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean swimming;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox(Vec3.ZERO);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        // Discards the built data, so no getEntityData exists here; the game stores it and first
        // defines its own entries such as shared flags and air supply.
        builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /**
     * Always the type name; the game returns a custom name when one is set.
     */
    public Component getName() {
        return type.getDescription();
    }

    public boolean isSpectator() {
        return false;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        this.bb = makeBoundingBox(position);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public final void setPosRaw(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relative,
                              float yRot, float xRot, boolean setCamera) {
        double nx = relative.contains(Relative.X) ? getX() + x : x;
        double ny = relative.contains(Relative.Y) ? getY() + y : y;
        double nz = relative.contains(Relative.Z) ? getZ() + z : z;
        float ny2 = relative.contains(Relative.Y_ROT) ? getYRot() + yRot : yRot;
        float nx2 = relative.contains(Relative.X_ROT) ? getXRot() + xRot : xRot;
        // Only swaps the level field; the game moves an entity to another level by making a new
        // copy and removing this one.
        if (level != this.level) this.level = level;
        snapTo(nx, ny, nz, ny2, nx2);
        this.fallDistance = 0;
        return true;
    }

    public void setOldPosAndRot() {
        this.xo = getX();
        this.yo = getY();
        this.zo = getZ();
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 v) {
        this.deltaMovement = v;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Mth.clamp(xRot % 360.0F, -90.0F, 90.0F);
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    /**
     * Ignores partialTicks; the game blends the old and current rotations by it.
     */
    public Vec3 getViewVector(float partialTicks) {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    /**
     * Read from the type only, so pose and scale never change eye height or box size as they do in
     * the game.
     */
    public float getEyeHeight() {
        return type.getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    protected AABB makeBoundingBox(Vec3 pos) {
        double w = getBbWidth() / 2.0;
        return new AABB(pos.x - w, pos.y, pos.z - w, pos.x + w, pos.y + getBbHeight(), pos.z + w);
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected void applyGravity() {
        double g = getGravity();
        if (g != 0.0) setDeltaMovement(deltaMovement.add(0.0, -g, 0.0));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 v) {
        return position.distanceToSqr(v);
    }

    public void move(MoverType type, Vec3 delta) {
        if (noPhysics) {
            setPos(getX() + delta.x, getY() + delta.y, getZ() + delta.z);
            return;
        }
        AABB box = getBoundingBox();
        // Checks block shapes only, in fixed Y, X, Z order, with no step-up; the game also
        // collides with entity shapes and the world border, steps up low ledges, and takes Z
        // before X when Z movement is larger.
        double dy = collide(box, Direction3.Y, delta.y);
        box = box.move(0, dy, 0);
        double dx = collide(box, Direction3.X, delta.x);
        box = box.move(dx, 0, 0);
        double dz = collide(box, Direction3.Z, delta.z);
        box = box.move(0, 0, dz);
        this.horizontalCollision = dx != delta.x || dz != delta.z;
        this.verticalCollision = dy != delta.y;
        boolean landed = verticalCollision && delta.y < 0;
        setPosRaw(getX() + dx, getY() + dy, getZ() + dz);
        this.bb = box;
        this.onGround = landed;
        if (dy < 0) fallDistance -= dy;
        if (landed) {
            // Called once on landing with the total fall; the game calls checkFallDamage on every
            // move with that step's height change, ground flag, block state and position.
            checkFallDamage(fallDistance);
            fallDistance = 0;
        }
        if (isInWater()) fallDistance = 0;
        if (dx != delta.x || dy != delta.y || dz != delta.z) {
            Vec3 v = getDeltaMovement();
            setDeltaMovement(dx != delta.x ? 0 : v.x, dy != delta.y ? 0 : v.y, dz != delta.z ? 0 : v.z);
        }
    }

    private enum Direction3 { X, Y, Z }

    private double collide(AABB box, Direction3 axis, double d) {
        if (d == 0.0) return 0.0;
        AABB swept = switch (axis) {
            case X -> box.expandTowards(d, 0, 0);
            case Y -> box.expandTowards(0, d, 0);
            case Z -> box.expandTowards(0, 0, d);
        };
        int x0 = Mth.floor(swept.minX), x1 = Mth.floor(swept.maxX - 1.0E-7);
        int y0 = Mth.floor(swept.minY), y1 = Mth.floor(swept.maxY - 1.0E-7);
        int z0 = Mth.floor(swept.minZ), z1 = Mth.floor(swept.maxZ - 1.0E-7);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            p.set(x, y, z);
            BlockState state = level.getBlockState(p);
            if (state.isAir()) continue;
            for (AABB local : state.getCollisionShape(level, p).toAabbs()) {
                AABB b = local.move(x, y, z);
                d = clip(box, b, axis, d);
            }
        }
        return d;
    }

    private static double clip(AABB box, AABB b, Direction3 axis, double d) {
        final double eps = 1.0E-7;
        switch (axis) {
            case Y -> {
                if (b.maxX <= box.minX + eps || b.minX >= box.maxX - eps || b.maxZ <= box.minZ + eps || b.minZ >= box.maxZ - eps) return d;
                if (d > 0 && b.minY >= box.maxY - eps) return Math.min(d, b.minY - box.maxY);
                if (d < 0 && b.maxY <= box.minY + eps) return Math.max(d, b.maxY - box.minY);
            }
            case X -> {
                if (b.maxY <= box.minY + eps || b.minY >= box.maxY - eps || b.maxZ <= box.minZ + eps || b.minZ >= box.maxZ - eps) return d;
                if (d > 0 && b.minX >= box.maxX - eps) return Math.min(d, b.minX - box.maxX);
                if (d < 0 && b.maxX <= box.minX + eps) return Math.max(d, b.maxX - box.minX);
            }
            case Z -> {
                if (b.maxY <= box.minY + eps || b.minY >= box.maxY - eps || b.maxX <= box.minX + eps || b.minX >= box.maxX - eps) return d;
                if (d > 0 && b.minZ >= box.maxZ - eps) return Math.min(d, b.minZ - box.maxZ);
                if (d < 0 && b.maxZ <= box.minZ + eps) return Math.max(d, b.maxZ - box.minZ);
            }
        }
        return d;
    }

    protected void checkFallDamage(double distance) {
    }

    public boolean isInWater() {
        // Tests only the block at blockPosition; the game tracks water contact over the whole
        // bounding box.
        return level.getBlockState(blockPosition).getFluidState().is(FluidTags.WATER);
    }

    public boolean isUnderWater() {
        return level.getBlockState(BlockPos.containing(getX(), getEyeY(), getZ())).getFluidState().is(FluidTags.WATER);
    }

    public boolean isInLava() {
        return level.getBlockState(blockPosition).getFluidState().is(FluidTags.LAVA);
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    protected void updateSwimming() {
        setSwimming(swimming ? isSprinting() && isInWater() : isSprinting() && isUnderWater());
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        double d = getBoundingBox().getXsize() * 64.0;
        return distance < d * d;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        setOldPosAndRot();
        tickCount++;
        updateSwimming();
        // Only counts fire down; the game also deals fire damage every 20 ticks, and lava here
        // sets fire without the game's lava damage.
        if (remainingFireTicks > 0) {
            remainingFireTicks = isInWater() ? 0 : remainingFireTicks - 1;
        }
        if (isInLava()) setRemainingFireTicks(Math.max(remainingFireTicks, 300));
        isInPowderSnow = level.getBlockState(blockPosition).is(Blocks.POWDER_SNOW);
        if (!isInPowderSnow && ticksFrozen > 0) ticksFrozen = Math.max(0, ticksFrozen - 2);
    }

    public void playerTouch(Player player) {
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill(ServerLevel level) {
        remove(RemovalReason.KILLED);
    }

    public void remove(RemovalReason reason) {
        if (this.removalReason == null) this.removalReason = reason;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " #" + id + " at " + position + "]";
    }

    /**
     * Two reasons only; the game also has reasons for chunk unloading and dimension change.
     */
    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
