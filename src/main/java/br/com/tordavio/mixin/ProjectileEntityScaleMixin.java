/*
 * Enlarges or shrinks the hitbox of each projectile except fishing hooks by the factor
 * ProjectileScaleHelper reports, rewriting the dimensions vanilla getDimensions returns; all other
 * entities keep theirs.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ProjectileScaleHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class ProjectileEntityScaleMixin {
	@Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
	private void tordavio$scaleProjectileDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
		Entity self = (Entity)(Object)this;
		if (!(self instanceof Projectile projectile)) {
			return;
		}
		// Fishing hooks keep vanilla size whatever their scale.
		if (projectile instanceof FishingHook) {
			return;
		}

		float scale = ProjectileScaleHelper.getScale(projectile);
		// Scales within 0.0001 of 1 leave the vanilla dimensions as returned; a scale of 2 doubles
		// both width and height.
		if (Math.abs(scale - 1.0f) > 0.0001f) {
			cir.setReturnValue(cir.getReturnValue().scale(scale));
		}
	}

	@Inject(method = "refreshDimensions", at = @At("HEAD"))
	private void tordavio$noopHookForProjectileDimensions(CallbackInfo ci) {
	}
}
