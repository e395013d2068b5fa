/*
 * Scales a server player's melee damage by the size of the main-hand item. After the game computes
 * enchanted damage, only the base part is multiplied by a factor from GrowthConfig for the item's
 * effective scale. The enchantment bonus is then added back unchanged.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ItemScaleData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ScaledItemMeleeDamageMixin {
    @Inject(method = "getEnchantedDamage", at = @At("RETURN"), cancellable = true)
    private void tordavio$scaleHeldItemDamage(Entity target, float baseDamage, DamageSource damageSource,
            CallbackInfoReturnable<Float> cir) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            return;
        }

        float itemScale = ItemScaleData.getEffectiveScale(stack, player);
        double multiplier = GrowthConfig.itemMeleeDamageMultiplierForScale(itemScale);
        // A small tolerance above 1 treats a factor that is effectively neutral as no change, so
        // the damage is left alone.
        if (multiplier <= 1.000001D) {
            return;
        }

        float normalDamage = cir.getReturnValue();
        if (normalDamage <= 0.0F) {
            return;
        }

        // The enchantment bonus stays additive. With base 4, enchanted 6 and multiplier 2, the
        // result is 8 + 2 = 10, clamped at zero.
        float enchantmentDelta = normalDamage - baseDamage;
        float scaledBase = (float) (baseDamage * multiplier);
        cir.setReturnValue(Math.max(0.0F, scaledBase + enchantmentDelta));
    }
}
