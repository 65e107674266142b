package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.entity.ThrownSpear;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws a {@link ThrownSpear} as its own item, laid along its flight: turned to the
 * spear's yaw, then tipped to its pitch.
 */
public class SpearRenderer extends EntityRenderer<ThrownSpear, SpearRenderer.State> {

    private final ItemModelResolver itemModelResolver;

    public SpearRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    public static class State extends EntityRenderState {
        public final ItemStackRenderState item = new ItemStackRenderState();
        public float yRot;
        public float xRot;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(ThrownSpear spear, State state, float partialTicks) {
        super.extractRenderState(spear, state, partialTicks);
        state.yRot = Mth.lerp(partialTicks, spear.yRotO, spear.getYRot());
        state.xRot = Mth.lerp(partialTicks, spear.xRotO, spear.getXRot());
        // The entity id seeds the model, so each spear keeps the same variant from frame to frame.
        itemModelResolver.updateForTopItem(state.item, spear.getItem(), ItemDisplayContext.FIXED,
                spear.level(), null, spear.getId());
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector,
            CameraRenderState camera) {
        poseStack.pushPose();
        // Yaw turns the +X axis onto the flight; the item sprite runs corner to corner, so it is
        // turned a further 45 degrees to lie along that axis, tipped by the pitch.
        poseStack.rotateDegrees(Axis.YP, state.yRot - 90.0F);
        poseStack.rotateDegrees(Axis.ZP, state.xRot - 45.0F);
        poseStack.scale(1.5F, 1.5F, 1.5F);
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }
}
