// Stand-in for Minecraft 1.21.11's ItemInHandRenderer: draws the item an entity holds, one model layer
// with the handheld transform.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            SubmitNodeCollector collector, int light) {
        if (stack.isEmpty()) {
            return;
        }
        ItemStackRenderState state = new ItemStackRenderState();
        state.setLeftHand(displayContext.leftHand());
        // This stub always uses the handheld transform, while Minecraft takes the transform for
        // the display context from the item's model.
        state.newLayer().setTransform(ItemTransform.HANDHELD);
        state.submit(poseStack, collector, light, 0, 0);
    }
}
