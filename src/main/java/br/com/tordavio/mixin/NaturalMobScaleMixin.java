/*
 * Gives some naturally spawned mobs a larger scale override when a player with the matching boss
 * unlock is nearby. The spawn hook makes one attempt for Monster subclasses. Other mobs are tagged
 * as pending, and the tick hook retries them every 40 ticks until an attempt gets past the sky,
 * unlock and crowding checks and removes the tag. That entity tag is the only state carried
 * between the two hooks. Both paths go through tryNaturalTitan, which reads nearby players and
 * mobs and writes the override through GrowthEntityData.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.GrowthManager;
import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class NaturalMobScaleMixin {
	@Unique
	private static final String TITANASCENSIONRPG_PASSIVE_NATURAL_PENDING = "titanascensionrpg.passive_natural_titan_pending";
	@Unique
	private static final int TITANASCENSIONRPG_PASSIVE_RETRY_TICKS = 40;

	@Inject(method = "finalizeSpawn", at = @At("RETURN"))
	private void tordavio$randomNaturalTitan(
		ServerLevelAccessor access,
		DifficultyInstance difficulty,
		EntitySpawnReason spawnReason,
		SpawnGroupData entityData,
		CallbackInfoReturnable<SpawnGroupData> cir
	) {
		// Every other spawn reason returns here without tagging, so only these two reasons can
		// ever produce a natural titan.
		if (spawnReason != EntitySpawnReason.NATURAL && spawnReason != EntitySpawnReason.CHUNK_GENERATION) {
			return;
		}

		Mob self = (Mob)(Object)this;
		ServerLevel world = access.getLevel();
		// Monster subclasses count as aggressive; the flag picks which boss unlock is checked and
		// whether the mob gets a single attempt or keeps retrying.
		boolean aggressive = self instanceof Monster;
		if (!aggressive) {
			// The tag marks the mob for the tick hook; tryNaturalTitan removes it once a roll is
			// made or the mob is already a titan.
			self.addTag(TITANASCENSIONRPG_PASSIVE_NATURAL_PENDING);
		}
		titanascensionrpg$tryNaturalTitan(world, self, aggressive);
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void titanascensionrpg$retryPendingPassiveNaturalTitan(CallbackInfo ci) {
		Mob self = (Mob)(Object)this;
		// Client copies never roll; the pattern also binds the server level needed for game time.
		if (!(self.level() instanceof ServerLevel world)) {
			return;
		}
		if (self instanceof Monster) {
			return;
		}
		if (!self.getTags().contains(TITANASCENSIONRPG_PASSIVE_NATURAL_PENDING)) {
			return;
		}
		// Offset by entity id so pending mobs don't all retry on the same tick
		long cadence = world.getGameTime() + Math.max(0, self.getId());
		// With 40-tick retries, a mob with id 5 retries when game time is 35, 75, 115 and so on.
		if (cadence % TITANASCENSIONRPG_PASSIVE_RETRY_TICKS != 0L) {
			return;
		}
		titanascensionrpg$tryNaturalTitan(world, self, false);
	}

	@Unique
	private static void titanascensionrpg$tryNaturalTitan(
		ServerLevel world,
		Mob self,
		boolean aggressive
	) {
		// A mob without open sky above its head is skipped; a passive one keeps its tag and is
		// tried again later.
		if (!world.canSeeSky(self.blockPosition().above())) {
			return;
		}
		if (!titanascensionrpg$hasNearbyBossUnlock(world, self, aggressive)) {
			return;
		}
		// Passive mobs already at twice normal size or more are treated as titans and stop
		// retrying.
		if (!aggressive && self instanceof GrowthEntityData selfData && selfData.tordavio$getScaleOverride() >= 2.0f) {
			self.removeTag(TITANASCENSIONRPG_PASSIVE_NATURAL_PENDING);
			return;
		}
		// Passive mobs check the crowding cap before rolling, so a crowded one stays pending;
		// aggressive mobs check it only after a roll has produced a scale.
		if (!aggressive && tordavio$countNearbyTitans(world, self) >= GrowthConfig.MAX_NATURAL_TITANS_WITHIN_RADIUS) {
			return;
		}

		double roll = world.getRandom().nextDouble();
		float candidateScale = GrowthConfig.naturalMobScaleForRoll(roll);
		// A roll that gives no growth and falls below 0.26 gets a second chance based on the
		// strongest eligible nearby player; only an unlocked scale above 28 replaces the
		// candidate, otherwise the mob stays unscaled.
		if (candidateScale <= 1.0f && roll < 0.26D) {
			float nearbyProgressScale = titanascensionrpg$highestNearbyPlayerProgressScale(world, self, aggressive);
			float unlocked = GrowthConfig.advancedNaturalMobUnlockedScale(nearbyProgressScale);
			if (unlocked > 28.0f) {
				candidateScale = unlocked;
			}
		}
		// The roll has now been made, so a passive mob is never rolled again whatever it yields.
		if (!aggressive) {
			self.removeTag(TITANASCENSIONRPG_PASSIVE_NATURAL_PENDING);
		}
		if (candidateScale <= 1.0f) {
			return;
		}
		if (aggressive && tordavio$countNearbyTitans(world, self) >= GrowthConfig.MAX_NATURAL_TITANS_WITHIN_RADIUS) {
			return;
		}
		((GrowthEntityData) self).tordavio$setScaleOverride(candidateScale);
	}

	@Unique
	private static int tordavio$countNearbyTitans(ServerLevel world, Mob origin) {
		// The search box is the mob's bounding box grown by the player radius on each axis, so it
		// is a box rather than the sphere used for players; the origin is excluded and only mobs
		// at 2x or more count.
		return world.getEntitiesOfClass(Mob.class, origin.getBoundingBox().inflate(GrowthConfig.NATURAL_MOB_PLAYER_RADIUS), mob -> {
			return mob != origin && mob instanceof GrowthEntityData data && data.tordavio$getScaleOverride() >= 2.0f;
		}).size();
	}

	@Unique
	private static boolean titanascensionrpg$hasNearbyBossUnlock(
		ServerLevel world,
		Mob mob,
		boolean aggressive
	) {
		// Comparing squared distances avoids a square root; spectators never count.
		final double maxSq = GrowthConfig.NATURAL_MOB_PLAYER_RADIUS * GrowthConfig.NATURAL_MOB_PLAYER_RADIUS;
		for (ServerPlayer player : world.players()) {
			if (player.isSpectator() || mob.distanceToSqr(player) > maxSq) {
				continue;
			}
			// Unlocks are refreshed before the flags are read.
			GrowthManager.refreshBossSpawnUnlocks(player);
			GrowthEntityData data = (GrowthEntityData) player;
			boolean eligible = aggressive
				? data.titanascensionrpg$isAggressiveBossUnlocked()
				: data.titanascensionrpg$isPassiveBossUnlocked();
			if (eligible) {
				return true;
			}
		}
		return false;
	}

	@Unique
	private static float titanascensionrpg$highestNearbyPlayerProgressScale(
		ServerLevel world,
		Mob mob,
		boolean aggressive
	) {
		final double maxSq = GrowthConfig.NATURAL_MOB_PLAYER_RADIUS * GrowthConfig.NATURAL_MOB_PLAYER_RADIUS;
		// -1 is returned when no eligible non-spectator player is in range.
		float highestScale = -1.0f;
		for (ServerPlayer player : world.players()) {
			if (player.isSpectator() || mob.distanceToSqr(player) > maxSq) {
				continue;
			}
			GrowthManager.refreshBossSpawnUnlocks(player);
			GrowthEntityData playerData = (GrowthEntityData) player;
			boolean eligible = aggressive
				? playerData.titanascensionrpg$isAggressiveBossUnlocked()
				: playerData.titanascensionrpg$isPassiveBossUnlocked();
			if (!eligible) {
				continue;
			}
			// Growth points are turned into a scale, and the largest among eligible players wins.
			float progressScale = GrowthConfig.scaleForPoints(playerData.tordavio$getGrowthPoints());
			if (progressScale > highestScale) {
				highestScale = progressScale;
			}
		}
		return highestScale;
	}
}
