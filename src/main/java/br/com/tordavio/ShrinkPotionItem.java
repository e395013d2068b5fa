/*
 * A drinkable item that shrinks a server player by a factor fixed when the item is constructed.
 * use refuses to start when the player's current scale is already about 1 or less. Otherwise
 * drinking lasts 32 ticks with the drink animation. When it ends, finishUsingItem passes the
 * factor to GrowthManager.shrinkByScale and returns a glass bottle. Only the stronger variants,
 * with a factor of 4 or more, show the enchantment glint.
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

public final class ShrinkPotionItem extends Item {
    /**
     * Passed unchanged to GrowthManager.shrinkByScale, which decides how the value reduces the
     * size.
     */
    private final float shrinkScale;

    public ShrinkPotionItem(Properties settings, float shrinkScale) {
        super(settings);
        this.shrinkScale = shrinkScale;
    }

    public float getShrinkScale() {
        return shrinkScale;
    }

    @Override
    public InteractionResult use(Level world, Player user, InteractionHand hand) {
        if (user instanceof ServerPlayer serverPlayer) {
            GrowthEntityData data = (GrowthEntityData) serverPlayer;
            // A non-positive override means none is set, so the scale comes from growth points; at
            // a scale of 1.0001 or less there is nothing to shrink and FAIL is returned.
            float scale = data.tordavio$getScaleOverride();
            if (scale <= 0.0F) scale = GrowthConfig.scaleForPoints(data.tordavio$getGrowthPoints());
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
        // For example, a potion built with 4.0 glows and one built with 2.0 does not.
        return shrinkScale >= 4.0F;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity user) {
        // The client never changes the size; both sides still go on to consume the potion.
        if (!world.isClientSide() && user instanceof ServerPlayer player) {
            GrowthManager.shrinkByScale(player, shrinkScale);
        }

        // createFilledResult consumes one potion and gives the bottle to the player, or returns
        // the bottle itself when the stack is used up.
        if (user instanceof Player humanPlayer) {
            return ItemUtils.createFilledResult(stack, humanPlayer, new ItemStack(Items.GLASS_BOTTLE));
        }

        // A non-player user loses one potion and gets no bottle back.
        stack.shrink(1);
        return stack;
    }
}
