/*
 * Lengthens burn time for fuel stacks that carry a stored scale above 1, passing the vanilla ticks
 * and the scale to MineralScaleMath.scaledFuelTicks. Items that do not burn, and stacks
 * MineralScaleHelper marks as protected tools or weapons, keep vanilla values.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.MineralScaleHelper;
import br.com.tordavio.MineralScaleMath;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.FuelValues;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FuelValues.class)
public abstract class ScaledFuelMixin {
	@Inject(method = "burnDuration(Lnet/minecraft/world/item/ItemStack;)I", at = @At("RETURN"), cancellable = true)
	private void tordavio$scaleFuelTicks(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
		int vanillaTicks = cir.getReturnValue();
		if (vanillaTicks <= 0 || MineralScaleHelper.isProtectedToolOrWeapon(stack)) {
			return;
		}

		float scale = ItemScaleData.getStoredScale(stack);
		// A stored scale at or below 1.0001, including none, keeps the vanilla ticks.
		if (scale > 1.0001f) {
			cir.setReturnValue(MineralScaleMath.scaledFuelTicks(vanillaTicks, scale));
		}
	}
}
