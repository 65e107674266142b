package com.elroren.realisticsurvival.entity;

import com.elroren.realisticsurvival.ModRegistry;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

import org.jspecify.annotations.Nullable;

/**
 * A thrown spear. It flies under gravity, hurts the first living thing in its path
 * once, sticks where it lands, and goes back into the inventory of a player who
 * walks over it. It carries the spear item itself, wear and all.
 *
 * <p>Rotation follows the flight: yaw from the horizontal direction, pitch up from
 * the horizontal, the way projectiles keep theirs.
 */
public class ThrownSpear extends Entity implements IEntityWithComplexSpawn {
    private static final double GRAVITY = 0.05;
    private static final double DRAG = 0.99;

    /** Never empty: the factory starts with a flint spear until save or spawn data say which. */
    private ItemStack item = new ItemStack(ModRegistry.FLINT_SPEAR.get());
    private float damage = 7.0f;
    /** Who threw it; not saved, so after a reload the hit counts as the spear's own. */
    private @Nullable Entity owner;
    /** False when a creative player threw it: it gives nothing back. */
    private boolean pickup = true;
    private boolean dealtDamage;
    /** The block it is stuck in, null while flying. */
    private @Nullable BlockPos stuckIn;

    public ThrownSpear(EntityType<? extends ThrownSpear> type, Level level) {
        super(type, level);
    }

    /** A spear leaving {@code owner}'s eyes; the thrower sets its speed and direction. */
    public ThrownSpear(Level level, LivingEntity owner, ItemStack spear, float damage) {
        this(ModRegistry.THROWN_SPEAR.get(), level);
        this.item = spear.copy();
        this.damage = damage;
        this.owner = owner;
        this.pickup = !(owner instanceof Player p && p.getAbilities().instabuild);
        Vec3 eye = owner.getEyePosition();
        setPos(eye.x, eye.y - 0.1, eye.z);
    }

    /** The spear it carries. */
    public ItemStack getItem() {
        return item;
    }

    @Override
    public void tick() {
        // Nothing catches a spear thrown into the void.
        if (getY() < level().getMinY() - 64) {
            discard();
            return;
        }
        if (stuckIn != null) {
            // Stays put while the block holding it is there; falls again once it is gone.
            if (!level().getBlockState(stuckIn).getCollisionShape(level(), stuckIn).isEmpty()) return;
            stuckIn = null;
        }
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        BlockHitResult block = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        if (block.getType() == HitResult.Type.BLOCK) to = block.getLocation();

        // Hits are decided on the server; clients just follow the flight.
        if (level() instanceof ServerLevel sl && !dealtDamage) {
            LivingEntity victim = victim(from, to);
            if (victim != null) {
                hit(sl, victim);
                return;
            }
        }
        if (block.getType() == HitResult.Type.BLOCK) {
            // Sinks a little way into the block it hit and stays there.
            Vec3 at = to.add(motion.normalize().scale(0.1));
            setPos(at.x, at.y, at.z);
            setDeltaMovement(Vec3.ZERO);
            stuckIn = block.getBlockPos();
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.TRIDENT_HIT_GROUND, SoundSource.NEUTRAL, 1.0f, 1.0f);
            return;
        }
        setPos(to.x, to.y, to.z);
        double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        if (motion.lengthSqr() > 1.0e-6) {
            setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
            setXRot((float) Math.toDegrees(Math.atan2(motion.y, horizontal)));
        }
        motion = motion.scale(DRAG);
        if (!isNoGravity()) motion = motion.add(0, -GRAVITY, 0);
        setDeltaMovement(motion);
    }

    /** The nearest living thing other than the thrower that the path from {@code from} to {@code to} passes through. */
    private @Nullable LivingEntity victim(Vec3 from, Vec3 to) {
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, sweep)) {
            if (e == owner || !e.isAlive()) continue;
            // The target's box grows a little so a spear grazing it still counts.
            Optional<Vec3> at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < bestDist) {
                bestDist = from.distanceToSqr(at.get());
                best = e;
            }
        }
        return best;
    }

    private void hit(ServerLevel level, LivingEntity victim) {
        DamageSource source = level.damageSources().thrown(this, owner);
        if (victim.hurtServer(level, source, damage)) {
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.TRIDENT_HIT, SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
        // It hurts once, then drops off the target.
        dealtDamage = true;
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }

    /** A player walking over a spear that has landed or struck takes it back. */
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || (stuckIn == null && !dealtDamage)) return;
        if (!pickup || player.getAbilities().instabuild || player.getInventory().add(item.copy())) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // the spear item is sent once with the spawn data
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        in.read("item", ItemStack.CODEC).ifPresent(s -> this.item = s);
        this.damage = in.getFloatOr("damage", 7.0f);
        this.pickup = in.getBooleanOr("pickup", true);
        this.dealtDamage = in.getBooleanOr("dealtDamage", false);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("item", ItemStack.CODEC, this.item);
        out.putFloat("damage", this.damage);
        out.putBoolean("pickup", this.pickup);
        out.putBoolean("dealtDamage", this.dealtDamage);
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buf) {
        ItemStack.STREAM_CODEC.encode(buf, this.item);
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf buf) {
        this.item = ItemStack.STREAM_CODEC.decode(buf);
    }
}
