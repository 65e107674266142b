// Stand-in of the game's fluid constants for the mod's stand-in game.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid());
    public static final FlowingFluid WATER = register("water", new FlowingFluid(true, () -> Blocks.WATER));
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(false, () -> Blocks.WATER));
    public static final FlowingFluid LAVA = register("lava", new FlowingFluid(true, () -> Blocks.LAVA));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(false, () -> Blocks.LAVA));

    static {
        FlowingFluid.pair(WATER, FLOWING_WATER);
        FlowingFluid.pair(LAVA, FLOWING_LAVA);
    }

    private static <T extends Fluid> T register(String id, T fluid) {
        BuiltInRegistries.FLUID.register(ResourceKey.create(Registries.FLUID, Identifier.withDefaultNamespace(id)), fluid);
        return fluid;
    }

    private Fluids() {
    }
}
