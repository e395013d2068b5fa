/*
 * Ties an arrow's size and damage to its shooter when the owner is set. A mob owner with a
 * positive scale override copies that scale onto the arrow's pickup and weapon stacks and scales
 * base damage by MobScaleMath.damageMultiplier. Any other living owner gets a server-side boost
 * from the weapon's stored scale or, failing that, from its action stack. Two per-projectile flags
 * keep each boost from being applied twice if setOwner runs again. Every projectile has its
 * dimensions refreshed.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ItemScaleData;
import br.com.tordavio.MobScaleMath;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
public abstract class ProjectileOwnerMixin {
	@Unique
	private boolean tordavio$mobProjectileDamageScaled;
	@Unique
	private boolean titanascensionrpg$playerProjectileDamageScaled;

	@Inject(method = "setOwner(Lnet/minecraft/world/entity/Entity;)V", at = @At("TAIL"))
	private void tordavio$inheritOwnerScale(Entity owner, CallbackInfo ci) {
		Projectile self = (Projectile)(Object)this;
		if (self instanceof AbstractArrow arrow && owner instanceof Mob mob) {
			float scale = ((GrowthEntityData) mob).tordavio$getScaleOverride();
			if (scale > 0.0f) {
				ItemStack projectileStack = arrow.getPickupItemStackOrigin();
				ItemScaleData.setStoredScale(projectileStack, scale);
				ItemStack weaponStack = arrow.getWeaponItem();
				if (weaponStack != null && !weaponStack.isEmpty()) {
					ItemScaleData.setStoredScale(weaponStack, scale);
				}
				self.refreshDimensions();
				// Damage changes only on the server, once per projectile, and only when the scale
				// differs from 1 by more than 0.0001.
				if (!tordavio$mobProjectileDamageScaled && !self.level().isClientSide() && Math.abs(scale - 1.0f) > 0.0001f) {
					arrow.setBaseDamageFromMob((float) MobScaleMath.damageMultiplier(scale));
					tordavio$mobProjectileDamageScaled = true;
				}
				// Returning here skips the non-mob branch and the final refresh, which has already
				// run above.
				return;
			}
		}
		if (self instanceof AbstractArrow arrow && owner instanceof LivingEntity living && !(owner instanceof Mob) && !self.level().isClientSide() && !titanascensionrpg$playerProjectileDamageScaled) {
			ItemStack weapon = arrow.getWeaponItem();
			float scale = ItemScaleData.getStoredScale(weapon);
			// A stored scale of zero or less means the weapon carries none, so the scale comes
			// from the owner's action stack.
			if (scale <= 0.0f) {
				ItemStack actionStack = ItemScaleData.findActionStack(living);
				scale = ItemScaleData.getEffectiveScale(actionStack, living);
			}
			double multiplier = GrowthConfig.projectileWeaponDamageMultiplierForScale(scale);
			// Only multipliers above 1 are applied, so a small scale never lowers arrow damage.
			if (multiplier > 1.000001D) {
				arrow.setBaseDamageFromMob((float) multiplier);
				titanascensionrpg$playerProjectileDamageScaled = true;
			}
		}
		self.refreshDimensions();
	}
}
