/*
 * Scales each held-item model layer by the factor from HeldItemScaleRenderContext, pivoting about
 * the hand point rather than the item origin. At the head of submit, the current pose is copied
 * onto a per-thread stack and a pose level is pushed. After ItemTransform is applied, the pose is
 * scaled about the recorded hand point. At return, the level is popped and the record dropped. All
 * steps are skipped when the factor is within 0.0001 of 1.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.client.render.HeldItemScaleRenderContext;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales every model layer of the held item relative to the active hand anchor.
 */
@Mixin(ItemStackRenderState.LayerRenderState.class)
public abstract class HeldItemLayerModelScaleMixin {

    /**
     * A stack lets nested submits each keep their own anchor, and ThreadLocal keeps threads apart.
     */
    @Unique
    private static final ThreadLocal<Deque<Matrix4f>> TORDAVIO$HAND_BASES =
            ThreadLocal.withInitial(ArrayDeque::new);

    @Unique
    private static boolean tordavio$needsScale() {
        return Math.abs(HeldItemScaleRenderContext.current() - 1.0f) > 0.0001f;
    }

    @Inject(
            method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V",
            at = @At("HEAD")
    )
    private void tordavio$captureHandAnchor(PoseStack matrices, SubmitNodeCollector queue,
                                                   int light, int overlay, int seed, CallbackInfo ci) {
        if (!tordavio$needsScale()) {
            return;
        }

        // The pose is copied because later translate and scale calls change the top pose in place.
        // The pushed level is the one the RETURN hook pops.
        TORDAVIO$HAND_BASES.get().push(new Matrix4f(matrices.last().pose()));
        matrices.pushPose();
    }

    @Inject(
            method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/client/renderer/block/model/ItemTransform;apply(ZLcom/mojang/blaze3d/vertex/PoseStack$Pose;)V",
                     shift = At.Shift.AFTER)
    )
    private void tordavio$scaleAroundExactHandAnchor(PoseStack matrices, SubmitNodeCollector queue,
                                                            int light, int overlay, int seed, CallbackInfo ci) {
        float relative = HeldItemScaleRenderContext.current();
        if (Math.abs(relative - 1.0f) <= 0.0001f) {
            return;
        }

        Deque<Matrix4f> bases = TORDAVIO$HAND_BASES.get();
        if (bases.isEmpty()) {
            return;
        }

        // peek returns the innermost anchor, which was pushed by the matching HEAD hook.
        Matrix4f handBase = bases.peek();
        Matrix4f transformed = new Matrix4f(matrices.last().pose());
        Vector3f handAnchorWorld = new Vector3f();
        // Transforming the origin by the pre-transform matrix gives the hand point in the stack's
        // target space.
        handBase.transformPosition(handAnchorWorld);

        Matrix4f inverse = new Matrix4f(transformed);
        float determinant = inverse.determinant();
        // A singular or non-finite matrix cannot be inverted, so this layer is drawn unscaled.
        if (!Float.isFinite(determinant) || Math.abs(determinant) < 1.0e-8f) {
            return;
        }
        inverse.invert();

        // Maps the hand point into the post-transform local space, which gives the pivot.
        Vector3f pivot = inverse.transformPosition(handAnchorWorld, new Vector3f());
        if (!Float.isFinite(pivot.x()) || !Float.isFinite(pivot.y()) || !Float.isFinite(pivot.z())) {
            return;
        }

        // Translate, scale, translate scales about the pivot so the hand point stays fixed.
        // Example: with relative 2 and pivot (0,1,0), the point (0,2,0) moves to (0,3,0).
        matrices.translate(pivot.x(), pivot.y(), pivot.z());
        matrices.scale(relative, relative, relative);
        matrices.translate(-pivot.x(), -pivot.y(), -pivot.z());
    }

    @Inject(
            method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V",
            at = @At("RETURN")
    )
    private void tordavio$restoreLayer(PoseStack matrices, SubmitNodeCollector queue,
                                              int light, int overlay, int seed, CallbackInfo ci) {
        // This check must agree with the HEAD hook, so each popPose matches a pushPose.
        if (!tordavio$needsScale()) {
            return;
        }

        matrices.popPose();

        Deque<Matrix4f> bases = TORDAVIO$HAND_BASES.get();
        if (!bases.isEmpty()) {
            bases.pop();
        }
        // Removing the empty deque clears this thread's entry, and the next get creates a fresh
        // one.
        if (bases.isEmpty()) {
            TORDAVIO$HAND_BASES.remove();
        }
    }
}
