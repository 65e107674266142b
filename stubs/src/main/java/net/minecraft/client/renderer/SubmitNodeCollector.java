// Stand-in of the game's render submission collector for the mod's stand-in game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class SubmitNodeCollector {
    /**
     * Empty body; nothing is drawn.
     */
    public void submitMovingBlock(PoseStack poseStack, MovingBlockRenderState block, int outlineColor) {
    }

    public void submitItem(PoseStack poseStack, ItemStackRenderState item, int lightCoords, int overlayCoords,
            int outlineColor) {
    }
}
