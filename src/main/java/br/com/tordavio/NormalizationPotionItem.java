/*
 * A glowing drinkable item that resets a player's size to scale 1 on the server. use refuses to
 * start when the player's current scale is already about 1 or less. Otherwise drinking runs for 32
 * ticks with the drink animation, and finishUsingItem normalizes the player and hands back a glass
 * bottle.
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

public final class NormalizationPotionItem extends Item {
    public NormalizationPotionItem(Properties settings) {
        super(settings);
    }

    @Override
    public InteractionResult use(Level world, Player user, InteractionHand hand) {
        // The size check only runs on the server player; anywhere else the use always starts.
        if (user instanceof ServerPlayer serverPlayer) {
            GrowthEntityData data = (GrowthEntityData) serverPlayer;
            float scale = data.tordavio$getScaleOverride();
            // A non-positive override counts as no override, so the scale is derived from the
            // stored growth points instead.
            if (scale <= 0.0F) scale = GrowthConfig.scaleForPoints(data.tordavio$getGrowthPoints());
            // The small tolerance above 1 lets values that are only a rounding step over 1 count
            // as already normal; for example, 1.00005 fails and 1.01 proceeds.
            if (scale <= 1.0001F) return InteractionResult.FAIL;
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
        return true;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity user) {
        // Only the server changes the size; the client side still falls through to return the
        // bottle.
        if (!world.isClientSide() && user instanceof ServerPlayer player) {
            GrowthManager.normalizeToOne(player);
        }

        // createFilledResult uses up one potion and places the bottle in the player's inventory,
        // or returns it as the stack when the potion stack is used up.
        if (user instanceof Player humanPlayer) {
            return ItemUtils.createFilledResult(stack, humanPlayer, new ItemStack(Items.GLASS_BOTTLE));
        }

        // A user that is not a player just loses one potion and gets no bottle.
        stack.shrink(1);
        return stack;
    }
}
