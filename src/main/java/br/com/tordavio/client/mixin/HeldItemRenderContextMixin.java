/*
 * Publishes the held stack's effective scale divided by its holder's scale into
 * HeldItemScaleRenderContext for the length of each ItemInHandRenderer.renderItem call, then sets
 * it back to 1 when the call returns. The value is thread-local, so only the rendering thread sees
 * it during that call.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.client.render.HeldItemScaleRenderContext;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells HeldItemLayerModelScaleMixin how large the held item is relative to its holder while the
 * item's layers are submitted.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class HeldItemRenderContextMixin {

    /**
     * Runs before any layer is submitted. A holder at 2x with an 8x sword publishes 8 / 2 = 4,
     * while a 2x sword publishes 1 and draws at normal size.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void tordavio$beginHeldItemScale(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext,
                                             PoseStack matrices, SubmitNodeCollector queue, int light, CallbackInfo ci) {
        HeldItemScaleRenderContext.set(ItemScaleData.getEffectiveScale(stack, entity) / entity.getScale());
    }

    @Inject(method = "renderItem", at = @At("RETURN"))
    private void tordavio$endHeldItemScale(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext,
                                           PoseStack matrices, SubmitNodeCollector queue, int light, CallbackInfo ci) {
        // Back to the neutral 1, so later rendering reads no stale scale.
        HeldItemScaleRenderContext.set(1.0f);
    }
}
