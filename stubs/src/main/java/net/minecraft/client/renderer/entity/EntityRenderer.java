// Stand-in of the game's entity renderer base class for the mod's stand-in game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    protected AABB getBoundingBoxForCulling(T entity, float partialTick) {
        return entity.getBoundingBox();
    }

    /**
     * Culls only by a fixed 192-block (12 * 16) distance from the box centre; the game's renderer
     * also tests the camera frustum.
     */
    public boolean shouldRender(T entity, double camX, double camY, double camZ, float partialTick) {
        AABB box = getBoundingBoxForCulling(entity, partialTick);
        double range = 12 * 16;
        return box.getCenter().distanceToSqr(camX, camY, camZ) <= range * range;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = Mth.lerp(partialTick, entity.xo, entity.getX());
        state.y = Mth.lerp(partialTick, entity.yo, entity.getY());
        state.z = Mth.lerp(partialTick, entity.zo, entity.getZ());
        state.outlineColor = EntityRenderState.NO_OUTLINE;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
