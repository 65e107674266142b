/*
 * Draws a FallingTree entity as real block models. extractRenderState copies the tree's parts,
 * angle, slump and fall direction into a State. submit turns the whole pose about the entity
 * origin and then places each block at its offset. blocks and offsets are parallel lists: blocks
 * only grows and is reused across frames, while offsets is rebuilt on each extract. submit
 * therefore loops over offsets, so any spare entries at the end of blocks are ignored. Culling
 * uses a cube sized by the tree's extent, so a toppled crown far from the base is still in view.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.entity.FallingTree;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;

/**
 * Renders a {@link FallingTree} in its own frame: the trunk turns about the cut,
 * so the crown comes round too.
 */
public class FallingTreeRenderer extends EntityRenderer<FallingTree, FallingTreeRenderer.State> {

    public FallingTreeRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the tree.
        this.shadowRadius = 0F;
    }

    public static class State extends EntityRenderState {
        public final List<MovingBlockRenderState> blocks = new ArrayList<>();
        /** Each part's offset from the base, in the order of {@link #blocks}. */
        public final List<BlockPos> offsets = new ArrayList<>();
        /**
         * angle is in degrees. slump lowers every block, and dirX/dirZ give the horizontal fall
         * direction.
         */
        public float angle;
        public float slump;
        public float dirX;
        public float dirZ;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    /** A cube reaching the tree's extent in every direction from its base. */
    @Override
    protected AABB getBoundingBoxForCulling(FallingTree tree, float partialTicks) {
        // An extent of 8 gives a 16-block cube centred on the base, which covers the tree
        // whichever way it leans.
        float e = tree.extent();
        return new AABB(tree.getX() - e, tree.getY() - e, tree.getZ() - e,
                tree.getX() + e, tree.getY() + e, tree.getZ() + e);
    }

    @Override
    public void extractRenderState(FallingTree tree, State state, float partialTicks) {
        super.extractRenderState(tree, state, partialTicks);
        // Both values are taken at partialTicks, so the fall moves smoothly between ticks.
        state.angle = tree.angle(partialTicks);
        state.slump = tree.slump(partialTicks);
        state.dirX = tree.dirX();
        state.dirZ = tree.dirZ();

        List<FallingTree.Part> parts = tree.parts();
        // Grown only, never shrunk, so a smaller part list reuses the first entries and leaves the
        // rest unused.
        while (state.blocks.size() < parts.size()) {
            state.blocks.add(new MovingBlockRenderState());
        }
        state.offsets.clear();
        BlockPos base = tree.blockPosition();
        for (int i = 0; i < parts.size(); i++) {
            FallingTree.Part part = parts.get(i);
            MovingBlockRenderState block = state.blocks.get(i);
            // The block's world position, used as its random seed and position.
            BlockPos at = base.offset(part.offset());
            block.blockState = part.state();
            block.blockPos = at;
            block.randomSeedPos = at;
            // Biome, lighting and light engine are set only on a client level; otherwise those
            // fields keep whatever they held before. Every part uses the biome at the base.
            if (tree.level() instanceof ClientLevel level) {
                block.biome = level.getBiome(base);
                block.cardinalLighting = level.cardinalLighting();
                block.lightEngine = level.getLightEngine();
            }
            state.offsets.add(part.offset());
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera) {
        poseStack.pushPose();
        // Rotate about the entity's origin, the foot of the tree, so the whole
        // column leans as one body, on an axis perpendicular to the fall direction.
        poseStack.rotate(new Quaternionf().rotationAxis(
                (float) Math.toRadians(state.angle), state.dirZ, 0F, -state.dirX));
        for (int i = 0; i < state.offsets.size(); i++) {
            MovingBlockRenderState block = state.blocks.get(i);
            // Anything not drawn as a block model is skipped.
            if (block.blockState.getRenderShape() != RenderShape.MODEL) {
                continue;
            }
            BlockPos offset = state.offsets.get(i);
            poseStack.pushPose();
            // Subtracting 0.5 on X and Z centres the column on the entity origin, and slump sinks
            // every block by the same amount.
            poseStack.translate(offset.getX() - 0.5F, offset.getY() - state.slump, offset.getZ() - 0.5F);
            collector.submitMovingBlock(poseStack, block, state.outlineColor);
            poseStack.popPose();
        }
        poseStack.popPose();
        // Called after the tree's pose is popped, so whatever the base renderer draws is not
        // tilted with the tree.
        super.submit(state, poseStack, collector, camera);
    }
}
