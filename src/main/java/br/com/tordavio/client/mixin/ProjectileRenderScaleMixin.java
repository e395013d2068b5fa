/*
 * Draws projectiles at their gameplay scale by carrying that scale through the render state. After
 * vanilla extracts a state, the scale from ProjectileScaleHelper is stored on it. When the
 * dispatcher hands that state to its renderer, the call is wrapped in a uniformly scaled pose.
 * Non-projectiles and fishing hooks get 1, which the submit path passes through untouched.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.ProjectileScaleHelper;
import br.com.tordavio.api.ScaledProjectileRenderState;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public abstract class ProjectileRenderScaleMixin {

    /**
     * Runs at RETURN so the state object already exists. Every extracted state is written, getting
     * 1 unless it belongs to a scaled projectile.
     */
    @Inject(method = "extractEntity", at = @At("RETURN"))
    private <E extends Entity> void tordavio$putProjectileScale(E entity, float tickProgress,
                                                                       CallbackInfoReturnable<EntityRenderState> cir) {
        // Fishing hooks keep the default projectile render scale.
        float scale = entity instanceof Projectile projectile && !(projectile instanceof FishingHook)
                ? ProjectileScaleHelper.getScale(projectile)
                : 1.0f;
        ((ScaledProjectileRenderState) cir.getReturnValue()).tordavio$setProjectileScale(scale);
    }

    @Redirect(
            method = "submit",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;submit(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/CameraRenderState;)V"
            )
    )
    private void tordavio$renderScaledProjectile(EntityRenderer renderer, EntityRenderState state,
                                                        PoseStack matrices, SubmitNodeCollector queue,
                                                        CameraRenderState cameraState) {
        float scale = ((ScaledProjectileRenderState) state).tordavio$getProjectileScale();
        // A factor within 0.0001 of 1 calls the renderer unchanged, with no push or pop.
        if (Math.abs(scale - 1.0f) <= 0.0001f) {
            renderer.submit(state, matrices, queue, cameraState);
            return;
        }

        // The push/pop limits the scale to this one renderer call, so later entities drawn with
        // the same stack are unaffected. A factor of 3 triples the model along every axis about
        // the current pose origin.
        matrices.pushPose();
        matrices.scale(scale, scale, scale);
        renderer.submit(state, matrices, queue, cameraState);
        matrices.popPose();
    }
}
