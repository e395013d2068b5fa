package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ProjectileScaleHelper;

import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public abstract class GiantArrowImpactMixin {

    /**
     * Per-arrow latch, so an arrow that registers several block hits explodes at most once.
     */
    @Unique
    private boolean tordavio$exploded;

    /**
     * Runs after the normal block-hit handling, and only when the arrow's world is a class_3218.
     */
    @Inject(method = "method_24920", at = @At("TAIL"))
    private void tordavio$explodeLargeArrow(class_3965 hit, CallbackInfo ci) {
        if (!((class_1665) (Object) this instanceof class_1667 arrow)) {
            return;
        }
        if (tordavio$exploded) {
            return;
        }
        if (!(arrow.method_73183() instanceof class_3218 world)) {
            return;
        }

        float scale = ProjectileScaleHelper.getScale(arrow);
        float power = GrowthConfig.arrowExplosionPowerForScale(scale);
        // A non-positive power means this scale does not explode, and the arrow is left as it is.
        if (power <= 0.0F) {
            return;
        }

        // Set before exploding, so any later hit on this arrow returns early.
        tordavio$exploded = true;
        world.method_8437(
                arrow,
                arrow.method_23317(),
                arrow.method_23318(),
                arrow.method_23321(),
                power,
                class_1937.class_7867.field_40891
        );
        // The arrow is removed once it has exploded.
        arrow.method_31472();
    }
}
