/*
 * Picks the size scale to apply to a projectile by checking sources in a fixed order, where a
 * stored value of zero or less means "unset". For arrows it tries the scale stored on the firing
 * weapon, then on the arrow's pickup stack. Next it tries the owner's action stack as found by
 * ItemScaleData.findActionStack, then the owner's scale override. If none of these is set, it
 * returns 1.0.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;

public final class ProjectileScaleHelper {
    private ProjectileScaleHelper() {
    }

    public static float getScale(Projectile projectile) {
        // Scales stored on items come back exactly as stored; only the override branch below is
        // clamped.
        if (projectile instanceof AbstractArrow arrow) {
            ItemStack weaponStack = arrow.getWeaponItem();
            float weaponScale = ItemScaleData.getStoredScale(weaponStack);
            if (weaponScale > 0.0F) {
                return weaponScale;
            }

            ItemStack projectileStack = arrow.getPickupItemStackOrigin();
            float pickupScale = ItemScaleData.getStoredScale(projectileStack);
            if (pickupScale > 0.0F) {
                return pickupScale;
            }
        }

        Entity owner = projectile.getOwner();
        // A missing owner or a non-living owner skips this step, and also the next step unless the
        // owner implements GrowthEntityData.
        if (owner instanceof LivingEntity livingOwner) {
            ItemStack actionStack = ItemScaleData.findActionStack(livingOwner);
            float ownerScale = ItemScaleData.getStoredScale(actionStack);
            if (ownerScale > 0.0F) {
                return ownerScale;
            }
        }

        // Only the override is read here, not growth points. For example, an override of 0 falls
        // through to 1.0, and an override above MAX_SCALE is cut down to MAX_SCALE.
        if (owner instanceof GrowthEntityData data) {
            float scale = data.tordavio$getScaleOverride();
            if (scale > 0.0F) {
                return Mth.clamp(scale, 0.01F, GrowthConfig.MAX_SCALE);
            }
        }

        return 1.0F;
    }
}
