// Stand-in for Minecraft 1.21.11's ItemEntityRenderer: draws a dropped stack.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.world.entity.item.ItemEntity;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity, ItemEntityRenderState> {
    @Override
    public ItemEntityRenderState createRenderState() {
        return new ItemEntityRenderState();
    }

    /** Declared here, as in the game, for the mod's mixin; the stand-in's state needs no more than its position. */
    @Override
    public void extractRenderState(ItemEntity entity, ItemEntityRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
    }

    @Override
    public void submit(ItemEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.translate(0.0F, 0.125F, 0.0F);
        collector.submitModel(poseStack);
        poseStack.popPose();
    }
}
