package br.com.tordavio.mixin;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityStepHeightMixin {

    /**
     * Only players with a positive scale override get a new step height; anything else keeps what
     * the original method returns.
     */
    @Inject(method = "method_49476", at = @At("HEAD"), cancellable = true)
    private void tordavio$useProportionalStepHeight(CallbackInfoReturnable<Float> cir) {
        class_1297 self = (class_1297) (Object) this;
        if (!(self instanceof class_1657 player)) {
            return;
        }

        float scale = ((GrowthEntityData) player).tordavio$getScaleOverride();
        if (scale <= 0.0F) {
            return;
        }

        // Any scale below 1 removes stepping entirely rather than shrinking it.
        if (scale < 1.0F) {
            cir.setReturnValue(0.0F);
            return;
        }

        // Step height grows linearly from 0.6, so scale 2 gives 1.2 and scale 1 gives 0.6.
        float proportionalStep = 0.6F * scale;
        cir.setReturnValue(proportionalStep);
    }
}
