/*
 * Triggers a sword impact after a server player's fully charged attack. The HEAD hook samples the
 * attack charge into a per-player field before the attack body runs. The TAIL hook reads that
 * field, calls SwordImpactManager.tryImpact and clears it. Client-side players always store false.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.SwordChargeMath;
import br.com.tordavio.SwordImpactManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerSwordImpactMixin {
	@Unique
	private boolean tordavio$fullyChargedSwordAttack;

	@Inject(method = "attack", at = @At("HEAD"))
	private void tordavio$captureSwordCharge(Entity target, CallbackInfo ci) {
		if ((Object) this instanceof ServerPlayer player) {
			tordavio$fullyChargedSwordAttack = SwordChargeMath.isFullyCharged(player.getAttackStrengthScale(0.5f));
		} else {
			tordavio$fullyChargedSwordAttack = false;
		}
	}

	@Inject(method = "attack", at = @At("TAIL"))
	private void tordavio$swordImpact(Entity target, CallbackInfo ci) {
		if ((Object) this instanceof ServerPlayer player && tordavio$fullyChargedSwordAttack) {
			SwordImpactManager.tryImpact(player, target);
		}
		// Clearing the flag keeps one attack's charge from carrying into the next call.
		tordavio$fullyChargedSwordAttack = false;
	}
}
