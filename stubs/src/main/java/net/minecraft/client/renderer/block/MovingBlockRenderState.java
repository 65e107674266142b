// Stand-in of the game's moving block render state for the mod's stand-in game.
package net.minecraft.client.renderer.block;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class MovingBlockRenderState {
    public BlockState blockState = Blocks.AIR.defaultBlockState();
    public BlockPos blockPos = BlockPos.ZERO;
    public BlockPos randomSeedPos = BlockPos.ZERO;
    public Holder<Biome> biome;
    public ClientLevel.CardinalLighting cardinalLighting;
    public ClientLevel.LightEngine lightEngine;
}
