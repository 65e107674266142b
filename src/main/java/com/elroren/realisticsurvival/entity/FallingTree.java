package com.elroren.realisticsurvival.entity;

import com.elroren.realisticsurvival.ModRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

/**
 * A felled tree: a set of log/leaf {@link Part}s hinged at the trunk base that tips over
 * in its lean direction and, on landing, breaks apart into item drops.
 *
 * <p>The parts, fall direction, fall time and age are sent to the client once (spawn
 * data) and the client animates from its own age counter. The server saves the same
 * fields and lands the tree when the fall time is up.
 */
public class FallingTree extends Entity implements IEntityWithComplexSpawn {

    /** One block of the tree, offset from the trunk base (entity position). */
    public record Part(BlockPos offset, BlockState state) {

        /**
         * Saves parts by offset and full block state, so rotations and properties survive a
         * reload.
         */
        static final Codec<Part> CODEC = RecordCodecBuilder.create(i -> i.group(
                BlockPos.CODEC.fieldOf("offset").forGetter(Part::offset),
                BlockState.CODEC.fieldOf("state").forGetter(Part::state)
        ).apply(i, Part::new));
    }

    private List<Part> parts = new ArrayList<>();
    /** Horizontal lean direction (unit vector in X/Z). */
    private float dirX;
    private float dirZ = 1.0f;
    /** Ticks until landing; the angle reaches 90 at this many ticks. */
    private int fallTicks = 30;
    public int age;
    /** Cached extent of the parts for the render distance check. */
    private float extent = 8.0f;

    /** Ticks spent slumping against the trunk before the real swing starts. */
    public static final int SLUMP_TICKS = 4;

    public FallingTree(EntityType<? extends FallingTree> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    /**
     * Builds a falling tree from parts given as offsets relative to the cut position.
     * {@code dirX/dirZ} is the lean direction; the fall time scales with height.
     */
    public static FallingTree create(ServerLevel level, BlockPos cut, List<Part> parts, float dirX, float dirZ) {
        FallingTree tree = new FallingTree(ModRegistry.FALLING_TREE.get(), level);
        tree.setPos(cut.getX() + 0.5, cut.getY(), cut.getZ() + 0.5);
        tree.setParts(parts);
        float len = Mth.sqrt(dirX * dirX + dirZ * dirZ);
        // A near-zero lean vector would divide by almost nothing; fall back to +X instead.
        tree.dirX = len < 1.0e-4f ? 1.0f : dirX / len;
        tree.dirZ = len < 1.0e-4f ? 0.0f : dirZ / len;
        // fall time scales with the height of the tree
        int height = 0;
        for (Part p : parts) {
            height = Math.max(height, p.offset().getY());
        }
        // Height 0 gives 26 ticks, height 10 gives 34, height 30 or more caps at 50. The floor of
        // 26 keeps fallTicks well above SLUMP_TICKS so angle() never divides by zero or a
        // negative.
        tree.fallTicks = Mth.clamp(24 + height, 26, 50);
        return tree;
    }

    private void setParts(List<Part> parts) {
        this.parts = parts;
        float e = 2.0f;
        for (Part p : parts) {
            BlockPos o = p.offset();
            // Extent is the largest absolute offset on any axis plus one, never below 2; a part 12
            // blocks up gives 13.
            e = Math.max(e, Math.max(Math.abs(o.getX()), Math.max(Math.abs(o.getY()), Math.abs(o.getZ()))) + 1.0f);
        }
        this.extent = e;
    }

    public List<Part> parts() {
        return parts;
    }

    public float dirX() {
        return dirX;
    }

    public float dirZ() {
        return dirZ;
    }

    public float extent() {
        return extent;
    }

    /** 0..90 degrees over the fall time after the slump. */
    public float angle(float partialTicks) {
        // With fallTicks 30, t runs from 0 at age 4 to 1 at age 30, so the angle hits 90 exactly
        // when the server lands the tree.
        float t = (age + partialTicks - SLUMP_TICKS) / (fallTicks - SLUMP_TICKS);
        if (t <= 0.0f) {
            return 0.0f;
        }
        return Math.min(90.0f, 90.0f * t * t); // accelerating, like a tipping tower
    }

    /** Progress of the initial slump against the trunk, 0..1; it leans in before it topples. */
    public float slump(float partialTicks) {
        return Math.min(1.0f, (age + partialTicks) / SLUMP_TICKS);
    }

    @Override
    public void tick() {
        age++;
        // Age advances on both sides so the client animation stays in step; sounds, landing and
        // removal happen only on the server.
        if (!(level() instanceof ServerLevel level)) {
            return;
        }
        // breaking sounds as the cut gives way, impact at the end
        if (age == 1) {
            level.playSound(null, getX(), getY() + 1, getZ(), SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.BLOCKS, 0.7f, 0.6f);
        }
        // Integer division: fallTicks 31 plays the mid-fall crack at age 15.
        if (age == fallTicks / 2) {
            level.playSound(null, getX(), getY() + 1, getZ(), SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.0f, 0.5f);
        }
        // Uses >= rather than == so a tree loaded with age already past fallTicks still lands.
        if (age >= fallTicks) {
            land(level);
            discard();
        }
    }

    /** World-space centre of a part once the tree lies on its side. */
    public Vec3 landedCentre(Part part) {
        // rotate the offset 90 degrees about the horizontal axis (dirZ, 0, -dirX),
        // which tips the upright trunk over towards (dirX, 0, dirZ)
        double vx = part.offset().getX();
        // Subtracting 1 then adding 0.5 puts the part of offset Y=1 at height 0.5 along the fallen
        // trunk, the centre of the first block above the cut.
        double vy = part.offset().getY() - 1.0 + 0.5; // centre above the cut plane
        double vz = part.offset().getZ();
        double ax = dirZ;
        double az = -dirX;
        // axis cross offset
        double cx = -az * vy;
        double cy = az * vx - ax * vz;
        double cz = ax * vy;
        // the component along the axis is kept
        double dot = ax * vx + az * vz;
        // For lean (1,0,0), offset (0,3,0) gives vy 2.5 and lands at x +2.5, y +0.5 from the base.
        return new Vec3(getX() + cx + ax * dot, getY() + cy + 0.5, getZ() + cz + az * dot);
    }

    private void land(ServerLevel level) {
        int effects = 0;
        // farthest landing point from the trunk base
        Vec3 crash = position();
        double far = 0.0;
        DamageSource crush = level.damageSources().fallingBlock(this);
        for (Part part : parts) {
            Vec3 c = landedCentre(part);
            BlockPos bp = BlockPos.containing(c);
            // move up out of solid blocks, at most 8
            for (int i = 0; i < 8 && !level.getBlockState(bp).getCollisionShape(level, bp).isEmpty(); i++) {
                bp = bp.above();
            }
            BlockState state = part.state();
            boolean log = state.is(BlockTags.LOGS);
            List<ItemStack> drops = new ArrayList<>();
            if (log) {
                // logs fracture on impact: every one drops itself
                drops.add(new ItemStack(state.getBlock().asItem()));
                // heavy crash: things underneath eat a hard hit
                AABB box = new AABB(bp).inflate(0.2);
                // Every log over an entity hits it again, so a victim under several logs takes 8
                // damage per log.
                for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, box)) {
                    victim.hurtServer(level, crush, 8.0f);
                }
            } else {
                // other parts drop what breaking the block would drop
                drops.addAll(Block.getDrops(state, level, bp, null));
                if (state.is(BlockTags.LEAVES) && level.getRandom().nextFloat() < 0.15f) {
                    drops.add(new ItemStack(Items.STICK));
                }
            }
            for (ItemStack stack : drops) {
                if (stack.isEmpty()) {
                    continue;
                }
                ItemEntity item = new ItemEntity(level, bp.getX() + 0.5, bp.getY() + 0.3, bp.getZ() + 0.5, stack);
                item.setDeltaMovement(level.getRandom().nextGaussian() * 0.05, 0.15, level.getRandom().nextGaussian() * 0.05);
                item.setDefaultPickUpDelay();
                level.addFreshEntity(item);
            }
            // leaf/dust burst on a sample of impact points
            if ((log || level.getRandom().nextInt(5) == 0) && effects < 40) {
                level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, bp, Block.getId(state));
                effects++;
            }
            // Squared distances are compared; only the ordering matters.
            double d = c.distanceToSqr(position());
            if (d > far) {
                far = d;
                crash = c;
            }
        }
        Vec3 mid = position().add(crash).scale(0.5);
        // the big boom reads at the midpoint of the fall
        level.playSound(null, mid.x, mid.y, mid.z, SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, SoundSource.BLOCKS, 1.6f, 0.45f);
        level.playSound(null, mid.x, mid.y, mid.z, SoundEvents.AZALEA_LEAVES_BREAK, SoundSource.BLOCKS, 1.5f, 0.7f);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // everything is synced via spawn data; the animation runs on a local age counter
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Render distance grows with tree size: 96 plus extent, compared against the squared
        // distance.
        double d = 96.0 + this.extent;
        return distance < d * d;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        // A missing parts list loads as empty, and the tree lands with no drops.
        setParts(new ArrayList<>(in.read("parts", Part.CODEC.listOf()).orElse(List.of())));
        this.dirX = in.getFloatOr("dirX", 1.0f);
        this.dirZ = in.getFloatOr("dirZ", 0.0f);
        // Defaults match the field initial values so an incomplete save still falls.
        this.fallTicks = in.getIntOr("fallTicks", 30);
        this.age = in.getIntOr("age", 0);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("parts", Part.CODEC.listOf(), this.parts);
        out.putFloat("dirX", this.dirX);
        out.putFloat("dirZ", this.dirZ);
        out.putInt("fallTicks", this.fallTicks);
        out.putInt("age", this.age);
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buf) {
        buf.writeFloat(this.dirX);
        buf.writeFloat(this.dirZ);
        buf.writeVarInt(this.fallTicks);
        buf.writeVarInt(this.age);
        buf.writeVarInt(this.parts.size());
        for (Part p : this.parts) {
            // X/Z offsets are written as bytes, Y as a varint
            buf.writeByte(p.offset().getX());
            buf.writeVarInt(p.offset().getY());
            buf.writeByte(p.offset().getZ());
            // State is sent by numeric id, which must agree between server and client registries.
            buf.writeVarInt(Block.getId(p.state()));
        }
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf buf) {
        this.dirX = buf.readFloat();
        this.dirZ = buf.readFloat();
        this.fallTicks = buf.readVarInt();
        this.age = buf.readVarInt();
        int n = buf.readVarInt();
        List<Part> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // readByte is signed, so negative offsets written as bytes read back unchanged.
            int x = buf.readByte();
            int y = buf.readVarInt();
            int z = buf.readByte();
            list.add(new Part(new BlockPos(x, y, z), Block.stateById(buf.readVarInt())));
        }
        // Recomputes extent from the received parts; extent itself is never sent.
        setParts(list);
    }
}
