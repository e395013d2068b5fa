/*
 * Moves a mob's scale override one step up or down the list of titan category scales, on the
 * server side only. After each change, GiantMobEquipmentManager refreshes the mob's equipment.
 * Each method returns true only when the scale changed.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.world.entity.Mob;

public final class BossCategoryPotionManager {
    private BossCategoryPotionManager() {
    }

    public static boolean canAffect(Object target) {
        return target instanceof Mob;
    }

    public static boolean increase(Mob mob) {
        if (mob == null || mob.level().isClientSide()) {
            return false;
        }

        GrowthEntityData data = (GrowthEntityData) mob;
        float current = data.tordavio$getScaleOverride();
        // A mob with no override (zero or less) is treated as normal size 1.
        if (current <= 0.0F) {
            current = 1.0F;
        }

        float next = nextCategory(current);
        // When nextCategory has nothing larger to give, the mob stays as it is.
        if (next <= current + 0.0001F) {
            return false;
        }

        data.tordavio$setScaleOverride(next);
        GiantMobEquipmentManager.refreshAfterCategoryPotion(mob, next);
        return true;
    }

    public static boolean decrease(Mob mob) {
        if (mob == null || mob.level().isClientSide()) {
            return false;
        }

        GrowthEntityData data = (GrowthEntityData) mob;
        float current = data.tordavio$getScaleOverride();
        // Below 2.0 the mob is not a titan, so there is no category to step down from.
        if (current < 2.0F) {
            return false;
        }

        float previous = previousCategory(current);
        data.tordavio$setScaleOverride(previous);
        GiantMobEquipmentManager.refreshAfterCategoryPotion(mob, previous);
        return true;
    }

    /**
     * Returns the first listed category more than a small epsilon above current, or MAX_SCALE when
     * none is.
     */
    static float nextCategory(float current) {
        for (float category : GrowthConfig.TITAN_CATEGORY_SCALES) {
            if (category > current + 0.0001F) {
                return category;
            }
        }
        return GrowthConfig.MAX_SCALE;
    }

    /**
     * Returns the entry just before the first category at or above current, or 1 if that is the
     * first entry; when current lies above every entry, returns the last one.
     */
    static float previousCategory(float current) {
        float previous = 1.0F;
        for (float category : GrowthConfig.TITAN_CATEGORY_SCALES) {
            if (category + 0.0001F >= current) {
                return previous;
            }
            previous = category;
        }
        return GrowthConfig.TITAN_CATEGORY_SCALES[GrowthConfig.TITAN_CATEGORY_SCALES.length - 1];
    }
}
