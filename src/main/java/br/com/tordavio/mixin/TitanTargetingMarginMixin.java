/*
 * Widens the pick radius used to target titan mobs. For a Mob that GiantBossRules marks as a
 * titan, GrowthConfig turns its scale override into a margin, which replaces the vanilla pick
 * radius only when it is larger.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GiantBossRules;
import br.com.tordavio.GrowthConfig;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class TitanTargetingMarginMixin {
    @Inject(method = "getPickRadius", at = @At("RETURN"), cancellable = true)
    private void titanascensionrpg$expandTitanTargeting(CallbackInfoReturnable<Float> cir) {
        Entity self = (Entity) (Object) this;
        if (!(self instanceof Mob mob) || !GiantBossRules.isTitan(mob) || !(mob instanceof GrowthEntityData data)) {
            return;
        }

        // The margin follows the scale override rather than getScale. Example: a vanilla radius of
        // 0 and a margin of 1.5 give 1.5.
        float margin = GrowthConfig.titanBossTargetingMarginForScale(data.tordavio$getScaleOverride());
        if (margin > cir.getReturnValue()) {
            cir.setReturnValue(margin);
        }
    }
}
