package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.Config;
import com.elroren.realisticsurvival.ModRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jspecify.annotations.Nullable;

/**
 * A campfire you build, feed and light yourself. Kindling and fuel go in through its
 * menu; lighting it is a minigame played on the client with a fire-lighting tool. It
 * burns its fuel by size, takes the next piece when one burns out, and dies down to
 * embers that new fuel can bring back. Its contents live in the {@link CampfireData}
 * attachment on the game's own campfire block entity.
 */
public class RealisticCampfireBlock extends Block implements EntityBlock {
    /**
     * The shared LIT property, so code reading any campfire through BlockStateProperties.LIT reads
     * this one too.
     */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    /** 1 small, 2 medium, 3 large. */
    public static final IntegerProperty SIZE = IntegerProperty.create("size", 1, 3);
    /** A bed of hot coals left after the fuel ran out. */
    public static final BooleanProperty EMBERS = BooleanProperty.create("embers");

    /** Same footprint as the vanilla campfire: full width, 7 high. */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 7, 16);

    /** Embers glow for a minute per size step once the fuel is gone. */
    private static final int EMBER_TICKS = 20 * 60;

    /**
     * Which fire each player is lighting: set when the game is sent, cleared by its result, so a
     * result only counts for the fire that was offered.
     */
    private static final Map<UUID, BlockPos> LIGHTING = new HashMap<>();

    public RealisticCampfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new fire is cold and medium sized.
        registerDefaultState(stateDefinition.any()
                .setValue(LIT, false)
                .setValue(SIZE, 2)
                .setValue(EMBERS, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT, SIZE, EMBERS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /** Light level for each state: brighter for a bigger fire, a dim glow from embers, none when out. */
    public static int lightLevel(BlockState state) {
        // Lit gives 11, 13 or 15 for sizes 1 to 3.
        if (state.getValue(LIT)) return 9 + 2 * state.getValue(SIZE);
        return state.getValue(EMBERS) ? 4 : 0;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CampfireBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The burn runs on the server only; the client sees the result through the block state.
        if (level.isClientSide() || type != BlockEntityTypes.CAMPFIRE) return null;
        // The cast holds because only the vanilla campfire type gets past the check above.
        return (l, pos, s, be) -> serverTick(l, pos, s, (CampfireBlockEntity) be);
    }

    /** The fire's contents, kept on its block entity. */
    public static CampfireData data(CampfireBlockEntity be) {
        return be.getData(ModRegistry.CAMPFIRE_DATA);
    }

    /** Opens the fire's menu. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only the server opens the menu, and it passes pos so the client's menu knows which fire
        // it is. Both sides report success either way.
        if (player instanceof ServerPlayer sp && level.getBlockEntity(pos) instanceof CampfireBlockEntity be) {
            sp.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> CampfireMenu.forCampfire(id, inv, be, pos),
                    Component.translatable("container.realisticsurvival.campfire")), pos);
        }
        return InteractionResult.SUCCESS;
    }

    /** Kindling and fuel still in the fire fall out when a player breaks it. */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CampfireBlockEntity be) {
            CampfireData d = data(be);
            // NonNullList.of takes the default first and then the elements, so this drops the
            // kindling and the fuel stack.
            Containers.dropContents(level, pos, NonNullList.of(ItemStack.EMPTY, d.kindling, d.fuel));
            // Emptied after dropping so the data no longer holds what was dropped.
            d.kindling = ItemStack.EMPTY;
            d.fuel = ItemStack.EMPTY;
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    // ---- what goes in -------------------------------------------------------

    public static boolean isKindling(ItemStack stack) {
        return stack.is(ModRegistry.KINDLING);
    }

    /**
     * Burn time in ticks at the medium rate; 0 means it is not fuel. A log lasts two minutes, and a
     * log's worth of planks or sticks burns as long as the log.
     */
    public static int fuelTicks(ItemStack stack) {
        // At the medium rate: a fire starter 4800 ticks, coal 3600, a log 2400, a plank 600 (four
        // to a log) and a stick 300 (eight to a log).
        if (stack.is(ModRegistry.FIRE_STARTER.get())) return 20 * 60 * 4;
        if (stack.is(Items.COAL) || stack.is(Items.CHARCOAL)) return 20 * 60 * 3;
        if (stack.is(ItemTags.LOGS)) return 20 * 60 * 2;
        if (stack.is(ItemTags.PLANKS)) return 20 * 30;
        if (stack.is(Items.STICK)) return 20 * 15;
        return 0;
    }

    /** Tools that light the fire. */
    public static boolean isFireStarter(ItemStack stack) {
        return stack.is(ModRegistry.FLINT_STRIKER.get()) || stack.is(ModRegistry.HAND_DRILL.get())
                || stack.is(ModRegistry.BOW_DRILL.get());
    }

    public static boolean hasStarter(Player player) {
        return !findStarter(player).isEmpty();
    }

    /** The fire-lighting tool to use: the one in hand first, then the first one in the inventory. */
    private static ItemStack findStarter(Player player) {
        // Main hand, then off hand, then inventory slots in order.
        if (isFireStarter(player.getMainHandItem())) return player.getMainHandItem();
        ItemStack off = player.getItemInHand(InteractionHand.OFF_HAND);
        if (isFireStarter(off)) return off;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (isFireStarter(inv.getItem(i))) return inv.getItem(i);
        }
        return ItemStack.EMPTY;
    }

    // ---- the lighting games -------------------------------------------------

    /** 0 spark game (striker), 1 spark game with a bow drill, 2 rubbing game (hand drill). */
    public static int modeFor(ItemStack tool) {
        // Any other tool, including the striker, gets mode 0.
        if (tool.is(ModRegistry.HAND_DRILL.get())) return 2;
        return tool.is(ModRegistry.BOW_DRILL.get()) ? 1 : 0;
    }

    /**
     * Hits (strokes for the hand drill) the game needs. {@code starter} is the fire's kindling: a
     * fire starter there catches more easily.
     */
    public static int hitsFor(ItemStack tool, ItemStack starter) {
        boolean easy = starter.is(ModRegistry.FIRE_STARTER.get());
        if (tool.is(ModRegistry.HAND_DRILL.get())) return easy ? 16 : 24;
        if (tool.is(ModRegistry.BOW_DRILL.get())) return easy ? 3 : 4;
        // The striker.
        return easy ? 2 : 3;
    }

    /**
     * For the spark games, the width of the hot zone as a share of the bar, widened by half with a
     * fire starter. For the rubbing game, the share of heat lost per second, a third less with one.
     */
    public static float zoneFor(ItemStack tool, ItemStack starter) {
        boolean easy = starter.is(ModRegistry.FIRE_STARTER.get());
        // Hand drill: 0.125 of the heat lost per second, or about 0.083 with a fire starter.
        if (tool.is(ModRegistry.HAND_DRILL.get())) return easy ? 0.125f * 2f / 3f : 0.125f;
        float zone = tool.is(ModRegistry.BOW_DRILL.get()) ? 0.18f : 0.22f;
        // Bow drill 0.18, or 0.27 with a fire starter; striker 0.22, or 0.33.
        return easy ? zone * 1.5f : zone;
    }

    /** Why the fire can't be lit now, or null if it can. */
    public static @Nullable Component notReadyReason(BlockState state, CampfireData d) {
        if (state.getValue(LIT)) return Component.translatable("message.realisticsurvival.campfire.lit");
        if (!isKindling(d.kindling)) return Component.translatable("message.realisticsurvival.campfire.no_kindling");
        // A piece only partly burnt before the fire went out still counts as fuel.
        if (d.burn <= 0 && fuelTicks(d.fuel) <= 0) {
            return Component.translatable("message.realisticsurvival.campfire.no_fuel");
        }
        return null;
    }

    /** The menu's light button: checks the fire and the tool, then opens the game on the client. */
    public static void startLighting(ServerPlayer player, BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof RealisticCampfireBlock)
                || !(level.getBlockEntity(pos) instanceof CampfireBlockEntity be)) return;
        CampfireData d = data(be);
        Component why = notReadyReason(state, d);
        ItemStack tool = findStarter(player);
        // The fire's own problems are reported before a missing tool.
        if (why == null && tool.isEmpty()) {
            why = Component.translatable("message.realisticsurvival.campfire.no_starter");
        }
        if (why != null) {
            player.sendOverlayMessage(why);
            return;
        }
        int mode = modeFor(tool);
        int hits = hitsFor(tool, d.kindling);
        float zone = zoneFor(tool, d.kindling);
        // Rain makes it harder: one more hit and a narrower zone, or more strokes and faster
        // cooling for the hand drill.
        boolean wet = level.isRainingAt(pos.above());
        if (wet) {
            // For example, a hand drill goes from 24 to 30 strokes and from 0.125 to 0.1625
            // cooling. A striker goes from 3 to 4 hits and from a 0.22 to a 0.165 zone.
            hits += mode == 2 ? 6 : 1;
            zone *= mode == 2 ? 1.3f : 0.75f;
        }
        // A copy is stored because pos may be mutable. A newer game for the same player replaces
        // the older one.
        LIGHTING.put(player.getUUID(), pos.immutable());
        // The menu closes so the game's screen replaces it on the client.
        player.closeContainer();
        PacketDistributor.sendToPlayer(player, new CampfireNet.OpenLighting(pos, hits, zone, mode, wet));
    }

    /**
     * The game's result. Every try wears a drill; a striker is worn only by lighting the fire,
     * which with one point of durability breaks it.
     */
    public static void finishLighting(ServerPlayer player, BlockPos pos, boolean success) {
        // Removed before any check, so each offered game counts once; a second result finds
        // nothing.
        BlockPos offered = LIGHTING.remove(player.getUUID());
        // Only the fire that was offered counts, and only while the player is still near it.
        if (offered == null || !offered.equals(pos) || !player.isWithinBlockInteractionRange(pos, 2.0)) return;
        // The tool is looked up again here and worn even if it is not the one the game was offered
        // for.
        ItemStack tool = findStarter(player);
        if (tool.isEmpty()) return;
        boolean lit = success && light(player.level(), pos);
        // A striker wears only when the fire actually lights; a drill wears on every try, won or
        // lost.
        if (lit || modeFor(tool) != 0) wear(player, tool);
    }

    /** One point of wear; the tool breaks when its durability is used up. Creative players wear nothing. */
    private static void wear(Player player, ItemStack tool) {
        if (player.getAbilities().instabuild) return;
        int damage = tool.getDamageValue() + 1;
        // For example, with a maximum of 64 and 63 already used, the next point reaches 64 and the
        // tool is removed.
        if (damage >= tool.getMaxDamage()) tool.shrink(1);
        else tool.setDamageValue(damage);
    }

    /** Lights the fire with one kindling and, unless a piece is still part burnt, one fuel item. */
    public static boolean light(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof RealisticCampfireBlock)
                || !(level.getBlockEntity(pos) instanceof CampfireBlockEntity be)) return false;
        CampfireData d = data(be);
        if (notReadyReason(state, d) != null) return false;
        d.kindling.shrink(1);
        // A partly burnt piece keeps burning; otherwise one fuel item is taken.
        if (d.burn <= 0) nextFuel(d);
        d.embers = 0;
        // Lighting clears embers in both the data and the state.
        level.setBlock(pos, state.setValue(LIT, true).setValue(EMBERS, false), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 0.6f, 1.2f);
        be.setChanged();
        return true;
    }

    /** Puts the next fuel item on: its whole burn time becomes the current burn. */
    private static void nextFuel(CampfireData d) {
        // burnTotal stays the piece's full time while burn counts down from it.
        d.burnTotal = fuelTicks(d.fuel);
        d.burn = d.burnTotal;
        d.fuel.shrink(1);
    }

    /** Fuel burnt per tick: a small fire is frugal, a large one greedy; the config scales all three. */
    private static float burnRate(int size) {
        // At config 1.0, a 2400-tick log lasts 4000 ticks small (200 s), 2400 medium (120 s) and
        // 1500 large (75 s).
        float rate = size == 1 ? 0.6f : size == 2 ? 1.0f : 1.6f;
        return rate * (float) Config.CAMPFIRE_FUEL_RATE.getAsDouble();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity be) {
        if (!(state.getBlock() instanceof RealisticCampfireBlock)) return;
        CampfireData d = data(be);
        int size = state.getValue(SIZE);
        boolean rain = level.isRainingAt(pos.above());
        if (state.getValue(LIT)) {
            // Rain puts a fire out sooner or later, a small one about three times sooner than a
            // large one; the piece burning keeps what is left of it.
            if (rain && level.getRandom().nextInt(400 * size) == 0) {
                level.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.8f, 1.0f);
            } else {
                d.burn -= burnRate(size);
                // Any burn below zero is dropped when the next piece starts at its full time.
                if (d.burn <= 0 && fuelTicks(d.fuel) > 0) {
                    nextFuel(d);
                } else if (d.burn <= 0) {
                    // Out of fuel: the fire dies down to embers, longer lasting for a bigger fire.
                    d.burn = 0;
                    d.burnTotal = 0;
                    // 1200 ticks per size step: 60 seconds for a small fire, 180 for a large one.
                    d.embers = EMBER_TICKS * size;
                    level.setBlock(pos, state.setValue(LIT, false).setValue(EMBERS, true), Block.UPDATE_ALL);
                }
            }
            be.setChanged();
        } else if (state.getValue(EMBERS)) {
            // Checked every tick, so fuel added through the menu relights the fire without the
            // lighting game.
            if (fuelTicks(d.fuel) > 0) {
                // Fuel on hot embers catches without kindling.
                nextFuel(d);
                d.embers = 0;
                level.setBlock(pos, state.setValue(LIT, true).setValue(EMBERS, false), Block.UPDATE_ALL);
            } else {
                // Rain soaks the coals ten times faster.
                d.embers -= rain ? 10 : 1;
                if (d.embers <= 0) {
                    d.embers = 0;
                    level.setBlock(pos, state.setValue(EMBERS, false), Block.UPDATE_ALL);
                }
            }
            be.setChanged();
        }
    }

    /** Seconds the burning piece and the fuel stack last at this size. */
    public static int secondsLeft(CampfireData d, int size) {
        // For example, a medium fire with 1200 ticks left and 3 logs: 1200 + 3 × 2400 = 8400
        // ticks, / 1.0 / 20 = 420 seconds.
        float ticks = Math.max(0, d.burn) + (float) fuelTicks(d.fuel) * d.fuel.getCount();
        return Math.round(ticks / burnRate(size) / 20f);
    }
}
