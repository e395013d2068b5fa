package br.com.tordavio;

import net.minecraft.world.item.ItemStack;

/**
 * Smelting and fuel rules for scaled stacks. Tools, weapons and armour (damageable stacks) are
 * protected and keep their vanilla values.
 */
public final class MineralScaleHelper {
    private MineralScaleHelper() {
    }

    public static boolean isProtectedToolOrWeapon(ItemStack stack) {
        return stack != null && !stack.isEmpty() && stack.isDamageableItem();
    }

    /**
     * A smelted input whose stored scale is above 1 yields that scale rounded to a whole number, so
     * 3x raw iron gives 3 ingots. Any other input, and every protected stack, yields 1.
     */
    public static int smeltMultiplier(ItemStack stack) {
        if (isProtectedToolOrWeapon(stack)) {
            return 1;
        }

        float scale = ItemScaleData.getStoredScale(stack);
        return scale > 1.0001F ? Math.round(scale) : 1;
    }
}
