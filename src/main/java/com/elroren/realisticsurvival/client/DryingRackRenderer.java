/*
 * Draws a drying rack's items in two steps. extractRenderState copies the block's facing, resolves
 * each slot's item into a render state and stores the stack counts. submit then draws only from
 * that copy. The items and counts lists are filled together, one entry per slot, so index i in one
 * matches index i in the other. Each slot draws up to two scaled copies of its item, placed across
 * the rack by slot and turned with the facing.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.block.DryingRackBlock;
import com.elroren.realisticsurvival.block.DryingRackBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Draws the items on a drying rack: up to two pieces per slot, spread across
 * the rack's width by slot and turned with the block's facing.
 */
public class DryingRackRenderer
        implements BlockEntityRenderer<DryingRackBlockEntity, DryingRackRenderer.State> {

    private final ItemModelResolver itemModelResolver;

    public DryingRackRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(
            DryingRackBlockEntity rack,
            State state,
            float partialTicks,
            Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(
                rack, state, partialTicks, cameraPosition, breakProgress);
        state.facing = rack.getBlockState().getValue(DryingRackBlock.FACING);
        // The packed block position, truncated to an int, plus the slot index gives each slot a
        // seed. It stays the same from frame to frame and differs between slots and racks.
        int seed = (int) rack.getBlockPos().asLong();
        // New lists each time, so nothing from an earlier extraction is kept.
        state.items = new ArrayList<>();
        state.counts = new ArrayList<>();
        for (int i = 0; i < rack.getItems().size(); i++) {
            ItemStackRenderState stackState = new ItemStackRenderState();
            itemModelResolver.updateForTopItem(
                    stackState, rack.getItems().get(i), ItemDisplayContext.FIXED,
                    rack.getLevel(), null, seed + i);
            state.items.add(stackState);
            state.counts.add(rack.getItems().get(i).getCount());
        }
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera) {
        for (int i = 0; i < state.items.size(); i++) {
            ItemStackRenderState item = state.items.get(i);
            if (item.isEmpty()) {
                continue;
            }

            // Up to two pieces per slot, one just in front of the other.
            int pieces = Math.min(2, state.counts.get(i));
            for (int hang = 0; hang < pieces; hang++) {
                poseStack.pushPose();
                // Moving to the block centre first makes the facing rotation turn about the rack's
                // vertical middle.
                poseStack.translate(0.5F, 0.0F, 0.5F);
                poseStack.rotateDegrees(Axis.YP, -state.facing.toYRot());
                // Slots step 0.16 apart from -0.24: slot 0 at -0.24, slot 1 at -0.08, slot 2 at
                // 0.08. All hang 0.64 up, with the two pieces 0.06 apart in depth.
                float across = -0.24F + i * 0.16F;
                float along = hang == 0 ? 0.03F : -0.03F;
                poseStack.translate(across, 0.64F, along);

                // Tilted a little, alternating by slot so neighbours lean
                // different ways, with the second piece tilted further.
                poseStack.rotateDegrees(Axis.ZP, (i % 2 == 0 ? 6.0F : -6.0F) + hang * 10.0F);

                poseStack.scale(0.36F, 0.36F, 0.36F);
                // After scaling, this centres the item's unit-cube model on the hanging point.
                poseStack.translate(-0.5F, -0.5F, -0.5F);
                item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
                poseStack.popPose();
            }
        }
    }

    public static class State extends BlockEntityRenderState {
        /**
         * Empty defaults mean a state that was never extracted draws nothing.
         */
        public List<ItemStackRenderState> items = Collections.emptyList();
        public List<Integer> counts = Collections.emptyList();
        public Direction facing = Direction.NORTH;
    }
}
