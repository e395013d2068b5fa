/*
 * Every normalization request goes straight to GrowthManager.normalizeToOne, so no countdown is
 * kept and the read methods report nothing active. The only state it touches is the normalization
 * counters stored on the player. tick clears any leftover counters and normalizes the player once
 * when such counters are found.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class NormalizationManager {
    private NormalizationManager() {}

    public static boolean isActive(ServerPlayer player) {
        // Normalização temporária desativada.
        return false;
    }

    public static int getRemainingTicks(LivingEntity entity) {
        // Normalização temporária desativada.
        return 0;
    }

    /**
     * The duration argument is never read, so this behaves exactly like activatePermanent.
     */
    public static void activate(ServerPlayer player, int ignoredDurationTicks) {
        GrowthManager.normalizeToOne(player);
    }

    public static void activatePermanent(ServerPlayer player) {
        GrowthManager.normalizeToOne(player);
    }

    public static void tick(ServerPlayer player) {
        // This relies on every ServerPlayer also implementing GrowthEntityData; the cast throws
        // otherwise.
        GrowthEntityData data = (GrowthEntityData) player;
        if (data.tordavio$getNormalizationTicks() > 0) {
            // Both counters are reset before normalizing, so a later tick finds zero and skips
            // this branch.
            data.tordavio$setNormalizationTicks(0);
            data.tordavio$setNormalizationStoredPoints(-1);
            GrowthManager.normalizeToOne(player);
        }
    }
}
