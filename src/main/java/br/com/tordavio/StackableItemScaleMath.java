package br.com.tordavio;

import net.minecraft.util.Mth;

/**
 * Canonical scales for stackable items, so stacks whose scales differ only slightly merge.
 */
public final class StackableItemScaleMath {
    private StackableItemScaleMath() {
    }

    /**
     * Rounds to two decimals, within 0.01..44: 2.004 and 1.996 both become 2.0.
     */
    public static float canonicalScale(float scale) {
        return Mth.clamp(Math.round(scale * 100.0F) / 100.0F, 0.01F, GrowthConfig.MAX_SCALE);
    }
}
