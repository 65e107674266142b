/*
 * Models a pot whose block state holds water level, boil flag, heat counter, campfire flag,
 * salt-water flag and salt crust. Right-clicks with items and scheduled block ticks drive it.
 * useItemOn fills the pot from buckets, cups and water bottles, and empties it into cups, bottles
 * and waterskins. Every fill or draw goes through setWater, which normalizes the flags and
 * schedules the next tick. tick raises HEAT while something below heats the pot until the water
 * boils; for salt water it then counts HEAT down and evaporates one level at a time into salt.
 * Ticks are scheduled only while needsTicks holds.
 */
package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.item.WaterskinItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A cooking pot for boiling water over a heat source. Right-click with
 * water containers to fill it and with empty containers to take water out.
 * While the pot sits over a heat source the water heats up until it boils;
 * salt water keeps boiling until it has evaporated, leaving salt behind
 * that can be scraped out of the empty pot.
 */
public class CookingPotBlock extends Block {
    /** Water level in the pot (0-4). */
    public static final IntegerProperty WATER = IntegerProperty.create("water", 0, 4);
    /** True once the water has reached a boil. */
    public static final BooleanProperty BOILED = BooleanProperty.create("boiled");
    /** Heating progress before the boil; countdown to the next evaporation while boiling. */
    public static final IntegerProperty HEAT = IntegerProperty.create("heat", 0, 3);
    /**
     * Set from the campfire block tag alone, lit or not; it selects the lowered shape and drops
     * particle height.
     */
    public static final BooleanProperty ON_CAMPFIRE = BooleanProperty.create("on_campfire");
    /** True while the water in the pot is salt water. */
    public static final BooleanProperty SALTY = BooleanProperty.create("salty");
    /** Salt accumulated on the pot walls as salt water boils away. */
    public static final IntegerProperty SALT = IntegerProperty.create("salt", 0, 4);

    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 12, 15);
    /** Lowered profile while sitting on a campfire. */
    private static final VoxelShape SHAPE_LOWERED = Block.box(1, 0, 1, 15, 3, 15);

    /**
     * Delay for every scheduleTick here; fresh water starts at HEAT 0 and boils on the third
     * heated tick, so about 15 s over steady heat.
     */
    private static final int TICK = 100; // block ticks: 5 s

    public CookingPotBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(WATER, 0)
                .setValue(BOILED, false)
                .setValue(HEAT, 0)
                .setValue(ON_CAMPFIRE, false)
                .setValue(SALTY, false)
                .setValue(SALT, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATER, BOILED, HEAT, ON_CAMPFIRE, SALTY, SALT);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.getValue(ON_CAMPFIRE) ? SHAPE_LOWERED : SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Only the block directly below is checked at placement; later changes arrive through
        // updateShape.
        BlockState below = context.getLevel().getBlockState(context.getClickedPos().below());
        return defaultBlockState().setValue(ON_CAMPFIRE, below.is(BlockTags.CAMPFIRES));
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction direction, BlockPos neighborPos,
                                     BlockState neighborState, RandomSource random) {
        // Only a change below matters; it may bring or remove a heat source, so a pot that still
        // needs ticks gets one scheduled.
        if (direction == Direction.DOWN) {
            state = state.setValue(ON_CAMPFIRE, neighborState.is(BlockTags.CAMPFIRES));
            if (needsTicks(state)) ticks.scheduleTick(pos, this, TICK);
        }
        return state;
    }

    /** True if the pot sits over a lit campfire, fire, magma or lava. */
    public static boolean isHeated(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(BlockTags.CAMPFIRES)) return below.getValue(BlockStateProperties.LIT);
        return below.is(BlockTags.FIRE) || below.is(Blocks.MAGMA_BLOCK)
                || below.getFluidState().is(FluidTags.LAVA);
    }

    /**
     * Empty pots never tick, and boiled fresh water stops ticking; salt water keeps ticking after
     * the boil so it can evaporate.
     */
    private static boolean needsTicks(BlockState state) {
        return state.getValue(WATER) > 0 && (!state.getValue(BOILED) || state.getValue(SALTY));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Bare-handed right-click scrapes off accumulated salt once the pot
        // holds no water.
        return scrapeSalt(state, level, pos, player) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /**
     * Returns true on both sides when there is salt and no water, so client and server agree on
     * SUCCESS. The items, the state change and the sound happen only on the server, e.g. SALT 3
     * yields three salt items, dropped at the player if the inventory refuses them.
     */
    private static boolean scrapeSalt(BlockState state, Level level, BlockPos pos, Player player) {
        int salt = state.getValue(SALT);
        if (salt <= 0 || state.getValue(WATER) > 0) return false;
        if (!level.isClientSide()) {
            ItemStack out = new ItemStack(ModRegistry.SALT.get(), salt);
            if (!player.getInventory().add(out)) player.drop(out, false, Prediction.PREDICTED);
            level.setBlock(pos, state.setValue(SALT, 0), Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.SAND_BREAK, SoundSource.BLOCKS, 0.8f, 1.4f);
        }
        return true;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                          BlockPos pos, Player player, InteractionHand hand,
                                          BlockHitResult hit) {
        int water = state.getValue(WATER);
        boolean boiled = state.getValue(BOILED);
        boolean salty = state.getValue(SALTY);
        int add = 0;
        boolean addSalty = false;
        ItemStack giveBack = null; // remainder returned to the hand

        // Fill amounts: a water bucket adds 4 levels, and each dirty cup, salt cup or water potion
        // adds 1.
        if (stack.is(Items.WATER_BUCKET)) {
            add = 4;
            giveBack = new ItemStack(Items.BUCKET);
        } else if (stack.is(ModRegistry.DIRTY_WATER_CUP.get())) {
            add = 1;
            giveBack = new ItemStack(ModRegistry.CLAY_CUP.get());
        } else if (stack.is(ModRegistry.SALT_WATER_CUP.get())) {
            add = 1;
            addSalty = true;
            giveBack = new ItemStack(ModRegistry.CLAY_CUP.get());
        } else if (stack.is(Items.POTION)
                && stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.WATER)) {
            add = 1;
            giveBack = new ItemStack(Items.GLASS_BOTTLE);
        }

        if (add > 0) {
            // An empty pot with salt crusts is scraped instead of filled.
            if (state.getValue(SALT) > 0) {
                if (scrapeSalt(state, level, pos, player)) return InteractionResult.SUCCESS;
            }
            // A partial fill is capped rather than refused, e.g. water 2 plus a bucket gives 4 and
            // the bucket still comes back empty.
            if (water >= 4) return InteractionResult.FAIL;
            if (!level.isClientSide()) {
                // createFilledResult swaps the used container for its empty form.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, giveBack));
                // New water is unboiled and starts heating from scratch;
                // a salty fill makes the whole pot salt water.
                state = state.setValue(SALTY, salty || addSalty);
                // Passing boiled=false resets BOILED and HEAT, so topping up a boiled pot makes
                // all its water unboiled again; SALTY was set just before and survives because the
                // level stays above 0.
                setWater(level, pos, state, Math.min(4, water + add), false);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
                // The fill still happens without heat; the overlay message is only a hint.
                if (!isHeated(level, pos)) {
                    player.sendOverlayMessage(Component.translatable(
                            "message.realisticsurvival.pot_boiling"));
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Reached only when the held item adds no water.
        if (water <= 0) {
            // Empty pot: maybe the walls hold salt to scrape off.
            return scrapeSalt(state, level, pos, player)
                    ? InteractionResult.SUCCESS
                    : InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        // Salt water: only clay cups can take it out; bottles and waterskins
        // are refused. The pot must be boiled down to get rid of the salt.
        if (salty) {
            // Drawing keeps the current boil state and HEAT, so a boiling salt pot continues its
            // evaporation countdown.
            if (stack.is(ModRegistry.CLAY_CUP.get())) {
                if (!level.isClientSide()) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                            new ItemStack(ModRegistry.SALT_WATER_CUP.get())));
                    setWater(level, pos, state, water - 1, boiled);
                    level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1f, 1f);
                }
                return InteractionResult.SUCCESS;
            }
            if (stack.is(Items.GLASS_BOTTLE) || stack.is(ModRegistry.WATERSKIN.get())) {
                if (!level.isClientSide()) {
                    player.sendOverlayMessage(Component.translatable(
                            "message.realisticsurvival.pot_salty"));
                }
                return InteractionResult.FAIL;
            }
            // TRY_WITH_EMPTY_HAND falls through to useWithoutItem, which scrapes only an empty
            // pot.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        if (stack.is(ModRegistry.CLAY_CUP.get()) || stack.is(Items.GLASS_BOTTLE)) {
            if (!level.isClientSide()) {
                // A glass bottle always becomes a vanilla water potion; a clay cup becomes clean
                // water only when the pot has boiled.
                ItemStack out = stack.is(Items.GLASS_BOTTLE)
                        ? PotionContents.createItemStack(Items.POTION, Potions.WATER)
                        : new ItemStack(boiled ? ModRegistry.CLEAN_WATER_CUP.get()
                                : ModRegistry.DIRTY_WATER_CUP.get());
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, out));
                setWater(level, pos, state, water - 1, boiled);
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1f, 1f);
            }
            return InteractionResult.SUCCESS;
        }
        if (stack.is(ModRegistry.WATERSKIN.get())) {
            int have = WaterskinItem.amount(stack);
            // Limited by both the pot's water and the skin's free space, e.g. 3 levels in the pot
            // and room for 2 takes 2 and leaves 1.
            int take = Math.min(water, WaterskinItem.CAPACITY - have);
            if (take <= 0) return InteractionResult.FAIL;
            if (!level.isClientSide()) {
                // Scooping unboiled water makes the skin dirty; dirty water
                // already in the skin keeps it dirty.
                boolean dirty = !boiled || (have > 0 && WaterskinItem.dirty(stack));
                stack.set(ModRegistry.WATER_AMOUNT.get(), have + take);
                stack.set(ModRegistry.WATER_DIRTY.get(), dirty);
                setWater(level, pos, state, water - take, boiled);
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1f, 1f);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /**
     * Empty pots lose BOILED and SALTY. Unboiled water restarts HEAT at 0, while boiled water
     * keeps HEAT so an evaporation countdown is not reset.
     */
    private void setWater(Level level, BlockPos pos, BlockState state, int water, boolean boiled) {
        BlockState next = state.setValue(WATER, water)
                .setValue(BOILED, water > 0 && boiled) // an empty pot is unboiled
                .setValue(HEAT, boiled ? state.getValue(HEAT) : 0)
                .setValue(SALTY, water > 0 && state.getValue(SALTY)); // emptying clears the salt water
        level.setBlock(pos, next, Block.UPDATE_ALL);
        if (needsTicks(next)) level.scheduleTick(pos, this, TICK);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.onPlace(state, level, pos, oldState, moving);
        // Starts ticking for any placed state that already needs it, since placement alone
        // schedules nothing.
        if (needsTicks(state)) level.scheduleTick(pos, this, TICK);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A scheduled tick on a pot that has since been emptied, or has boiled fresh water, does
        // nothing and does not reschedule.
        if (!needsTicks(state)) return;
        if (state.getValue(BOILED)) {
            // Boiling salt water: evaporate one water level every few heated
            // ticks; each evaporated level leaves salt on the walls.
            if (isHeated(level, pos)) {
                // After the boil HEAT starts at 3 and drops once per heated tick; a level
                // evaporates on the tick that finds it at 0. That makes four heated ticks, about
                // 20 s, per level, so a full pot needs 16 ticks and ends with SALT 4.
                int heat = state.getValue(HEAT);
                if (heat > 0) {
                    state = state.setValue(HEAT, heat - 1);
                } else {
                    int water = state.getValue(WATER) - 1;
                    state = state.setValue(WATER, water)
                            .setValue(SALT, Math.min(4, state.getValue(SALT) + 1))
                            .setValue(HEAT, 3);
                    // The last level returns the pot to its empty, fresh state, so needsTicks
                    // fails below and ticking stops.
                    if (water <= 0) {
                        state = state.setValue(BOILED, false).setValue(SALTY, false).setValue(HEAT, 0);
                    }
                    level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.3f, 1.6f);
                }
                level.setBlock(pos, state, Block.UPDATE_ALL);
            }
            // An unheated boiling pot keeps its state unchanged but keeps rescheduling, so
            // evaporation only pauses.
            if (needsTicks(state)) level.scheduleTick(pos, this, TICK);
            return;
        } else if (isHeated(level, pos)) {
            int heat = state.getValue(HEAT) + 1;
            if (heat >= 3) {
                // The water boils; salt water keeps ticking so it can boil down.
                level.setBlock(pos, state.setValue(BOILED, true).setValue(HEAT, 3), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT, SoundSource.BLOCKS, 1f, 1f);
                // Fresh water gets no further tick; it stays boiled with HEAT 3 whether or not the
                // heat remains.
                if (state.getValue(SALTY)) level.scheduleTick(pos, this, TICK);
                return;
            }
            level.setBlock(pos, state.setValue(HEAT, heat), Block.UPDATE_ALL);
        }
        // An unheated, unboiled pot keeps its HEAT and polls again after TICK.
        level.scheduleTick(pos, this, TICK);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Display only: nothing shows when the pot is empty or has no heat below.
        if (state.getValue(WATER) <= 0 || !isHeated(level, pos)) return;
        // The surface rises 0.15 per water level above a 0.15 base and drops 0.5625 on a campfire,
        // e.g. 2 levels on a campfire gives 0.45 - 0.5625 = -0.1125.
        double y = pos.getY() + 0.15 + state.getValue(WATER) * 0.15
                - (state.getValue(ON_CAMPFIRE) ? 0.5625 : 0);
        // Bubbles appear on about one call in three once HEAT is above 0; steam clouds appear on
        // about half the calls once boiled.
        if (state.getValue(HEAT) > 0 && random.nextInt(3) == 0) {
            level.addParticle(ParticleTypes.BUBBLE_POP,
                    pos.getX() + 0.25 + random.nextDouble() * 0.5, y,
                    pos.getZ() + 0.25 + random.nextDouble() * 0.5, 0, 0.02, 0);
        }
        if (state.getValue(BOILED) && random.nextInt(2) == 0) {
            level.addParticle(ParticleTypes.CLOUD,
                    pos.getX() + 0.3 + random.nextDouble() * 0.4, y + 0.1,
                    pos.getZ() + 0.3 + random.nextDouble() * 0.4, 0, 0.04, 0);
        }
    }
}
