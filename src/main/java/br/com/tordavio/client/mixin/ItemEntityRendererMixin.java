/*
 * Scales dropped-item entities when they are drawn, using a per-entity factor. During render-state
 * extraction, the factor is taken from the item stack's stored scale when that is positive,
 * otherwise from the entity's own scale, and is written into the render state. When that state is
 * submitted, the pose stack is pushed and scaled at the start and popped on return. That push and
 * pop must stay paired.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;
import br.com.tordavio.api.ScaledItemRenderState;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public abstract class ItemEntityRendererMixin {
    /**
     * Runs at TAIL, after the target method has filled the state, so the scale is added to a
     * complete state.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void tordavio$copyScale(ItemEntity entity,
                                           ItemEntityRenderState state,
                                           float tickProgress,
                                           CallbackInfo ci) {
        float stored = ItemScaleData.getStoredScale(entity.getItem());
        // A stored value of zero or less counts as unset: a stored 0.0 with an entity scale of 1.5
        // gives 1.5, while a stored 2.0 gives 2.0 whatever the entity holds.
        float renderScale = stored > 0.0F ? stored : ((ScaledItemData) entity).tordavio$getItemScale();

        ((ScaledItemRenderState) state).tordavio$setRenderScale(renderScale);
    }

    /**
     * Runs at HEAD, so the scale covers everything submit draws into this pose stack afterwards.
     */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/ItemEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/CameraRenderState;)V", at = @At("HEAD"))
    private void tordavio$pushScale(ItemEntityRenderState state,
                                           PoseStack matrices,
                                           SubmitNodeCollector queue,
                                           CameraRenderState camera,
                                           CallbackInfo ci) {
        float scale = ((ScaledItemRenderState) state).tordavio$getRenderScale();

        // Pushing first keeps the scale separate, so the pop at return restores the caller's
        // matrix.
        matrices.pushPose();
        // Scaling is uniform; a factor of 2.0 doubles the item's size on every axis.
        matrices.scale(scale, scale, scale);
    }

    /**
     * RETURN pairs with the HEAD push; removing either side leaves the pose stack unbalanced.
     */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/ItemEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/CameraRenderState;)V", at = @At("RETURN"))
    private void tordavio$popScale(ItemEntityRenderState state,
                                          PoseStack matrices,
                                          SubmitNodeCollector queue,
                                          CameraRenderState camera,
                                          CallbackInfo ci) {
        matrices.popPose();
    }
}
