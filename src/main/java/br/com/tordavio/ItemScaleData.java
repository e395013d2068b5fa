/*
 * Stores a scale and a stage derived from it in an item stack's custom data, falling back to older
 * key names when reading and removing them when writing. Stackable items keep only canonical
 * scales, computed by StackableItemScaleMath, so stacks of equal scale have identical components
 * and can merge. getEffectiveScale and findActionStack choose the scale and the stack to use for a
 * holder.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class ItemScaleData {
	public static final String SCALE_KEY = "TitanAscensionRPGItemStackScale";
	public static final String STAGE_KEY = "TitanAscensionRPGItemStackStage";

	// Chaves antigas de escalas salvas em itens/mundos antes da migração.
	private static final String LEGACY_SCALE_KEY = "TordaVioItemStackScale";
	private static final String LEGACY_STAGE_KEY = "TordaVioItemStackStage";

	private ItemScaleData() {
	}

	public static boolean hasStoredScale(ItemStack stack) {
		if (stack == null || stack.isEmpty()) {
			return false;
		}

		CustomData component = stack.get(DataComponents.CUSTOM_DATA);
		if (component == null) {
			return false;
		}

		CompoundTag nbt = component.copyTag();
		return nbt.contains(SCALE_KEY) || nbt.contains(LEGACY_SCALE_KEY);
	}

	public static float getStoredScale(ItemStack stack) {
		if (!hasStoredScale(stack)) {
			return -1.0F;
		}

		CustomData component = stack.get(DataComponents.CUSTOM_DATA);
		if (component == null) {
			return -1.0F;
		}

		CompoundTag nbt = component.copyTag();
		float scale = nbt.contains(SCALE_KEY)
				? nbt.getFloatOr(SCALE_KEY, -1.0F)
				: nbt.getFloatOr(LEGACY_SCALE_KEY, -1.0F);
		// A missing or non-positive value gives the sentinel -1. Positive values are clamped to
		// [0.01, MAX_SCALE].
		return scale > 0.0F ? Mth.clamp(scale, 0.01F, GrowthConfig.MAX_SCALE) : -1.0F;
	}

	public static int getStoredStage(ItemStack stack) {
		if (!hasStoredScale(stack)) {
			return 0;
		}

		// O estágio é a categoria calculada a partir da escala salva.
		return GrowthConfig.categoryTierForScale(getStoredScale(stack));
	}

	/**
	 * An existing scale wins: it is kept, canonicalized for stackables, and returned. Otherwise
	 * the given scale is stored. Either way the stored value is returned.
	 */
	public static float bindIfAbsent(ItemStack stack, float scale) {
		float existing = getStoredScale(stack);
		if (existing > 0.0F) {
			return normalizeStackableScale(stack);
		}

		return setStoredScale(stack, scale);
	}

	/**
	 * A null or empty stack gets no write and returns 1.0. Stackable items store the canonical
	 * value, and the stage is rewritten alongside the scale so the two stay in step.
	 */
	public static float setStoredScale(ItemStack stack, float scale) {
		if (stack == null || stack.isEmpty()) {
			return 1.0F;
		}

		float clamped = Mth.clamp(scale, 0.01F, GrowthConfig.MAX_SCALE);
		float stored = isStackable(stack)
				? StackableItemScaleMath.canonicalScale(clamped)
				: clamped;
		int stage = GrowthConfig.categoryTierForScale(stored);

		CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
			nbt.putFloat(SCALE_KEY, stored);
			nbt.putInt(STAGE_KEY, stage);
			nbt.remove(LEGACY_SCALE_KEY);
			nbt.remove(LEGACY_STAGE_KEY);
		});
		return stored;
	}

	public static boolean isStackable(ItemStack stack) {
		return stack != null && !stack.isEmpty() && stack.getMaxStackSize() > 1;
	}

	/**
	 * Returns -1 for items with no stored scale and the unchanged value for non-stackables. It
	 * writes only when the canonical value differs by more than 0.0001.
	 */
	public static float normalizeStackableScale(ItemStack stack) {
		float existing = getStoredScale(stack);
		if (existing <= 0.0F || !isStackable(stack)) {
			return existing;
		}

		float canonical = StackableItemScaleMath.canonicalScale(existing);
		if (Math.abs(existing - canonical) > 0.0001F) {
			return setStoredScale(stack, canonical);
		}

		return existing;
	}

	/**
	 * Takes the first of these that is available: the stored scale, the holder's positive
	 * override, the living entity's own scale, then 1.0.
	 */
	public static float getEffectiveScale(ItemStack stack, Entity holder) {
		float stored = getStoredScale(stack);
		if (stored > 0.0F) {
			return stored;
		}

		if (holder instanceof GrowthEntityData data) {
			float scale = data.tordavio$getScaleOverride();
			if (scale > 0.0F) {
				return Mth.clamp(scale, 0.01F, GrowthConfig.MAX_SCALE);
			}
		}

		if (holder instanceof LivingEntity living) {
			return Mth.clamp(living.getScale(), 0.01F, GrowthConfig.MAX_SCALE);
		}

		return 1.0F;
	}

	/**
	 * An item in active use wins. Next comes the only hand whose stack has a stored scale. If both
	 * or neither hand has one, the main hand is used unless it is empty.
	 */
	public static ItemStack findActionStack(LivingEntity living) {
		ItemStack active = living.getUseItem();
		if (active != null && !active.isEmpty()) {
			return active;
		}

		ItemStack main = living.getMainHandItem();
		ItemStack off = living.getOffhandItem();
		boolean mainBound = hasStoredScale(main);
		boolean offBound = hasStoredScale(off);

		if (mainBound && !offBound) {
			return main;
		}

		if (offBound && !mainBound) {
			return off;
		}

		if (!main.isEmpty()) {
			return main;
		}

		return off;
	}
}
