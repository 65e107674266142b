// Stand-in of the game's block entity render state for the mod's stand-in game.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** What a block entity renderer reads for one frame. */
public class BlockEntityRenderState {
    /** Packed light: block light in the low half, sky light in the high half (0..15 each, times 16). */
    public static final int FULL_BRIGHT = 0xF000F0;

    public BlockPos blockPos = BlockPos.ZERO;
    public BlockState blockState;
    public int lightCoords = FULL_BRIGHT;
}
