package br.com.tordavio.client.mixin;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class ClientPlayerCollisionMixin {

    private static final float TORDAVIO_VANILLA_SCALE_EPSILON = 0.001f;

    /**
     * At non-default scales, skips vanilla's push-out on the local client when the player is smaller
     * than 1x, or when a slightly shrunk copy of the bounding box is free of collisions.
     */
    @Inject(method = "moveTowardsClosestSpace", at = @At("HEAD"), cancellable = true)
    private void tordavio$scaleSafePushOut(double x, double z, CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        float scale = ((GrowthEntityData) player).tordavio$getScaleOverride();
        // Unset overrides (zero or less), and scales within 0.001 of 1x, keep vanilla behaviour.
        if (scale <= 0.0f || Math.abs(scale - 1.0f) <= TORDAVIO_VANILLA_SCALE_EPSILON) {
            return;
        }

        // Below 1x the push-out is always skipped.
        if (scale < 1.0f) {
            ci.cancel();
            return;
        }

        AABB box = player.getBoundingBox();
        // The box is contracted on every face by 5% horizontally and 1% vertically, capped at 0.05
        // blocks per face, so merely touching a surface does not count as overlap. Example: a
        // 2.4-wide box gets 0.05, a 0.4-wide box gets 0.02.
        double insetX = Math.min(0.05, box.getXsize() * 0.05);
        double insetY = Math.min(0.05, box.getYsize() * 0.01);
        double insetZ = Math.min(0.05, box.getZsize() * 0.05);
        AABB collisionCore = box.deflate(insetX, insetY, insetZ);
        // Vanilla push-out still runs when even the contracted box collides.
        if (player.level().noCollision(player, collisionCore)) {
            ci.cancel();
        }
    }

    /**
     * Disables vanilla auto-jump for the local player at non-default scales.
     */
    @Inject(method = "updateAutoJump", at = @At("HEAD"), cancellable = true)
    private void tordavio$disableVanillaAutoJumpAtScaledSizes(float dx, float dz, CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        float scale = ((GrowthEntityData) player).tordavio$getScaleOverride();
        // Same exemption as the push-out: an unset override or a scale of about 1x keeps
        // auto-jump.
        if (scale > 0.0f && Math.abs(scale - 1.0f) > TORDAVIO_VANILLA_SCALE_EPSILON) {
            ci.cancel();
        }
    }
}
