// Stand-in of the game's block entity render state for the mod's stand-in game.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
    public static final int FULL_BRIGHT = 0xF000F0;

    public BlockPos blockPos = BlockPos.ZERO;
    public BlockState blockState;
    public int lightCoords = FULL_BRIGHT;
}
