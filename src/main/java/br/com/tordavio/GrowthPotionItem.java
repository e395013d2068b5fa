/*
 * A drinkable item that grows the player by a fixed scale amount when drinking finishes. On the
 * server, use refuses to start once the player is at the maximum scale. finishUsingItem applies
 * the growth through GrowthManager.growByScale, and players get a glass bottle back.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class GrowthPotionItem extends Item {
	private final float growthScale;

	public GrowthPotionItem(Properties settings, float growthScale) {
		super(settings);
		this.growthScale = growthScale;
	}

	public float getGrowthScale() {
		return this.growthScale;
	}

	@Override
	public InteractionResult use(Level world, Player user, InteractionHand hand) {
		// The cap check only runs for a ServerPlayer; any other Player starts drinking directly.
		if (user instanceof ServerPlayer serverPlayer) {
			GrowthEntityData data = (GrowthEntityData) serverPlayer;
			float scale = data.tordavio$getScaleOverride();

			if (scale <= 0.0F) {
				scale = GrowthConfig.scaleForPoints(data.tordavio$getGrowthPoints());
			}

			if (scale + 0.0001F >= GrowthConfig.MAX_SCALE) {
				return InteractionResult.FAIL;
			}
		}

		return ItemUtils.startUsingInstantly(world, user, hand);
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity user) {
		return 32;
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.DRINK;
	}

	@Override
	public boolean isFoil(ItemStack stack) {
		// Potions of 6.0x or more show the enchantment glint.
		return this.growthScale >= 6.0F;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity user) {
		if (!world.isClientSide() && user instanceof ServerPlayer player) {
			// The false result of growByScale is ignored, so the potion is still consumed even
			// when no point is gained.
			GrowthManager.growByScale(player, this.growthScale);
		}

		if (user instanceof Player player) {
			return ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE));
		}

		stack.shrink(1);
		return stack;
	}
}
