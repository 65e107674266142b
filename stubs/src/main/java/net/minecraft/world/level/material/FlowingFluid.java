// Stand-in of the game's flowing fluid (water, lava; no spreading in the stand-in) for the mod's stand-in game.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    private final boolean source;
    private final Supplier<Block> block;
    private FlowingFluid other;
    private final FluidState[] flowing = new FluidState[9];
    private final FluidState[] falling = new FluidState[9];

    public FlowingFluid(boolean source, Supplier<Block> block) {
        this.block = block;
        this.source = source;
        for (int i = 1; i <= 8; i++) {
            flowing[i] = new FluidState(this, i, false);
            falling[i] = new FluidState(this, i, true);
        }
    }

    public static void pair(FlowingFluid source, FlowingFluid flowing) {
        source.other = flowing;
        flowing.other = source;
    }

    public Fluid getSource() {
        return source ? this : other;
    }

    public Fluid getFlowing() {
        return source ? other : this;
    }

    public FluidState getSource(boolean falling) {
        return ((FlowingFluid) getSource()).state(8, falling);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return ((FlowingFluid) getFlowing()).state(amount, falling);
    }

    private FluidState state(int amount, boolean isFalling) {
        // Amounts are clamped to 1..8 here, while the game's setValue throws for a value outside
        // that range.
        int a = Math.max(1, Math.min(8, amount));
        return isFalling ? falling[a] : flowing[a];
    }

    @Override
    public FluidState defaultFluidState() {
        return state(8, false);
    }

    @Override
    public boolean isSame(Fluid f) {
        return f == this || f == other;
    }

    @Override
    public boolean isSource(FluidState state) {
        return source;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public BlockState createLegacyBlock(FluidState state) {
        // Falling flow always maps to level 8 here, while the game uses 16 minus the amount, so
        // amount 3 gives 13.
        int level = source ? 0 : state.isFalling() ? 8 : 8 - state.getAmount();
        return block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, level);
    }
}
