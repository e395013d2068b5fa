/*
 * Replaces a player's step height with one derived from their scale override, and leaves other
 * entities, and players without an override, at the normal value.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityStepHeightMixin {

    @Inject(method = "maxUpStep", at = @At("HEAD"), cancellable = true)
    private void tordavio$useProportionalStepHeight(CallbackInfoReturnable<Float> cir) {
        Entity self = (Entity) (Object) this;
        if (!(self instanceof Player player)) {
            return;
        }

        float scale = ((GrowthEntityData) player).tordavio$getScaleOverride();
        // A non-positive value means no override is set, so the normal step height is kept.
        if (scale <= 0.0F) {
            return;
        }

        // Shrunk players cannot step up at all.
        if (scale < 1.0F) {
            cir.setReturnValue(0.0F);
            return;
        }

        // For example, a scale of 2 gives twice GrowthConfig.NORMAL_STEP_HEIGHT.
        cir.setReturnValue(GrowthConfig.NORMAL_STEP_HEIGHT * scale);
    }
}
