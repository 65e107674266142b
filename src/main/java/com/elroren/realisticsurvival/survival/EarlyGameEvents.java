/*
 * NeoForge event handlers for the early-game rules. The break-speed and harvest-check handlers
 * both key on a log worked without an axe in the main hand: its speed drops to a quarter and it
 * yields no drops. The break handler then tells the player why and charges food and thirst for
 * hard blocks. Other handlers add fibre or sticks to plant drops, turn flint used on stone into
 * shards, and add fur pelts to certain animal deaths; every rule except the work cost and the
 * pelts is gated by the EARLY_GAME flag.
 */
package com.elroren.realisticsurvival.survival;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Early-game rules: logs need an axe to be harvested and break slowly without one, bare-handed work can hurt,
 * hard work tires, and plants, flint and animals yield basic materials.
 */
public final class EarlyGameEvents {
    private static boolean isLog(BlockState state) {
        return state.is(BlockTags.LOGS); // includes stripped variants
    }

    private static boolean hasAxe(Player player) {
        // Only the main hand counts, since that is the hand a block is broken with.
        return player.getMainHandItem().is(ItemTags.AXES);
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!Config.EARLY_GAME.getAsBoolean()) {
            return;
        }
        Player player = event.getEntity();
        BlockState state = event.getState();

        // Without an axe, logs are slow to work.
        if (isLog(state) && !hasAxe(player)) {
            // A quarter speed, e.g. 1.0 becomes 0.25, so the log takes four times as long to
            // break.
            event.setNewSpeed(event.getNewSpeed() * 0.25f);
        }

        // Working logs, stone or planks with a bare fist now and then hurts.
        if (player.getMainHandItem().isEmpty() && !player.isCreative()
                && (isLog(state) || state.is(BlockTags.BASE_STONE_OVERWORLD) || state.is(BlockTags.PLANKS))
                && player instanceof ServerPlayer sp && sp.tickCount % 40 == 0 && sp.getRandom().nextFloat() < 0.35f) {
            // BreakSpeed fires every tick while mining, so tickCount % 40 limits the roll to every
            // 40th tick, each with a 35% chance of one point of damage; the ServerPlayer check
            // keeps it on the server.
            sp.hurtServer(sp.level(), sp.damageSources().generic(), 1.0f);
            sp.sendOverlayMessage(Component.translatable("message.realisticsurvival.sore_hands"));
        }
    }

    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (!Config.EARLY_GAME.getAsBoolean()) {
            return;
        }
        // Denying harvest leaves the log breakable but makes it drop nothing.
        if (isLog(event.getTargetBlock()) && !hasAxe(event.getEntity())) {
            event.setCanHarvest(false);
        }
    }

    @SubscribeEvent
    public static void onBreak(BreakBlockEvent event) {
        Player player = event.getPlayer();
        // The player is null when a player did not cause the break; creative players skip both the
        // hint and the work cost.
        if (player == null || player.isCreative()) {
            return;
        }
        BlockState state = event.getState();

        if (Config.EARLY_GAME.getAsBoolean() && isLog(state) && !hasAxe(player)) {
            player.sendOverlayMessage(Component.translatable("message.realisticsurvival.need_axe"));
        }

        // Breaking anything reasonably hard costs food and, with thirst on, water.
        if (Config.WORK_TIRES.getAsBoolean() && state.getDestroySpeed(event.getLevel(), event.getPos()) >= 1.0f) {
            // Only blocks with destroy speed 1.0 or more cost anything, so grass and leaves are
            // free; each hard block adds 0.03 exhaustion and, with thirst on, takes 0.04 from
            // thirst.
            player.causeFoodExhaustion(0.03f);
            if (Config.THIRST.getAsBoolean()) {
                SurvivalState.get(player).addThirst(-0.04f);
            }
        }
    }

    /** Extra drops from plants broken by a player: plant fibre from grass and ferns, sticks from leaves. */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!Config.EARLY_GAME.getAsBoolean()) {
            return;
        }
        if (!(event.getBreaker() instanceof Player player)) {
            return;
        }
        ServerLevel level = event.getLevel();
        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        ItemStack tool = event.getTool();
        // A single roll is compared against either the fibre chance or the leaf chance, whichever
        // branch applies.
        float r = level.getRandom().nextFloat();
        if (state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS) || state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN)) {
            // A flint knife yields fibre far more often than bare hands.
            float chance = tool.is(ModRegistry.FLINT_KNIFE.get()) ? 0.65f : 0.2f;
            // E.g. r = 0.5 gives fibre with the knife (0.5 < 0.65) but not without it (0.5 ≥ 0.2).
            if (r < chance) {
                event.getDrops().add(drop(level, pos, new ItemStack(ModRegistry.PLANT_FIBRE.get())));
            }
        } else if (state.is(BlockTags.LEAVES) && !tool.is(Items.SHEARS) && r < 0.15f) {
            // Leaves cut with shears never add a stick; otherwise the chance is 15%.
            event.getDrops().add(drop(level, pos, new ItemStack(Items.STICK)));
        }
    }

    private static ItemEntity drop(ServerLevel level, BlockPos pos, ItemStack stack) {
        // Centred in the block so the item appears inside it rather than at its corner.
        return new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
    }

    /** Striking a flint against stone or cobblestone knaps it into one or two flint shards. */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!Config.EARLY_GAME.getAsBoolean()) {
            return;
        }
        ItemStack held = event.getItemStack();
        if (!held.is(Items.FLINT)) {
            return;
        }
        BlockState state = event.getLevel().getBlockState(event.getPos());
        // Only natural overworld stone or cobblestone works as the striking surface.
        if (!state.is(BlockTags.BASE_STONE_OVERWORLD) && !state.is(Blocks.COBBLESTONE)) {
            return;
        }
        Player player = event.getEntity();
        // Inventory and sound changes happen on the server only, but the cancel below runs on both
        // sides so neither falls through to the normal block interaction.
        if (!event.getLevel().isClientSide()) {
            if (!player.isCreative()) {
                held.shrink(1);
            }
            // A 60% chance of two shards, otherwise one.
            int shards = player.getRandom().nextFloat() < 0.6f ? 2 : 1;
            ItemStack out = new ItemStack(ModRegistry.FLINT_SHARD.get(), shards);
            // Shards that don't fit in the inventory are dropped at the player.
            player.getInventory().placeItemBackInInventory(out, Prediction.SERVER_ONLY);
            event.getLevel().playSound(null, event.getPos(), SoundEvents.STONE_HIT,
                    SoundSource.PLAYERS, 1.0f, 1.4f);
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** Wolves, foxes, polar bears, llamas, trader llamas, camels and (sometimes) rabbits drop fur pelts. */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        Entity e = event.getEntity();
        EntityType<?> type = e.getType();
        // Zero means no pelt; only a positive count adds a drop.
        int count = 0;
        if (type == EntityTypes.WOLF || type == EntityTypes.FOX) {
            count = 1;
        } else if (type == EntityTypes.POLAR_BEAR) {
            // nextInt(2) gives 0 or 1, so polar bears drop 2–3 pelts and llamas, trader llamas and
            // camels drop 1–2.
            count = 2 + e.getRandom().nextInt(2);
        } else if (type == EntityTypes.LLAMA || type == EntityTypes.TRADER_LLAMA || type == EntityTypes.CAMEL) {
            count = 1 + e.getRandom().nextInt(2);
        } else if (type == EntityTypes.RABBIT && e.getRandom().nextFloat() < 0.3f) {
            count = 1;
        }
        // The ServerLevel check supplies the level the new ItemEntity needs and keeps the drop on
        // the server side.
        if (count > 0 && e.level() instanceof ServerLevel level) {
            event.getDrops().add(new ItemEntity(level, e.getX(), e.getY() + 0.3, e.getZ(),
                    new ItemStack(ModRegistry.FUR_PELT.get(), count)));
        }
    }

    private EarlyGameEvents() {
    }
}
