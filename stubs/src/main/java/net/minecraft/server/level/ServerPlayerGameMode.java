// Stand-in of the game's server-side player actions (breaking, using) for the mod's stand-in game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private BlockPos destroyPos;
    private float destroyProgress;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        return true;
    }

    public boolean isCreative() {
        return gameModeForPlayer == GameType.CREATIVE;
    }

    private ServerLevel level() {
        return player.level();
    }

    public void abortDestroyBlock() {
        destroyPos = null;
        destroyProgress = 0.0F;
    }

    /**
     * Unlike the game, where the server breaks a block being dug only after the client reports the
     * dig finished, this stub breaks it from the tick as soon as progress reaches 1.
     */
    public void tick() {
        if (destroyPos != null) progressDestroy();
    }

    private boolean progressDestroy() {
        BlockState state = level().getBlockState(destroyPos);
        if (state.isAir()) {
            abortDestroyBlock();
            return false;
        }
        destroyProgress += destroyProgressPerTick(state, destroyPos);
        if (destroyProgress >= 1.0F) {
            BlockPos pos = destroyPos;
            abortDestroyBlock();
            return destroyBlock(pos);
        }
        return false;
    }

    private float destroyProgressPerTick(BlockState state, BlockPos pos) {
        float hardness = state.getDestroySpeed(level(), pos);
        if (hardness < 0.0F) return 0.0F;
        if (hardness == 0.0F) return 1.0F;
        float speed = player.getDigSpeed(state, pos);
        if (speed < 0.0F) return 0.0F;
        int div = player.hasCorrectToolForDrops(state, level(), pos) ? 30 : 100;
        return speed / hardness / div;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = level();
        BlockState state = level.getBlockState(pos);
        // Adventure mode refuses every break in this stub, while the game lets an adventure player
        // break blocks that their tool's can-break rule allows.
        if (player.isSpectator() || gameModeForPlayer == GameType.ADVENTURE) return false;
        BreakBlockEvent event = NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player));
        if (event.isCanceled()) return false;
        state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        BlockState destroyed = block.playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        if (removed) block.destroy(level, pos, destroyed);
        if (isCreative()) return removed;
        ItemStack tool = player.getMainHandItem();
        ItemStack toolBefore = tool.copy();
        boolean canHarvest = player.hasCorrectToolForDrops(destroyed, level, pos);
        tool.mineBlock(level, destroyed, pos, player);
        // No BLOCK_MINED stat is awarded in this stub, unlike the game, whose harvest step awards
        // it along with the exhaustion.
        if (removed && canHarvest) {
            player.causeFoodExhaustion(0.005F);
            dropBlockLoot(level, pos, destroyed, blockEntity, toolBefore);
        }
        return removed;
    }

    private void dropBlockLoot(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        RandomSource r = level.getRandom();
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : Block.getDrops(state, level, pos, blockEntity, player, tool)) {
            if (stack.isEmpty()) continue;
            ItemEntity item = new ItemEntity(level,
                    pos.getX() + 0.5 + (r.nextDouble() - 0.5) * 0.5,
                    pos.getY() + 0.5 + (r.nextDouble() - 0.5) * 0.5 - 0.125,
                    pos.getZ() + 0.5 + (r.nextDouble() - 0.5) * 0.5, stack);
            item.setDefaultPickUpDelay();
            drops.add(item);
        }
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(
                new BlockDropsEvent(level, pos, state, blockEntity, drops, player, tool));
        if (event.isCanceled()) return;
        for (ItemEntity item : event.getDrops()) level.addFreshEntity(item);
        int xp = state.getBlock().getExpDrop(state, level, pos, blockEntity, player, tool);
        if (xp > 0) state.getBlock().popExperience(level, pos, xp);
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) return event.getCancellationResult();
        // A spectator always gets PASS in this stub, while the game lets a spectator open a
        // block's menu.
        if (player.isSpectator()) return InteractionResult.PASS;
        boolean skipBlock = player.isSecondaryUseActive()
                && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!skipBlock) {
            InteractionResult r = state.useItemOn(stack, level, player, hand, hit);
            if (r.consumesAction()) return r;
            if (r == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
        if (isCreative()) stack.setCount(count);
        return r;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.isSpectator() || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        int count = stack.getCount();
        InteractionResult r = stack.use(level, player, hand);
        if (isCreative() && player.getItemInHand(hand) == stack) stack.setCount(count);
        if (player.getItemInHand(hand) == stack && stack.isEmpty() && !player.isUsingItem()) {
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        return r;
    }

    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        PlayerInteractEvent.LeftClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(
                player, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START));
        if (event.isCanceled()) return false;
        if (player.isSpectator() || gameModeForPlayer == GameType.ADVENTURE) return false;
        if (isCreative()) return destroyBlock(pos);
        destroyPos = pos.immutable();
        destroyProgress = 0.0F;
        return progressDestroy();
    }
}
