package com.elroren.realisticsurvival.block;

import com.elroren.realisticsurvival.ModRegistry;
import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.survival.Spoilage;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A drying rack holds up to four food pieces ("hooks"). Meats and fish dry into
 * jerky / dried fish; fruits (apple, sweet berries, glow berries, melon) into
 * dried fruit. Drying speed depends on the conditions at the rack:
 *  - smoke: a lit or smoldering campfire below smokes the food instead;
 *  - sun: clear, bright skies over the rack dry at full rate;
 *  - shade: slower, steady drying;
 *  - rain: progress loses ground.
 * Hung food keeps spoiling while it dries.
 */
public class DryingRackBlockEntity extends BlockEntity {
    public static final int SLOTS = 4;
    /** Same-type pieces allowed per hanging spot. */
    public static final int MAX_PER_HOOK = 4;

    private static final int INTERVAL = 20; // server ticks between progress updates

    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    private final int[] progress = new int[SLOTS];

    public DryingRackBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.DRYING_RACK_BE.get(), pos, state);
    }

    public NonNullList<ItemStack> getItems() { return items; }

    /**
     * Valid slots are 0 to SLOTS-1.
     */
    public int progress(int slot) { return progress[slot]; }

    public static boolean isMeat(ItemStack s) {
        return s.is(ItemTags.MEAT) && !s.is(Items.ROTTEN_FLESH);
    }

    public static boolean isFish(ItemStack s) {
        return s.is(ItemTags.FISHES) && !s.is(Items.PUFFERFISH);
    }

    public static boolean isFruit(ItemStack s) {
        return s.is(Items.APPLE) || s.is(Items.SWEET_BERRIES)
            || s.is(Items.GLOW_BERRIES) || s.is(Items.MELON_SLICE);
    }

    public static boolean accepts(ItemStack s) {
        return isMeat(s) || isFish(s) || isFruit(s);
    }

    /** True if a working campfire (lit or smoldering embers) is just below the rack. */
    public static boolean smoky(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // A fire directly below counts even when it is not air. The check two blocks down needs an
        // air gap.
        if (fire(below)) return true;
        // Also reach one block further down when the space between is air.
        return below.isAir() && fire(level.getBlockState(pos.below(2)));
    }

    private static boolean fire(BlockState s) {
        if (!s.is(BlockTags.CAMPFIRES)) return false;
        // Lit campfires count even if they have no EMBERS property. Unlit ones count only through
        // EMBERS.
        if (s.getValue(BlockStateProperties.LIT)) return true;
        return s.hasProperty(RealisticCampfireBlock.EMBERS) && s.getValue(RealisticCampfireBlock.EMBERS);
    }

    /**
     * Drying time in ticks; 0 means the piece does not dry. Smoking is
     * faster than plain drying, and already smoked food is not smoked again.
     */
    public static int timeNeeded(ItemStack s, boolean smoking) {
        if (smoking) {
            if (isFruit(s)) return 6000;   // 5 min, cold-smoked fruit
            // Smoked meat and fish return 0 and are skipped. Fruit is checked first, so it never
            // reaches this check and keeps smoking on every cycle.
            if (Spoilage.smoked(s)) return 0;
            // Raw meats take 5 minutes in smoke, cooked ones half that.
            boolean raw = Spoilage.rawRisk(s) > 0f;
            return raw ? 6000 : 3000;      // 5 min raw / 2.5 min cooked
        }
        // Dry meat/fish take 10 minutes, dried fruit 7.5 minutes.
        if (isFruit(s)) return 9000;
        return (isMeat(s) || isFish(s)) ? 12000 : 0;
    }

    /**
     * The dried item a piece becomes. Smoked meat and fish turn into their
     * smoking-recipe result (or stay as they are) and are marked as smoked;
     * otherwise fruit becomes dried fruit, fish dried fish and meat jerky.
     * The result loses FOOD_COLD and starts its freshness clock now.
     */
    public static ItemStack result(ServerLevel level, ItemStack s, boolean smoking) {
        long now = level.getGameTime();
        ItemStack out;
        if (smoking && !isFruit(s)) {
            out = s.copy();
            Optional<RecipeHolder<SmokingRecipe>> cook = level.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.SMOKING, new SingleRecipeInput(s.copyWithCount(1)), level);
            if (cook.isPresent()) {
                ItemStack cooked = cook.get().value().assemble(new SingleRecipeInput(s.copyWithCount(1)));
                out = cooked.copyWithCount(s.getCount());
                // The recipe builds a fresh stack, so the raw piece's PRESERVED flags are copied
                // onto the cooked result before the smoked bit is added.
                out.set(ModRegistry.PRESERVED.get(), Spoilage.preserved(s));
            }
            // Mark the batch as smoked.
            out.set(ModRegistry.PRESERVED.get(), Spoilage.preserved(out) | Spoilage.SMOKED);
        } else if (isFruit(s)) {
            out = new ItemStack(ModRegistry.DRIED_FRUIT.get(), s.getCount());
        } else if (isFish(s)) {
            out = new ItemStack(ModRegistry.DRIED_FISH.get(), s.getCount());
        } else {
            out = new ItemStack(ModRegistry.JERKY.get(), s.getCount());
        }
        // The result starts with a new freshness clock based on the current game time, rounded by
        // Spoilage.
        out.remove(ModRegistry.FOOD_COLD.get());
        out.set(ModRegistry.FOOD_START.get(), Spoilage.round(now));
        return out;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DryingRackBlockEntity rack) {
        // Adding the packed position staggers racks across the 20-tick window, so neighbouring
        // racks do not all update on the same tick. Java's % can be negative here, but a result of
        // 0 still marks one tick in every 20.
        if (level instanceof ServerLevel sl && (level.getGameTime() + pos.asLong()) % INTERVAL == 0) {
            rack.work(sl, INTERVAL);
        }
    }

    /** Drying conditions at the rack. */
    public enum Weather { SMOKE, SUN, RAIN, SHADE }

    public static Weather weather(Level level, BlockPos pos) {
        if (smoky(level, pos)) return Weather.SMOKE;
        // Checking sky visibility before rain means a covered rack stays in SHADE during a storm.
        if (!level.canSeeSky(pos.above())) return Weather.SHADE;
        if (level.isRainingAt(pos.above())) return Weather.RAIN;
        // Open sky without rain still counts as SHADE when it is not bright outside.
        return level.isBrightOutside() ? Weather.SUN : Weather.SHADE;
    }

    /** Runtime tick entry — weather is read from the rack's surroundings. */
    public boolean work(ServerLevel level, int ticks) {
        return work(level, ticks, weather(level, worldPosition));
    }

    /**
     * Advance every hung piece: age it, then move its drying progress
     * according to the weather. Returns true if any item changed.
     */
    public boolean work(ServerLevel level, int ticks, Weather weather) {
        long now = level.getGameTime();
        boolean smoking = weather == Weather.SMOKE;
        boolean rain = weather == Weather.RAIN;
        boolean sunny = weather == Weather.SUN;
        // Only a change of item needs a client update. Freshness changes within the same item are
        // saved to disk without being sent.
        boolean changed = false; // outputs changed -> visual sync
        boolean dirty = false;   // saved state touched -> disk sync
        for (int i = 0; i < SLOTS; i++) {
            ItemStack s = items.get(i);
            if (s.isEmpty()) continue;
            // Spoilage runs on every piece, even before checking whether it dries.
            ItemStack aged = Spoilage.update(s, now);
            // Spoilage.update returns the same instance when nothing changed, so an identity check
            // detects the change.
            if (aged != s) {
                // An item change is a visual change (safe to sync); an
                // in-place freshness decay only dirties the blockentity
                // so it lands on disk at the next save.
                changed |= !ItemStack.isSameItem(aged, s);
                items.set(i, aged);
                s = aged;
                dirty = true;
            }
            // Time needed is recomputed on every update, so a switch between smoke and air changes
            // the target while progress carries over.
            int need = timeNeeded(s, smoking);
            if (need <= 0) continue;
            // Smoke and sun dry at full rate, shade at a quarter; rain
            // undoes progress at double rate.
            int rate = smoking ? ticks : rain ? -ticks * 2 : sunny ? ticks : ticks / 4;
            int before = progress[i];
            // Progress is clamped at 0, so rain never pushes it negative or builds up a debt.
            progress[i] = Math.max(0, progress[i] + rate);
            if (progress[i] != before) dirty = true;
            if (progress[i] >= need) {
                items.set(i, result(level, s, smoking));
                progress[i] = 0;
                changed = true;
            }
        }
        // markUpdated already calls setChanged, so setChanged only needs to run separately when
        // nothing visible changed.
        if (changed) markUpdated();
        else if (dirty) setChanged();
        return changed;
    }

    /** Hang a piece: stack onto a matching same-type piece below the cap, else first empty hook. */
    public boolean hang(ItemStack piece) {
        for (int i = 0; i < SLOTS; i++) {
            ItemStack s = items.get(i);
            // Only pieces with identical components share a hook, so pieces that differ in
            // freshness data hang on separate hooks.
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, piece) && s.getCount() < MAX_PER_HOOK) {
                // Adding to the hook averages its progress, counting the
                // newcomer as not dried at all.
                progress[i] = progress[i] * s.getCount() / (s.getCount() + 1);
                s.grow(1);
                markUpdated();
                return true;
            }
        }
        for (int i = 0; i < SLOTS; i++) {
            if (items.get(i).isEmpty()) {
                // The rack stores a one-piece copy and this method leaves the caller's stack as it
                // is.
                items.set(i, piece.copyWithCount(1));
                progress[i] = 0;
                markUpdated();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the hung stack itself and resets that hook's progress, so a piece taken down and
     * hung again starts over.
     */
    public ItemStack takeLast() {
        for (int i = SLOTS - 1; i >= 0; i--) {
            ItemStack s = items.get(i);
            if (!s.isEmpty()) {
                items.set(i, ItemStack.EMPTY);
                progress[i] = 0;
                markUpdated();
                return s;
            }
        }
        return ItemStack.EMPTY;
    }

    public void markUpdated() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // The items remain in the list after they are dropped.
        if (level != null) Containers.dropContents(level, pos, items);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Loading clears the list first, so slots missing from the saved data end up empty.
        items.clear();
        ContainerHelper.loadAllItems(input, items);
        Arrays.fill(progress, 0);
        // Arrays of any length are accepted: extra entries are ignored and missing ones stay 0.
        input.getIntArray("Progress").ifPresent(p -> System.arraycopy(p, 0, progress, 0, Math.min(SLOTS, p.length)));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items, true);
        output.putIntArray("Progress", progress);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        try (ProblemReporter.ScopedCollector reporter = new ProblemReporter.ScopedCollector(problemPath(), RealisticSurvival.LOGGER)) {
            TagValueOutput output = TagValueOutput.createWithContext(reporter, registries);
            // Clients receive only the items and not the progress, so each client sees progress(i)
            // as 0.
            ContainerHelper.saveAllItems(output, items, true);
            return output.buildResult();
        }
    }
}
