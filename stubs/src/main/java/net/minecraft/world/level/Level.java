// Stand-in of the game's level (a sparse block map over a flat generator, with entities, time and weather) for the mod's stand-in game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.ticks.LevelTicks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.jspecify.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

    /**
     * Every dimension gets the same -64 to 319 range here, while the game's levels take their
     * height limits from the dimension type, so the Nether, for one, differs.
     */
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;
    private static final int GENERATED_TOP = 63;

    protected static final class Store {
        public final Map<Long, BlockState> blocks = new HashMap<>();
        public final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public final LevelTicks<Block> blockTicks = new LevelTicks<>();
        public final java.util.Set<Long> randomTickers = new java.util.LinkedHashSet<>();
        public int maxSetY = GENERATED_TOP;
        public long gameTime;
        public long dayTime;
        public boolean raining;
        public boolean thundering;
        public int clearWeatherTime;
        public int rainTime;
        public int thunderTime;
        public LevelData.RespawnData respawn;
    }

    protected final Store store;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final @Nullable MinecraftServer server;
    protected final RandomSource random = RandomSource.create();
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, @Nullable MinecraftServer server) {
        this.store = new Store();
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.server = server;
        store.rainTime = 12000 + random.nextInt(168000);
    }

    protected Level(Level viewOf, boolean clientSide) {
        this.store = viewOf.store;
        this.dimension = viewOf.dimension;
        this.clientSide = clientSide;
        this.server = viewOf.server;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public @Nullable MinecraftServer getServer() {
        return clientSide ? null : server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    private static boolean outside(int y) {
        return y < MIN_Y || y > MAX_Y;
    }

    /**
     * Terrain is this fixed flat column in every dimension, Nether included, rather than anything
     * a game generator would make; only the x-strips change it.
     */
    private static BlockState generated(int x, int y, int z) {
        if (outside(y)) return Blocks.AIR.defaultBlockState();
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (isWaterStrip(x)) {
            if (y <= 34) return Blocks.STONE.defaultBlockState();
            if (y <= 39) return Blocks.SAND.defaultBlockState();
            if (y <= 62) return Blocks.WATER.defaultBlockState();
            return Blocks.AIR.defaultBlockState();
        }
        if (y <= 59) return Blocks.STONE.defaultBlockState();
        if (y <= 62) return Blocks.DIRT.defaultBlockState();
        if (y == 63) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    private static boolean isOceanStrip(int x) {
        return x >= 2000 && x < 2100;
    }

    private static boolean isRiverStrip(int x) {
        return x >= 3000 && x < 3016;
    }

    private static boolean isWaterStrip(int x) {
        return isOceanStrip(x) || isRiverStrip(x);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = store.blocks.get(pos.asLong());
        return s != null ? s : generated(pos.getX(), pos.getY(), pos.getZ());
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return store.blockEntities.get(pos.asLong());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Client-side views refuse every change here, whereas a game client level does apply block
        // changes locally.
        if (clientSide || outside(pos.getY())) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        long key = pos.asLong();
        store.blocks.put(key, state);
        if (state.isRandomlyTicking()) store.randomTickers.add(key);
        else store.randomTickers.remove(key);
        if (!state.isAir() && pos.getY() > store.maxSetY) store.maxSetY = pos.getY();
        boolean blockChanged = old.getBlock() != state.getBlock();
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        BlockEntity oldBe = store.blockEntities.get(key);
        if (blockChanged && oldBe != null) {
            if (!clientSide && (flags & Block.UPDATE_SKIP_BLOCK_ENTITY_SIDEEFFECTS) == 0) oldBe.preRemoveSideEffects(pos, old);
            oldBe.setRemoved();
            store.blockEntities.remove(key);
        }
        if (blockChanged && this instanceof ServerLevel sl && ((flags & Block.UPDATE_NEIGHBORS) != 0 || moved)) {
            old.affectNeighborsAfterRemoval(sl, pos, moved);
        }
        if (state.getBlock() instanceof EntityBlock eb && getBlockState(pos) == state) {
            BlockEntity be = store.blockEntities.get(key);
            if (be != null && be.getType().isValid(state)) {
                be.setBlockState(state);
            } else {
                if (be != null) {
                    be.setRemoved();
                    store.blockEntities.remove(key);
                }
                BlockEntity made = eb.newBlockEntity(pos, state);
                if (made != null) {
                    made.setLevel(this);
                    store.blockEntities.put(key, made);
                }
            }
        }
        if (!clientSide && (flags & Block.UPDATE_SKIP_ON_PLACE) == 0 && getBlockState(pos) == state) {
            state.onPlace(this, pos, old, moved);
        }
        // Neighbours get only shape updates here, and only when UPDATE_NEIGHBORS is set; no
        // neighbour-changed calls go out and UPDATE_CLIENTS has no effect, unlike the game, which
        // notifies neighbours under that flag and updates shapes unless told not to.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighbourShapes(pos, getBlockState(pos));
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state) {
        for (Direction d : Direction.values()) {
            BlockPos np = pos.relative(d);
            BlockState ns = getBlockState(np);
            if (ns.isAir()) continue;
            BlockState updated = ns.updateShape(this, this, np, d.getOpposite(), pos, state, random);
            if (updated == ns) continue;
            if (updated.isAir()) destroyBlock(np, true, null);
            else setBlock(np, updated, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Does nothing here, unlike the game's levels, which pass the change on to clients or
     * renderers.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(),
                Block.UPDATE_ALL | (movedByPiston ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override
    public LevelTicks<Block> getBlockTicks() {
        return store.blockTicks;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (!clientSide) store.blockTicks.schedule(pos, block, store.gameTime + delay);
    }

    private int topY() {
        return Math.max(store.maxSetY, GENERATED_TOP);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = topY(); y >= MIN_Y; y--) {
            if (type.isOpaque().test(getBlockState(p.set(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    @Override
    public boolean canSeeSky(BlockPos pos) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = Math.max(pos.getY(), MIN_Y); y <= topY(); y++) {
            if (!getBlockState(p.set(pos.getX(), y, pos.getZ())).propagatesSkylightDown()) return false;
        }
        return true;
    }

    @Override
    public int getSeaLevel() {
        // Fixed at 63 for every dimension; the game reads sea level from the dimension's generator
        // settings, which gives the Nether a different value.
        return 63;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Biomes come only from the dimension key and fixed x-strips here, not from a biome
        // source, so the End gets plains.
        if (dimension == NETHER) return Biomes.holder(Biomes.NETHER_WASTES);
        if (isOceanStrip(pos.getX())) return Biomes.holder(Biomes.DEEP_OCEAN);
        if (isRiverStrip(pos.getX())) return Biomes.holder(Biomes.RIVER);
        return Biomes.holder(Biomes.PLAINS);
    }

    public LevelData.RespawnData getRespawnData() {
        if (store.respawn == null) {
            store.respawn = new LevelData.RespawnData(OVERWORLD,
                    new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0.0F, 0.0F);
        }
        return store.respawn;
    }

    @Override
    public long getGameTime() {
        return store.gameTime;
    }

    @Override
    public long getDayTime() {
        return store.dayTime;
    }

    public long getOverworldClockTime() {
        return store.dayTime;
    }

    public boolean isRaining() {
        return store.raining;
    }

    public boolean isThundering() {
        return store.raining && store.thundering;
    }

    public float getRainLevel(float partialTicks) {
        // Rain switches fully on or off and partialTicks is ignored, where the game fades the
        // level in and out and interpolates between ticks.
        return store.raining ? 1.0F : 0.0F;
    }

    public float getThunderLevel(float partialTicks) {
        return isThundering() ? 1.0F : 0.0F;
    }

    public boolean isRainingAt(BlockPos pos) {
        if (!isRaining() || !canSeeSky(pos)) return false;
        if (getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) > pos.getY()) return false;
        return getBiome(pos).value().getPrecipitationAt(pos, getSeaLevel()) == Biome.Precipitation.RAIN;
    }

    public float getTimeOfDay(float partialTicks) {
        double d = (store.dayTime % 24000L) / 24000.0 - 0.25;
        d -= Math.floor(d);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) ((d * 2.0 + e) / 3.0);
    }

    public int getSkyDarken() {
        if (dimension != OVERWORLD) return 11;
        double sun = Math.cos(getTimeOfDay(1.0F) * Math.PI * 2.0) * 2.0 + 0.5;
        double light = Math.max(0.0, Math.min(1.0, sun));
        light *= 1.0 - getRainLevel(1.0F) * 5.0 / 16.0;
        light *= 1.0 - getThunderLevel(1.0F) * 5.0 / 16.0;
        return (int) ((1.0 - light) * 11.0);
    }

    public boolean isBrightOutside() {
        return dimension == OVERWORLD && getSkyDarken() < 4;
    }

    public boolean addFreshEntity(Entity entity) {
        if (clientSide || entity.isRemoved() || store.entities.contains(entity)) return false;
        EntityJoinLevelEvent event = new EntityJoinLevelEvent(entity, this);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return false;
        store.entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : store.entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    public List<BlockEntity> getAllBlockEntities() {
        return new ArrayList<>(store.blockEntities.values());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) {
        return getEntitiesOfClass(clazz, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : store.entities) {
            if (!e.isRemoved() && clazz.isInstance(e) && e.getBoundingBox().intersects(box)) {
                T t = clazz.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : store.entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    /**
     * Sounds, like the other playSound overloads and the level events below, are dropped here,
     * whereas the game's server level sends them to nearby players.
     */
    @Override
    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public void playSound(@Nullable Entity except, BlockPos pos, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, Holder<SoundEvent> sound,
                          SoundSource source, float volume, float pitch) {
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void levelEvent(@Nullable Entity except, int type, BlockPos pos, int data) {
    }
}
