// Stand-in of the game's fluid type for the mod's stand-in game.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState defaultState;
    private Holder.Reference<Fluid> holder;

    protected Fluid() {
        this.defaultState = new FluidState(this, 0, false);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public boolean isSame(Fluid other) {
        return other == this;
    }

    public boolean isSource(FluidState state) {
        return false;
    }

    public int getAmount(FluidState state) {
        return state.amountValue();
    }

    public boolean isEmpty() {
        return true;
    }

    public BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }

    public boolean is(TagKey<Fluid> tag) {
        Holder.Reference<Fluid> h = builtInRegistryHolder();
        // An unregistered fluid is in no tag here, while the game's Fluid always has a registry
        // holder.
        return h != null && h.is(tag);
    }

    public Holder.Reference<Fluid> builtInRegistryHolder() {
        if (holder == null) {
            holder = BuiltInRegistries.FLUID.getResourceKey(this).flatMap(BuiltInRegistries.FLUID::get).orElse(null);
        }
        return holder;
    }

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.FLUID.getResourceKey(this).map(k -> k.identifier().toString()).orElse("unregistered") + "}";
    }
}
