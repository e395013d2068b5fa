/*
 * Stretches the maximum range of spear attacks by the spear's scale. After AttackRange computes
 * its effective max range, the hook checks whether a living entity holds a spear, meaning an item
 * with the piercing or kinetic weapon component. GrowthConfig then derives the new range from the
 * vanilla value and the spear's effective scale.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ItemScaleData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.AttackRange;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AttackRange.class)
public abstract class SpearAttackRangeMixin {
    @Inject(method = "effectiveMaxRange", at = @At("RETURN"), cancellable = true)
    private void tordavio$scaleSpearMaxRange(Entity entity, CallbackInfoReturnable<Float> cir) {
        if (!(entity instanceof LivingEntity living)
                || (!tordavio$isSpear(living.getMainHandItem()) && !tordavio$isSpear(living.getOffhandItem()))) {
            return;
        }

        // This starts from the holder's own scale, and the main-hand spear wins over an off-hand
        // one. The guard above ensures one hand holds a spear, so this fallback is always
        // replaced.
        float scale = living.getScale();
        ItemStack main = living.getMainHandItem();
        ItemStack off = living.getOffhandItem();
        if (tordavio$isSpear(main)) {
            scale = ItemScaleData.getEffectiveScale(main, living);
        } else if (tordavio$isSpear(off)) {
            scale = ItemScaleData.getEffectiveScale(off, living);
        }

        // The value is set without comparison, so GrowthConfig alone decides the final range,
        // given the vanilla range as input.
        cir.setReturnValue(GrowthConfig.spearEffectiveMaxRange(cir.getReturnValue(), scale));
    }

    @Unique
    private static boolean tordavio$isSpear(ItemStack stack) {
        return !stack.isEmpty()
                && (stack.has(DataComponents.PIERCING_WEAPON) || stack.has(DataComponents.KINETIC_WEAPON));
    }
}
