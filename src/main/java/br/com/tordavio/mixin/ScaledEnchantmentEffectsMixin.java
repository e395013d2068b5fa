/*
 * Enlarges what enchantments contribute when a player is scaled up. Each hook takes the value
 * EnchantmentHelper has just computed. It finds the part the enchantment added over the base
 * passed in, or for protection, lure, riptide, loyalty and luck uses the whole value. That amount
 * is multiplied by one of three GrowthConfig multipliers (impulse, combat or utility) for the
 * player's scale, then capped. Non-player or missing entities count as scale 1, and each hook
 * returns untouched when its multiplier is at most 1.000001, so a multiplier of 1 or less never
 * changes vanilla results.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public abstract class ScaledEnchantmentEffectsMixin {
	@Unique
	private static float tordavio$playerScale(Entity entity) {
		if (entity instanceof Player player) {
			if (player instanceof GrowthEntityData data) {
				float scale = data.tordavio$getScaleOverride();
				if (scale > 0.0f) {
					return Math.min(GrowthConfig.MAX_SCALE, scale);
				}
			}
			return Math.min(GrowthConfig.MAX_SCALE, Math.max(0.01f, player.getScale()));
		}
		return 1.0f;
	}

	@Inject(method = "modifyKnockback", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleEnchantmentImpulse(ServerLevel world, ItemStack stack, Entity target, DamageSource damageSource, float baseKnockback, CallbackInfoReturnable<Float> cir) {
		Entity attacker = damageSource.getEntity();
		float scale = tordavio$playerScale(attacker);
		double multiplier = GrowthConfig.enchantmentImpulseMultiplierForScale(scale);
		if (multiplier <= 1.000001D) {
			return;
		}
		float current = cir.getReturnValue();
		// Only the enchantment's share is scaled: base 1, result 3 and multiplier 1.5 give 1 + 2 ×
		// 1.5 = 4. Because the check uses the absolute value, a negative share is scaled too.
		float enchantmentDelta = current - baseKnockback;
		if (Math.abs(enchantmentDelta) <= 0.000001f) {
			return;
		}
		cir.setReturnValue((float) (baseKnockback + (enchantmentDelta * multiplier)));
	}

	@Inject(method = "modifyDamage", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleEnchantmentDamage(ServerLevel world, ItemStack stack, Entity target, DamageSource damageSource, float baseDamage, CallbackInfoReturnable<Float> cir) {
		float scale = tordavio$playerScale(damageSource.getEntity());
		double multiplier = GrowthConfig.enchantmentCombatMultiplierForScale(scale);
		if (multiplier <= 1.000001D) {
			return;
		}
		float current = cir.getReturnValue();
		float enchantmentDelta = current - baseDamage;
		// Unlike knockback, only a positive bonus over the base is scaled.
		if (enchantmentDelta <= 0.000001f) {
			return;
		}
		cir.setReturnValue((float) (baseDamage + (enchantmentDelta * multiplier)));
	}

	@Inject(method = "getDamageProtection", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleEnchantmentProtection(ServerLevel world, LivingEntity user, DamageSource damageSource, CallbackInfoReturnable<Float> cir) {
		float scale = tordavio$playerScale(user);
		double multiplier = GrowthConfig.enchantmentCombatMultiplierForScale(scale);
		if (multiplier <= 1.000001D) {
			return;
		}
		float current = cir.getReturnValue();
		if (current <= 0.0f) {
			return;
		}
		// The whole protection value is multiplied and capped at 40, but never lowered: 8 with
		// multiplier 2 gives 16, 30 gives 40, and a vanilla 45 stays 45.
		cir.setReturnValue((float) Math.max(current, Math.min(40.0D, current * multiplier)));
	}

	@Inject(method = "modifyFallBasedDamage", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleDensityLikeDamage(ServerLevel world, ItemStack stack, Entity target, DamageSource damageSource, float baseSmashDamagePerFallenBlock, CallbackInfoReturnable<Float> cir) {
		float scale = tordavio$playerScale(damageSource.getEntity());
		double multiplier = GrowthConfig.enchantmentCombatMultiplierForScale(scale);
		if (multiplier <= 1.000001D) {
			return;
		}
		float current = cir.getReturnValue();
		float enchantmentDelta = current - baseSmashDamagePerFallenBlock;
		if (enchantmentDelta <= 0.000001f) {
			return;
		}
		cir.setReturnValue((float) (baseSmashDamagePerFallenBlock + (enchantmentDelta * multiplier)));
	}

	@Inject(method = "modifyArmorEffectiveness", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleBreachLikeArmorReduction(ServerLevel world, ItemStack stack, Entity user, DamageSource damageSource, float baseArmorEffectiveness, CallbackInfoReturnable<Float> cir) {
		// user is the entity whose armor is hit; the weapon's wielder sets the scale.
		float scale = tordavio$playerScale(damageSource.getEntity());
		double multiplier = GrowthConfig.enchantmentCombatMultiplierForScale(scale);
		if (multiplier <= 1.000001D) {
			return;
		}
		float current = cir.getReturnValue();
		float enchantmentReduction = baseArmorEffectiveness - current;
		if (enchantmentReduction <= 0.000001f) {
			return;
		}
		// Here the enchantment lowers armor effectiveness, so the reduction is amplified: base 1,
		// result 0.8 and multiplier 2 give 1 − 0.4 = 0.6, floored at 0.
		float scaled = (float) (baseArmorEffectiveness - (enchantmentReduction * multiplier));
		cir.setReturnValue(Math.max(0.0f, scaled));
	}

	@Inject(method = "getTridentSpinAttackStrength", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleRiptideImpulse(ItemStack stack, LivingEntity user, CallbackInfoReturnable<Float> cir) {
		float scale = tordavio$playerScale(user);
		double multiplier = GrowthConfig.enchantmentImpulseMultiplierForScale(scale);
		float current = cir.getReturnValue();
		if (current <= 0.0f || multiplier <= 1.000001D) {
			return;
		}
		// The cap is 12 unless vanilla already exceeds it, so the value is raised toward 12 but
		// never lowered: 3 with multiplier 2 gives 6.
		double cap = Math.max(current, 12.0D);
		cir.setReturnValue((float) Math.min(cap, Math.max(current, current * multiplier)));
	}

	@Inject(method = "getTridentReturnToOwnerAcceleration", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleLoyaltyReturn(ServerLevel world, ItemStack stack, Entity user, CallbackInfoReturnable<Integer> cir) {
		// The game passes the thrown trident, so its owner sets the scale.
		float scale = tordavio$playerScale(user instanceof Projectile projectile ? projectile.getOwner() : user);
		double multiplier = GrowthConfig.enchantmentUtilityMultiplierForScale(scale);
		int current = cir.getReturnValue();
		if (current <= 0 || multiplier <= 1.000001D) {
			return;
		}
		int cap = Math.max(current, 12);
		// The product is rounded, kept at least the vanilla value and capped at 12 or that value
		// if larger: 3 with multiplier 1.5 rounds 4.5 up to 5.
		cir.setReturnValue(Math.min(cap, Math.max(current, (int) Math.round(current * multiplier))));
	}

	@Inject(method = "getFishingLuckBonus", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleFishingLuck(ServerLevel world, ItemStack stack, Entity user, CallbackInfoReturnable<Integer> cir) {
		float scale = tordavio$playerScale(user);
		double multiplier = GrowthConfig.enchantmentUtilityMultiplierForScale(scale);
		int current = cir.getReturnValue();
		if (current <= 0 || multiplier <= 1.000001D) {
			return;
		}
		int cap = Math.max(current, 12);
		// Same rounding and cap of 12 as the loyalty hook.
		cir.setReturnValue(Math.min(cap, Math.max(current, (int) Math.round(current * multiplier))));
	}

	@Inject(method = "getFishingTimeReduction", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleLureReduction(ServerLevel world, ItemStack stack, Entity user, CallbackInfoReturnable<Float> cir) {
		float scale = tordavio$playerScale(user);
		double multiplier = GrowthConfig.enchantmentUtilityMultiplierForScale(scale);
		float current = cir.getReturnValue();
		if (current <= 0.0f || multiplier <= 1.000001D) {
			return;
		}
		// The whole reduction is multiplied and capped at 1200 ticks unless vanilla is already
		// higher.
		cir.setReturnValue((float) Math.max(current, Math.min(1200.0D, current * multiplier)));
	}

	@Inject(method = "modifyCrossbowChargingTime", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleQuickCharge(ItemStack stack, LivingEntity user, float baseCrossbowChargeTime, CallbackInfoReturnable<Float> cir) {
		float scale = tordavio$playerScale(user);
		double multiplier = GrowthConfig.enchantmentUtilityMultiplierForScale(scale);
		// A non-positive base time has no reduction worth scaling.
		if (multiplier <= 1.000001D || baseCrossbowChargeTime <= 0.0f) {
			return;
		}
		float current = cir.getReturnValue();
		float enchantmentReduction = baseCrossbowChargeTime - current;
		if (enchantmentReduction <= 0.000001f) {
			return;
		}
		// The charge time may not drop below a quarter of the base unless vanilla already went
		// lower: base 25, result 20 and multiplier 3 give 25 − 15 = 10; multiplier 6 gives −5,
		// lifted to 6.25.
		float minTime = Math.min(current, baseCrossbowChargeTime * 0.25f);
		float scaledTime = (float) (baseCrossbowChargeTime - (enchantmentReduction * multiplier));
		cir.setReturnValue(Math.max(minTime, scaledTime));
	}

	@Inject(method = "processProjectileCount", at = @At("RETURN"), cancellable = true)
	private static void tordavio$scaleEnchantedProjectileCount(ServerLevel world, ItemStack stack, Entity user, int baseProjectileCount, CallbackInfoReturnable<Integer> cir) {
		float scale = tordavio$playerScale(user);
		double multiplier = GrowthConfig.enchantmentUtilityMultiplierForScale(scale);
		if (multiplier <= 1.000001D) {
			return;
		}
		int current = cir.getReturnValue();
		int enchantmentExtra = current - baseProjectileCount;
		if (enchantmentExtra <= 0) {
			return;
		}
		// Extra projectiles are scaled but never drop below the original extra, and the total is
		// capped at 5 or the vanilla count if larger: base 1, result 3 and multiplier 2 give 1 + 4
		// = 5.
		int scaledExtra = Math.max(enchantmentExtra, (int) Math.round(enchantmentExtra * multiplier));
		int cap = Math.max(current, 5);
		cir.setReturnValue(Math.min(cap, baseProjectileCount + scaledExtra));
	}
}
