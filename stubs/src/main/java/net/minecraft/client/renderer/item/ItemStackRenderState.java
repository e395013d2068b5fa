// Stand-in for Minecraft 1.21.11's ItemStackRenderState: the model layers of a stack, each submitted
// with its display transform.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.model.ItemTransform;

public class ItemStackRenderState {
    private final List<LayerRenderState> layers = new ArrayList<>();
    private boolean leftHand;

    public void setLeftHand(boolean leftHand) {
        this.leftHand = leftHand;
    }

    public LayerRenderState newLayer() {
        LayerRenderState layer = new LayerRenderState();
        layers.add(layer);
        return layer;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        for (LayerRenderState layer : layers) {
            layer.submit(poseStack, collector, light, overlay, outlineColor);
        }
    }

    public class LayerRenderState {
        private ItemTransform transform;

        public void setTransform(ItemTransform transform) {
            this.transform = transform;
        }

        /**
         * This stub ignores light, overlay and outlineColor, while Minecraft passes them on with
         * the layer's model.
         */
        public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
            poseStack.pushPose();
            transform.apply(leftHand, poseStack.last());
            poseStack.translate(-0.5F, -0.5F, -0.5F);
            collector.submitModel(poseStack);
            poseStack.popPose();
        }
    }
}
