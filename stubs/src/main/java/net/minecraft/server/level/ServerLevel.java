// Stand-in of the game's server-side level (ticks time, weather, block ticks, block entities and entities) for the mod's stand-in game.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.ticks.LevelTicks;

public class ServerLevel extends Level {
    private static final int RANDOM_TICKS_PER_4096 = 3;

    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public void tick() {
        store.gameTime++;
        // Day time always advances here, while the game checks the daylight-cycle rule.
        store.dayTime++;
        // Weather ticks in every level here with no game-rule check. The game cycles it only in
        // sky-lit dimensions with the weather-cycle rule on.
        tickWeather();
        for (LevelTicks.Scheduled<Block> t : store.blockTicks.popDue(store.gameTime)) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.type())) state.tick(this, t.pos(), random);
        }
        for (Long key : new ArrayList<>(store.randomTickers)) {
            // Each tracked position gets a fixed 3 in 4096 chance per tick. The game reads the
            // randomTickSpeed game rule, whose default of 3 matches.
            if (random.nextInt(4096) < RANDOM_TICKS_PER_4096) {
                BlockPos pos = BlockPos.of(key);
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
            }
        }
        for (BlockEntity be : new ArrayList<>(store.blockEntities.values())) {
            if (be.isRemoved()) continue;
            tickBlockEntity(be);
        }
        for (Entity e : new ArrayList<>(store.entities)) {
            if (!e.isRemoved() && !(e instanceof Player)) e.tick();
        }
        store.entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity be) {
        BlockState state = getBlockState(be.getBlockPos());
        if (!(state.getBlock() instanceof EntityBlock eb)) return;
        BlockEntityTicker ticker = eb.getTicker(this, state, be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }

    private void tickWeather() {
        if (store.clearWeatherTime > 0) {
            store.clearWeatherTime--;
            store.raining = false;
            store.thundering = false;
            store.rainTime = 0;
            store.thunderTime = 0;
            return;
        }
        if (store.thunderTime > 0) {
            if (--store.thunderTime == 0) store.thundering = !store.thundering;
        } else {
            store.thunderTime = store.thundering ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        }
        if (store.rainTime > 0) {
            if (--store.rainTime == 0) store.raining = !store.raining;
        } else {
            store.rainTime = store.raining ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        }
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        store.clearWeatherTime = clearTime;
        store.rainTime = weatherTime;
        store.thunderTime = weatherTime;
        store.raining = raining;
        store.thundering = thundering;
    }

    public void setDayTime(long time) {
        store.dayTime = time;
    }

    public void addNewPlayer(ServerPlayer player) {
        if (!store.entities.contains(player)) store.entities.add(player);
    }
}
