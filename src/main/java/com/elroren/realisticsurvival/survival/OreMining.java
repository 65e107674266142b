package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.RealisticSurvival;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Mining ore by hand is a minigame. Punching an ore with a suitable tool cancels the
 * normal break and opens a session on the client; the client reports back how much it
 * collected, and the server then breaks the block, pays out that share of the drops and
 * XP, and wears the tool and the player according to the number of actions.
 */
public final class OreMining {
    /** Time budget of a mining session, in ticks. */
    public static final int TIME_TICKS = 20 * 45;

    /**
     * This is 400 ticks longer than TIME_TICKS. A younger session blocks a new one, and an older
     * one counts as abandoned and is replaced.
     */
    private static final long SESSION_TIMEOUT = 1300L;

    /**
     * The state is kept so finish() can tell whether the block changed in the meantime.
     */
    private record Session(BlockPos pos, BlockState state, long started) {}
    /**
     * There is one session per player UUID. Entries leave only through finish() or forget().
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    /** Blocks in the ore tags. */
    public static boolean isOre(BlockState state) {
        // Both the NeoForge common ore tag and the vanilla ore tag count.
        return state.is(Tags.Blocks.ORES) || state.is(BlockTags.ORES);
    }

    /** Whether punching this block should open the minigame for this player. */
    public static boolean applies(Player player, BlockState state) {
        if (!Config.ORE_MINIGAME.getAsBoolean()) return false;
        if (player.isCreative() || player.isSpectator()) return false;
        return isOre(state) && player.hasCorrectToolForDrops(state);
    }

    /** The kind of rock: 0 ordinary, 1 deepslate, 2 nether. */
    public static int rockKind(BlockState state) {
        // Deepslate is tested first. For example "deepslate_iron_ore" gives 1 and
        // "nether_gold_ore" gives 2.
        String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        if (path.contains("deepslate")) return 1;
        if (path.contains("nether") || path.contains("ancient_debris")) return 2;
        return 0;
    }

    /** Punch power 1-6 derived from the tool's mining speed, scaled by its wear. */
    public static int power(ItemStack tool, BlockState state) {
        float speed = tool.getDestroySpeed(state) * ToolWear.factor(tool);
        // A speed of 8 gives 4, and 13 rounds to 7 and is clamped to 6. Anything under 3 gives 1.
        return Math.max(1, Math.min(6, Math.round(speed / 2f)));
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        // Only the start of a click opens a session; the other click actions pass through.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;

        Player player = event.getEntity();
        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (!applies(player, state)) return;

        // Stop the block from giving way - the break happens when the session resolves
        event.setCanceled(true);

        // The cancel applies on both sides, so the client does not start cracking the block
        // either. Only the server opens the session.
        if (player instanceof ServerPlayer serverPlayer) {
            start(serverPlayer, event.getPos(), state);
        }
    }

    /** Opens (or quietly refuses to reopen) a hand-mining session. */
    public static void start(ServerPlayer player, BlockPos pos, BlockState state) {
        long now = player.level().getGameTime();
        Session current = SESSIONS.get(player.getUUID());
        // Punching again during a live session leaves it and the client's open minigame untouched.
        if (current != null && now - current.started() < SESSION_TIMEOUT) return; // already in one

        // The position is stored as an immutable copy because it is compared later in finish().
        SESSIONS.put(player.getUUID(), new Session(pos.immutable(), state, now));
        int rock = rockKind(state);
        PacketDistributor.sendToPlayer(player,
                new OpenMining(pos, BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(),
                        power(player.getMainHandItem(), state), rock, TIME_TICKS));
    }

    /**
     * Resolves the session and breaks the block.
     *
     * @param collected how many of the offered items the player collected
     * @param total     how many were on offer
     * @param actions   how many actions the player performed
     * @return the number of items dropped; 0 if no action was performed (the block
     *         survives); -1 if there is no matching session, the block changed, it is out
     *         of reach or the tool no longer fits
     */
    public static int finish(ServerPlayer player, BlockPos pos, int collected, int total, int actions) {
        // The session is removed before any check. A result is therefore used once, and a repeated
        // or late one returns -1.
        Session session = SESSIONS.remove(player.getUUID());
        if (session == null || !session.pos().equals(pos)) return -1;

        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        // The rock must still be the rock that started this, and still in reach
        if (state != session.state() || !player.isWithinBlockInteractionRange(pos, 2.0)) return -1;
        // The session is already gone, so zero actions closes it and leaves the block standing.
        if (actions <= 0) return 0;

        ItemStack tool = player.getMainHandItem();
        // This checks the item held now, which may differ from the one used to start.
        if (!player.hasCorrectToolForDrops(state)) return -1;
        // A total of at least 1 avoids dividing by zero. The share is clamped, so a negative count
        // pays nothing and too many pays the full drop.
        total = Math.max(1, total);
        float share = Math.max(0f, Math.min(1f, (float) collected / total));
        BlockEntity blockEntity = level.getBlockEntity(pos);

        // Drops and XP are worked out with the held tool, so the loot table sees it.
        List<ItemStack> drops = Block.getDrops(state, level, pos, blockEntity, player, tool);
        int xp = state.getExpDrop(level, pos, blockEntity, player, tool);

        int dropped = 0;
        for (ItemStack drop : drops) {
            // The collected share decides how much of each drop is paid out
            int count = scaled(drop.getCount(), share, player.getRandom().nextFloat());
            if (count <= 0) continue;
            Block.popResource(level, pos, drop.copyWithCount(count));
            dropped += count;
        }

        // XP is a drop too, so it is paid the same way - a botched block pays neither.
        int x = scaled(xp, share, player.getRandom().nextFloat());
        if (x > 0) state.getBlock().popExperience(level, pos, x);

        // The block is removed here directly, because the normal break was cancelled on the click.
        level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        player.awardStat(Stats.BLOCK_MINED.get(state.getBlock()));

        // The tool wears with the work done: one point per block plus one per twelve actions
        tool.hurtAndBreak(1 + actions / 12, player, EquipmentSlot.MAINHAND);
        // Mod tool wear: one plus one per eight actions
        ToolWear.wear(player, tool, 1 + actions / 8);

        // The work itself tires you.
        Stamina.spend(player, 0.3f + actions * 0.08f);
        if (Config.WORK_TIRES.getAsBoolean()) {
            player.causeFoodExhaustion(0.02f * actions);
        }
        return dropped;
    }
    
    /**
     * Scales a drop count by the collected share. The whole part is always paid; the
     * fractional remainder is paid as one extra item if {@code roll} falls below it.
     * A full share pays the original count.
     *
     * @param count the original count of the drop
     * @param share the collected share, 0..1
     * @param roll  a random number in 0..1 that settles the fraction
     * @return the count actually paid out
     */
    public static int scaled(int count, float share, float roll) {
        // A full share returns the count unchanged, so float rounding cannot cost an item.
        if (share >= 1f) return count;
        float n = count * share;
        int whole = (int) Math.floor(n);
        // Count 3 at share 0.5 gives n = 1.5. That pays 1, plus 1 more if roll is below 0.5.
        return whole + (roll < n - whole ? 1 : 0);
    }

    /**
     * Drops the player's session without breaking anything, so a new one can start at once.
     */
    public static void forget(Player player) {
        SESSIONS.remove(player.getUUID());
    }

    /** Sent to the client to open a mining session. */
    public record OpenMining(BlockPos pos, String block, int power, int rock, int timeTicks)
            implements CustomPacketPayload {
        public static final Type<OpenMining> TYPE =
                new Type<>(RealisticSurvival.id("open_mining"));
        /**
         * The field order is the wire format and must match on both ends.
         */
        public static final StreamCodec<ByteBuf, OpenMining> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, OpenMining::pos,
                ByteBufCodecs.STRING_UTF8, OpenMining::block,
                ByteBufCodecs.VAR_INT, OpenMining::power,
                ByteBufCodecs.VAR_INT, OpenMining::rock,
                ByteBufCodecs.VAR_INT, OpenMining::timeTicks,
                OpenMining::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
    
    /**
     * Sent by the client when a mining session ends.
     *
     * @param collected how many of the offered items the player collected
     * @param total     how many were on offer
     * @param actions   how many actions the player performed
     */
    public record MiningResult(BlockPos pos, int collected, int total, int actions)
            implements CustomPacketPayload {
        public static final Type<MiningResult> TYPE =
                new Type<>(RealisticSurvival.id("mining_result"));
        public static final StreamCodec<ByteBuf, MiningResult> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, MiningResult::pos,
                ByteBufCodecs.VAR_INT, MiningResult::collected,
                ByteBufCodecs.VAR_INT, MiningResult::total,
                ByteBufCodecs.VAR_INT, MiningResult::actions,
                MiningResult::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToClient(OpenMining.TYPE, OpenMining.CODEC);
        // The result is only acted on for server players, and the count finish() returns is not
        // used.
        registrar.playToServer(MiningResult.TYPE, MiningResult.CODEC, (msg, ctx) -> {
            if (ctx.player() instanceof ServerPlayer serverPlayer) {
                finish(serverPlayer, msg.pos(), msg.collected(), msg.total(), msg.actions());
            }
        });
    }

    private OreMining() {}
}
