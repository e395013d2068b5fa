// Stand-in for Minecraft 1.21.11's EntityRenderDispatcher: picks each entity's renderer, extracts its
// state and submits it at its position.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

public class EntityRenderDispatcher {
    private final ItemEntityRenderer itemRenderer = new ItemEntityRenderer();
    private final EntityRenderer<Entity, EntityRenderState> defaultRenderer = new EntityRenderer<>() {
        @Override
        public EntityRenderState createRenderState() {
            return new EntityRenderState();
        }
    };

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
        // This stub knows only two renderers, the item one for any ItemEntity and a default one;
        // Minecraft looks the renderer up by entity type.
        return entity instanceof ItemEntity ? (EntityRenderer<? super E, ?>) (EntityRenderer<?, ?>) itemRenderer : defaultRenderer;
    }

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
        return ((EntityRenderer<E, ?>) getRenderer(entity)).createRenderState(entity, partialTick);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <S extends EntityRenderState> void submit(S state, CameraRenderState camera, double x, double y, double z,
            PoseStack poseStack, SubmitNodeCollector collector) {
        EntityRenderer renderer = state instanceof ItemEntityRenderState ? itemRenderer : defaultRenderer;
        poseStack.pushPose();
        poseStack.translate((float) x, (float) y, (float) z);
        renderer.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
