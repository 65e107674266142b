// Stand-in of the game's world renderer for the mod's stand-in game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    public record RenderTarget(int width, int height) {
    }

    private final Minecraft minecraft;
    private final RenderTarget mainRenderTarget;
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    public final Map<EntityType<?>, EntityRenderer<?, ?>> entityRenderers = new HashMap<>();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = new HashMap<>();
    private Map<Object, Object> states = new HashMap<>();
    private final SubmitNodeCollector collector = new SubmitNodeCollector();
    private final CameraRenderState camera = new CameraRenderState();

    public GameRenderer(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.mainRenderTarget = new RenderTarget(width, height);
    }

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }

    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> entities,
            Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntities) {
        EntityRendererProvider.Context entityContext = new EntityRendererProvider.Context(itemModelResolver);
        entities.forEach((type, provider) -> entityRenderers.put(type, provider.create(entityContext)));
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(itemModelResolver);
        blockEntities.forEach((type, provider) -> blockEntityRenderers.put(type, provider.create(blockContext)));
    }

    public void renderLevel(float partialTick) {
        ClientLevel level = minecraft.level;
        if (level == null || minecraft.player == null) return;
        camera.pos = cameraPosition();
        Map<Object, Object> next = new HashMap<>();
        // Only entities and block entities are drawn here, with no terrain, sky or weather, all of
        // which the game's level renderer draws.
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer<?, ?> renderer = entityRenderers.get(entity.getType());
            if (renderer != null) renderEntity(renderer, entity, partialTick, next);
        }
        for (BlockEntity blockEntity : level.blockEntitiesForRendering()) {
            BlockEntityRenderer<?, ?> renderer = blockEntityRenderers.get(blockEntity.getType());
            if (renderer != null) renderBlockEntity(renderer, blockEntity, partialTick, next);
        }
        states = next;
    }

    private Vec3 cameraPosition() {
        Vec3 eye = minecraft.player.getEyePosition();
        Vec3 look = minecraft.player.getViewVector(1.0F);
        // The third-person camera always sits 4 blocks from the eye, whereas the game's camera
        // pulls closer when blocks are in the way.
        return switch (minecraft.options.getCameraType()) {
            case FIRST_PERSON -> eye;
            case THIRD_PERSON_BACK -> eye.subtract(look.scale(4.0));
            case THIRD_PERSON_FRONT -> eye.add(look.scale(4.0));
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntity(EntityRenderer renderer, Entity entity, float partialTick, Map<Object, Object> next) {
        if (!renderer.shouldRender(entity, camera.pos.x, camera.pos.y, camera.pos.z, partialTick)) return;
        Object state = states.get(entity);
        if (state == null) state = renderer.createRenderState();
        next.put(entity, state);
        renderer.extractRenderState(entity, (net.minecraft.client.renderer.entity.state.EntityRenderState) state,
                partialTick);
        PoseStack pose = new PoseStack();
        // The offset uses the entity's current position, not the partial-tick blend of its old and
        // new positions that the game's renderer uses.
        pose.translate(entity.getX() - camera.pos.x, entity.getY() - camera.pos.y, entity.getZ() - camera.pos.z);
        renderer.submit((net.minecraft.client.renderer.entity.state.EntityRenderState) state, pose, collector, camera);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderBlockEntity(BlockEntityRenderer renderer, BlockEntity blockEntity, float partialTick,
            Map<Object, Object> next) {
        // Block entities get no shouldRender or view-distance check here, whereas the game applies
        // that check before drawing one.
        Object state = states.get(blockEntity);
        if (state == null) state = renderer.createRenderState();
        next.put(blockEntity, state);
        renderer.extractRenderState(blockEntity,
                (net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState) state, partialTick,
                camera.pos, null);
        PoseStack pose = new PoseStack();
        pose.translate(blockEntity.getBlockPos().getX() - camera.pos.x, blockEntity.getBlockPos().getY() - camera.pos.y,
                blockEntity.getBlockPos().getZ() - camera.pos.z);
        renderer.submit((net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState) state, pose,
                collector, camera);
    }
}
