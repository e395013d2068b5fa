/*
 * Turns a plain arrow that hits a block into an impact handled by ArrowImpactManager on the server
 * world, then discards the arrow, but only when GrowthConfig gives positive explosion power for
 * the scale that ProjectileScaleHelper reads from the arrow.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ArrowImpactManager;
import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ProjectileScaleHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractArrow.class)
public abstract class GiantArrowImpactMixin {

    /**
     * Set just before the impact, so a second onHitBlock on the same arrow does nothing.
     */
    @Unique
    private boolean tordavio$exploded;

    /**
     * Runs after the normal block-hit handling, and only when the arrow's world is a ServerLevel.
     */
    @Inject(method = "onHitBlock", at = @At("TAIL"))
    private void tordavio$explodeLargeArrow(BlockHitResult hit, CallbackInfo ci) {
        // Only Arrow instances are affected, not other AbstractArrow subclasses.
        if (!((AbstractArrow) (Object) this instanceof Arrow arrow)) {
            return;
        }
        if (tordavio$exploded) {
            return;
        }
        if (!(arrow.level() instanceof ServerLevel world)) {
            return;
        }

        float scale = ProjectileScaleHelper.getScale(arrow);
        float power = GrowthConfig.arrowExplosionPowerForScale(scale);
        // Scales that give zero or negative power keep only the normal block hit.
        if (power <= 0.0F) {
            return;
        }

        tordavio$exploded = true;
        ArrowImpactManager.impact(world, arrow, scale);
        // The arrow is discarded after the impact, so it is not left in the world.
        arrow.discard();
    }
}
