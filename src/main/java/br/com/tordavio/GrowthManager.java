/*
 * Keeps a player's growth points, size override, attribute bases and boss-unlock flags consistent,
 * reading and writing them through the GrowthEntityData view cast from the ServerPlayer. Every
 * size change is expressed in points. growByScale and grow add points, while shrinkByScale and
 * normalizeToOne go through setPermanentScale. Each of these paths stores the scale derived from
 * the new points, re-merges stackable inventory items, then recomputes attributes with applyStats.
 * initializeOrRefresh repairs stored state, and copyGrowth moves it to a new player object before
 * refreshing. refreshBossSpawnUnlocks only ever sets an unlock flag to true.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GrowthManager {
	/**
	 * Finishing either advancement unlocks the same boss as holding one of the matching items.
	 * Both ids use the default namespace.
	 */
	private static final Identifier IRON_ADVANCEMENT = Identifier.withDefaultNamespace("story/smelt_iron");
	private static final Identifier DIAMOND_ADVANCEMENT = Identifier.withDefaultNamespace("story/mine_diamond");

	private GrowthManager() {
	}

	/**
	 * Repairs stored state and reapplies attributes without force, so attribute bases that already
	 * match are left alone. A pending normalization is resolved at once: the player drops to 1.0x
	 * and the counter and stored points are cleared, with -1 marking that nothing is stored.
	 */
	public static void initializeOrRefresh(ServerPlayer player) {
		GrowthEntityData data = (GrowthEntityData) player;

		int points = Mth.clamp(data.tordavio$getGrowthPoints(), 0, GrowthConfig.MAX_POINTS);
		int oneXPoints = GrowthConfig.pointsForScale(1.0F);

		// Floors the player at 1.0x. For example, stored points of 0 are clamped to 0 and then
		// raised to pointsForScale(1.0F).
		if (points < oneXPoints) {
			points = oneXPoints;
		}

		// Normalização pendente: tamanho e pontos voltam para 1.0x.
		if (data.tordavio$getNormalizationTicks() > 0) {
			points = GrowthConfig.pointsForScale(1.0F);
			data.tordavio$setNormalizationTicks(0);
			data.tordavio$setNormalizationStoredPoints(-1);
		}

		data.tordavio$setGrowthPoints(points);
		// Os bosses são desbloqueados por itens no inventário ou por avanços concluídos.
		refreshBossSpawnUnlocks(player);
		normalizeStackableInventory(player);

		float wantedScale = GrowthConfig.scaleForPoints(points);
		float currentOverride = data.tordavio$getScaleOverride();

		// The 0.0001 tolerance means a value that differs only by float rounding is not rewritten.
		if (Math.abs(currentOverride - wantedScale) > 0.0001F) {
			data.tordavio$setScaleOverride(wantedScale);
		}

		float effectiveScale = data.tordavio$getScaleOverride();
		// Falls back to wantedScale if the override still reads non-positive, so attributes are
		// never derived from a non-positive scale.
		applyStats(player, effectiveScale > 0.0F ? effectiveScale : wantedScale, false);
	}

	/**
	 * Converts a scale delta to whole points. Returns false for spectators, at the 44.0x cap, or
	 * when the delta is too small to add a single point.
	 */
	public static boolean growByScale(ServerPlayer player, float scaleAmount) {
		if (scaleAmount <= 0.0F || player.isSpectator()) {
			return false;
		}

		GrowthEntityData data = (GrowthEntityData) player;
		float current = data.tordavio$getScaleOverride();

		// A non-positive override means none is set, so the scale is derived from points instead.
		// The same fallback appears in shrinkByScale, normalizeToOne and GrowthPotionItem.use.
		if (current <= 0.0F) {
			current = GrowthConfig.scaleForPoints(data.tordavio$getGrowthPoints());
		}

		if (current + 0.0001F >= GrowthConfig.MAX_SCALE) {
			return false;
		}

		float target = Math.min(GrowthConfig.MAX_SCALE, current + scaleAmount);
		int targetPoints = GrowthConfig.pointsForScale(target);
		int oldPoints = data.tordavio$getGrowthPoints();

		// Rounding to whole points can leave the target at or below the current points, which is
		// why a tiny delta returns false. Otherwise grow gets the difference: for example, 100
		// current points and 130 target points gives grow(player, 30).
		if (targetPoints <= oldPoints) {
			return false;
		}

		grow(player, targetPoints - oldPoints);
		return true;
	}


	/**
	 * Returns false for a non-positive amount, for spectators, or when the player is already
	 * within 0.0001 of 1.0x. The target never goes below 1.0x: shrinking 3.0x by 5.0 targets 1.0x.
	 * The result is true only if setPermanentScale actually changes the point count.
	 */
	public static boolean shrinkByScale(ServerPlayer player, float scaleAmount) {
		if (scaleAmount <= 0.0F || player.isSpectator()) {
			return false;
		}

		GrowthEntityData data = (GrowthEntityData) player;
		float current = data.tordavio$getScaleOverride();

		if (current <= 0.0F) {
			current = GrowthConfig.scaleForPoints(data.tordavio$getGrowthPoints());
		}

		if (current <= 1.0F + 0.0001F) {
			return false;
		}

		// Reduz a escala, mas respeita o tamanho mínimo 1.0x.
		// Não altera os desbloqueios de bosses.
		float target = Math.max(1.0F, current - scaleAmount);
		return setPermanentScale(player, target);
	}

	public static boolean normalizeToOne(ServerPlayer player) {
		if (player.isSpectator()) {
			return false;
		}

		GrowthEntityData data = (GrowthEntityData) player;
		float current = data.tordavio$getScaleOverride();

		if (current <= 0.0F) {
			current = GrowthConfig.scaleForPoints(data.tordavio$getGrowthPoints());
		}

		// A reset is skipped only when both the scale and the points already match 1.0x.
		if (Math.abs(current - 1.0F) <= 0.0001F
				&& data.tordavio$getGrowthPoints() == GrowthConfig.pointsForScale(1.0F)) {
			return false;
		}

		// Reseta tamanho e pontos para 1.0x; os desbloqueios de bosses permanecem.
		return setPermanentScale(player, 1.0F);
	}

	/**
	 * Clamps the request to [1.0, MAX_SCALE] and converts it to points. If the point count is
	 * unchanged it returns false and touches nothing, including a pending normalization. Otherwise
	 * it cancels normalization, stores the scale re-derived from the points rather than the raw
	 * request, and forces every attribute base. Unlike grow, it does not heal; current health is
	 * only cut to the new maximum.
	 */
	private static boolean setPermanentScale(ServerPlayer player, float requestedScale) {
		GrowthEntityData data = (GrowthEntityData) player;
		float target = Mth.clamp(requestedScale, 1.0F, GrowthConfig.MAX_SCALE);
		int targetPoints = GrowthConfig.pointsForScale(target);
		int oldPoints = data.tordavio$getGrowthPoints();

		if (targetPoints == oldPoints) {
			return false;
		}

		data.tordavio$setNormalizationTicks(0);
		data.tordavio$setNormalizationStoredPoints(-1);
		data.tordavio$setGrowthPoints(targetPoints);
		data.tordavio$setScaleOverride(GrowthConfig.scaleForPoints(targetPoints));
		normalizeStackableInventory(player);
		applyStats(player, data.tordavio$getScaleOverride(), true);

		if (player.getHealth() > player.getMaxHealth()) {
			player.setHealth(player.getMaxHealth());
		}

		return true;
	}

	/**
	 * The amount may be negative. The result is clamped to [0, MAX_POINTS], and a change that the
	 * clamp cancels is a no-op.
	 */
	public static void grow(ServerPlayer player, int amount) {
		if (player.isSpectator()) {
			return;
		}

		GrowthEntityData data = (GrowthEntityData) player;
		int oldPoints = data.tordavio$getGrowthPoints();
		int newPoints = Mth.clamp(oldPoints + amount, 0, GrowthConfig.MAX_POINTS);

		if (newPoints == oldPoints) {
			return;
		}

		// Read before applyStats changes MAX_HEALTH. This lets the gain be healed: if max health
		// goes from 20 to 30 while health is 12, health becomes 22.
		double oldMaxHealth = player.getMaxHealth();

		data.tordavio$setGrowthPoints(newPoints);

		float scale = GrowthConfig.scaleForPoints(newPoints);
		data.tordavio$setScaleOverride(scale);
		normalizeStackableInventory(player);

		float effectiveScale = data.tordavio$getScaleOverride();
		applyStats(player, effectiveScale > 0.0F ? effectiveScale : scale, true);

		// A vida máxima ganha ao crescer também é curada imediatamente.
		double gainedMaxHealth = Math.max(0.0, player.getMaxHealth() - oldMaxHealth);

		if (gainedMaxHealth > 0.0D) {
			player.setHealth((float) Math.min(player.getMaxHealth(), player.getHealth() + gainedMaxHealth));
		}
	}

	/**
	 * Copies the four growth fields and both unlock flags to the new player object, then refreshes
	 * it. Because of the refresh, a copied pending normalization is resolved to 1.0x straight
	 * away.
	 */
	public static void copyGrowth(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
		GrowthEntityData oldData = (GrowthEntityData) oldPlayer;
		GrowthEntityData newData = (GrowthEntityData) newPlayer;

		newData.tordavio$setGrowthPoints(oldData.tordavio$getGrowthPoints());
		newData.tordavio$setScaleOverride(oldData.tordavio$getScaleOverride());
		newData.tordavio$setNormalizationTicks(oldData.tordavio$getNormalizationTicks());
		newData.tordavio$setNormalizationStoredPoints(oldData.tordavio$getNormalizationStoredPoints());

		newData.titanascensionrpg$setPassiveBossUnlocked(oldData.titanascensionrpg$isPassiveBossUnlocked());
		newData.titanascensionrpg$setAggressiveBossUnlocked(oldData.titanascensionrpg$isAggressiveBossUnlocked());

		initializeOrRefresh(newPlayer);
	}

	/**
	 * Holding any one of these in any inventory slot unlocks the passive boss. Set.of throws at
	 * class load if an entry is duplicated.
	 */
	private static final Set<Item> PASSIVE_BOSS_IRON_UNLOCK_ITEMS = Set.of(
			Items.IRON_INGOT,
			Items.IRON_BLOCK,
			Items.IRON_HELMET,
			Items.IRON_CHESTPLATE,
			Items.IRON_LEGGINGS,
			Items.IRON_BOOTS,
			Items.IRON_SWORD,
			Items.IRON_SPEAR,
			Items.IRON_PICKAXE,
			Items.IRON_AXE,
			Items.IRON_SHOVEL,
			Items.IRON_HOE
	);

	private static final Set<Item> AGGRESSIVE_BOSS_DIAMOND_UNLOCK_ITEMS = Set.of(
			Items.DIAMOND,
			Items.DIAMOND_BLOCK,
			Items.DIAMOND_HELMET,
			Items.DIAMOND_CHESTPLATE,
			Items.DIAMOND_LEGGINGS,
			Items.DIAMOND_BOOTS,
			Items.DIAMOND_SWORD,
			Items.DIAMOND_SPEAR,
			Items.DIAMOND_PICKAXE,
			Items.DIAMOND_AXE,
			Items.DIAMOND_SHOVEL,
			Items.DIAMOND_HOE
	);

	/**
	 * Null players and spectators are ignored. Each flag is tested only while it is false, so once
	 * it is set the inventory scan and advancement lookup are skipped. Items are checked before
	 * the advancement because of short-circuit evaluation.
	 */
	public static void refreshBossSpawnUnlocks(ServerPlayer player) {
		if (player == null || player.isSpectator()) {
			return;
		}

		GrowthEntityData data = (GrowthEntityData) player;

		if (!data.titanascensionrpg$isPassiveBossUnlocked()
				&& (hasAnyUnlockItem(player, PASSIVE_BOSS_IRON_UNLOCK_ITEMS)
				|| hasCompletedAdvancement(player, IRON_ADVANCEMENT))) {
			data.titanascensionrpg$setPassiveBossUnlocked(true);
		}

		if (!data.titanascensionrpg$isAggressiveBossUnlocked()
				&& (hasAnyUnlockItem(player, AGGRESSIVE_BOSS_DIAMOND_UNLOCK_ITEMS)
				|| hasCompletedAdvancement(player, DIAMOND_ADVANCEMENT))) {
			data.titanascensionrpg$setAggressiveBossUnlocked(true);
		}
	}

	/**
	 * Scans every slot the inventory reports and stops at the first accepted item.
	 */
	private static boolean hasAnyUnlockItem(ServerPlayer player, Set<Item> accepted) {
		Inventory inventory = player.getInventory();

		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);

			if (!stack.isEmpty() && accepted.contains(stack.getItem())) {
				return true;
			}
		}

		return false;
	}

	private static boolean hasCompletedAdvancement(ServerPlayer player, Identifier id) {
		// An id the server does not know gives null and counts as not done. getOrStartProgress
		// creates a progress entry if the player has none.
		AdvancementHolder advancement = player.level().getServer().getAdvancements().get(id);
		return advancement != null && player.getAdvancements().getOrStartProgress(advancement).isDone();
	}

	/**
	 * Works in two passes. The first rewrites each stackable item's stored scale to its canonical
	 * value. The second merges each non-full stackable slot with later slots holding the same item
	 * with identical components. Canonicalizing first means stacks whose scales now match can
	 * merge. setChanged runs once, only if something moved or was rewritten.
	 */
	private static void normalizeStackableInventory(ServerPlayer player) {
		Inventory inventory = player.getInventory();
		boolean changed = false;

		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			float before = ItemScaleData.getStoredScale(stack);
			float after = ItemScaleData.normalizeStackableScale(stack);

			// Requiring both values to be positive excludes items with no stored scale, which
			// report -1.
			if (before > 0.0F && after > 0.0F && Math.abs(before - after) > 0.0001F) {
				changed = true;
			}
		}

		for (int targetSlot = 0; targetSlot < inventory.getContainerSize(); targetSlot++) {
			ItemStack target = inventory.getItem(targetSlot);

			if (!ItemScaleData.isStackable(target) || target.getCount() >= target.getMaxStackSize()) {
				continue;
			}

			for (int sourceSlot = targetSlot + 1; sourceSlot < inventory.getContainerSize(); sourceSlot++) {
				ItemStack source = inventory.getItem(sourceSlot);

				if (source.isEmpty() || !ItemStack.isSameItemSameComponents(target, source)) {
					continue;
				}

				// For example, a target of 60/64 and a source of 10 moves 4 and leaves 6 in the
				// source. The target is then full, so the inner loop breaks.
				int room = target.getMaxStackSize() - target.getCount();
				int moved = Math.min(room, source.getCount());

				if (moved <= 0) {
					continue;
				}

				target.grow(moved);
				source.shrink(moved);
				if (source.isEmpty()) {
					// An emptied source slot is replaced with EMPTY so no zero-count stack stays
					// in the inventory.
					inventory.setItem(sourceSlot, ItemStack.EMPTY);
				}

				changed = true;
				if (target.getCount() >= target.getMaxStackSize()) {
					break;
				}
			}
		}

		if (changed) {
			inventory.setChanged();
		}
	}

	/**
	 * Derives every attribute base from the scale. force=true writes each base even when it
	 * already matches within 0.0001. Health is trimmed to the new maximum afterwards.
	 */
	private static void applyStats(ServerPlayer player, float scale, boolean force) {
		double maxHealth;

		// 1.0x = 20 pontos de vida.
		if (scale <= 1.0F) {
			// Abaixo de 1.0x a vida cai linearmente até o mínimo de 4 pontos.
			maxHealth = 4.0D + 16.0D * scale;
		} else {
			// Acima de 1.0x, cada +1 de escala soma 10 pontos de vida máxima.
			maxHealth = 20.0D + (scale - 1.0D) * 10.0D;
		}

		// Both branches give 20 at 1.0x. For example, 0.5x gives 4 + 8 = 12 and 3.0x gives 20 + 20
		// = 40. The 200 cap is reached at 19.0x.
		maxHealth = Mth.clamp(maxHealth, 4.0D, 200.0D);

		// Armor and attack damage grow linearly from the zero-point scale: 1.55 armor per unit,
		// capped at 30, and 1 damage plus 0.75 per unit.
		double armor = Mth.clamp((scale - GrowthConfig.scaleForPoints(0)) * 1.55D, 0.0D, 30.0D);

		double attackDamage = 1.0D + Math.max(0.0D, scale - GrowthConfig.scaleForPoints(0)) * 0.75D;

		double blockRange = GrowthConfig.blockInteractionRangeForScale(scale);
		double entityRange = GrowthConfig.entityInteractionRangeForScale(scale);
		double movementSpeed = GrowthConfig.movementSpeedForScale(scale);
		double blockBreakSpeed = GrowthConfig.blockBreakSpeedForScale(scale);
		double waterMovementEfficiency = GrowthConfig.waterMovementEfficiencyForScale(scale);
		double jumpStrength = calculateJumpStrengthForScale(scale);
		double cameraDistance = GrowthConfig.cameraDistanceAttributeForScale(scale);
		double stepHeight;
		double safeFallDistance = GrowthConfig.safeFallDistanceForScale(scale);

		// Abaixo de 1.0x o jogador não sobe blocos automaticamente.
		if (scale < 1.0F) {
			stepHeight = 0.0D;
		} else {
			// Step height grows in proportion to the scale but never exceeds the attribute's
			// vanilla maximum.
			stepHeight = Math.min(GrowthConfig.VANILLA_STEP_HEIGHT_ATTRIBUTE_MAX, GrowthConfig.NORMAL_STEP_HEIGHT * scale);
		}

		setBase(player, Attributes.MAX_HEALTH, maxHealth, force);
		setBase(player, Attributes.ARMOR, armor, force);
		setBase(player, Attributes.ATTACK_DAMAGE, attackDamage, force);
		setBase(player, Attributes.BLOCK_INTERACTION_RANGE, blockRange, force);
		setBase(player, Attributes.ENTITY_INTERACTION_RANGE, entityRange, force);
		setBase(player, Attributes.MOVEMENT_SPEED, movementSpeed, force);
		setBase(player, Attributes.BLOCK_BREAK_SPEED, blockBreakSpeed, force);
		setBase(player, Attributes.WATER_MOVEMENT_EFFICIENCY, waterMovementEfficiency, force);
		setBase(player, Attributes.JUMP_STRENGTH, jumpStrength, force);
		setBase(player, Attributes.CAMERA_DISTANCE, cameraDistance, force);
		setBase(player, Attributes.STEP_HEIGHT, stepHeight, force);
		setBase(player, Attributes.SAFE_FALL_DISTANCE, safeFallDistance, force);
		applyVisibleHaste(player, scale);

		if (player.getHealth() > player.getMaxHealth()) {
			player.setHealth(player.getMaxHealth());
		}
	}

	/**
	 * A level of 0 or less returns early and leaves any existing Haste in place. The amplifier is
	 * the level minus one, so level 2 gives amplifier 1. The effect is ambient, has no particles
	 * and shows its icon.
	 */
	private static void applyVisibleHaste(ServerPlayer player, float scale) {
		int hasteLevel = GrowthConfig.hasteLevelForScale(scale);

		if (hasteLevel <= 0) {
			return;
		}

		int amplifier = hasteLevel - 1;
		MobEffectInstance current = player.getEffect(MobEffects.HASTE);

		// Efeito de 80 ticks, renovado quando restam menos de 40; não substitui um Haste mais forte.
		if (current == null
				|| current.getAmplifier() < amplifier
				|| (current.getAmplifier() == amplifier && current.getDuration() < 40)) {
			player.addEffect(new MobEffectInstance(MobEffects.HASTE, 80, amplifier, true, false, true));
		}
	}

	/**
	 * Finds the initial velocity whose simulated jump reaches the target height, using bisection.
	 * The upper bound starts at the normal strength times the square root of the scale, never
	 * below normal. It widens by ×1.5 + 0.1 until it reaches the target or 32. Then 28 halvings
	 * shrink the bracket to about 2^-28 of its width. If the target is unreachable, the result
	 * ends near 32.
	 */
	private static double calculateJumpStrengthForScale(float scale) {
		double targetHeight = GrowthConfig.targetJumpHeightForScale(scale);
		double low = 0.0D;
		double high = Math.max(GrowthConfig.NORMAL_JUMP_STRENGTH, GrowthConfig.NORMAL_JUMP_STRENGTH * Math.sqrt(Math.max(1.0D, scale)));

		// Procura um teto seguro para a simulação usando a curva física real do Minecraft:
		// gravidade = 0.08 por tick e fricção vertical = 0.98 por tick.
		while (simulateJumpHeight(high) < targetHeight && high < 32.0D) {
			high = Math.min(32.0D, high * 1.5D + 0.1D);
		}

		for (int i = 0; i < 28; i++) {
			double mid = (low + high) * 0.5D;

			if (simulateJumpHeight(mid) < targetHeight) {
				low = mid;
			} else {
				high = mid;
			}
		}

		return Mth.clamp((low + high) * 0.5D, 0.0D, 32.0D);
	}

	/**
	 * Adds the velocity to the height each tick, then subtracts gravity and applies drag, stopping
	 * when velocity is no longer positive or after 4096 ticks. For example, with gravity 0.08 and
	 * drag 0.98, a start of 0.5 gives a height of 0.5 after the first tick and a velocity of
	 * 0.4116.
	 */
	private static double simulateJumpHeight(double initialVelocity) {
		double height = 0.0D;
		double velocity = initialVelocity;
		int tick = 0;

		while (tick < 4096 && velocity > 0.0D) {
			height += velocity;
			velocity = (velocity - GrowthConfig.NORMAL_GRAVITY) * GrowthConfig.VERTICAL_DRAG;
			tick++;
		}

		return height;
	}


	private static void setBase(ServerPlayer player, Holder<Attribute> attribute, double value, boolean force) {
		AttributeInstance instance = player.getAttribute(attribute);

		// Attributes the player lacks are skipped silently.
		if (instance == null) {
			return;
		}

		if (force || Math.abs(instance.getBaseValue() - value) > 0.0001D) {
			instance.setBaseValue(value);
		}
	}
}
