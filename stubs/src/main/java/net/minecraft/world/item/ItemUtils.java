// Stand-in for Minecraft 1.21.11's ItemUtils: helpers for drinkable items.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static InteractionResult startUsingInstantly(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /**
     * Uses up one of the stack and hands the filled result back: as the stack itself when that
     * was the last one, else into the inventory. Creative players keep the stack.
     */
    public static ItemStack createFilledResult(ItemStack stack, Player player, ItemStack result) {
        if (player.isCreative()) {
            player.getInventory().add(result);
            return stack;
        }
        stack.shrink(1);
        if (stack.isEmpty()) {
            return result;
        }
        player.getInventory().add(result);
        return stack;
    }
}
