/*
 * Pure functions that map a size scale to stat multipliers for mobs and to creeper fuse distances
 * and blast radii. Each function clamps its input to at most GrowthConfig.MAX_SCALE. Above 1, the
 * health, damage, movement and follow-range curves grow with sqrt(s - 1) under a config cap. Below
 * 1, health and damage are linear and movement and follow range use sqrt with a floor.
 */
package br.com.tordavio;

public final class MobScaleMath {
    private MobScaleMath() {}

    /**
     * - healthMultiplier(1x) = 100% max HP.
     * - damageMultiplier(1x) = 100% attack damage.
     * - movementMultiplier(1x) = 100% movement speed.
     * - mobilityMultiplier(1x) = 100% utility stats, e.g. step height / safe fall.
     * - Shrunk health and damage scale linearly with size.
     */
    public static double healthMultiplier(float scale) {
        // Scale 5 gives 1 + 0.9 * 2 = 2.8 before the cap; scale 0.05 is raised to 0.1 and returns
        // 0.1.
        double s = clamp(scale, 0.1D, GrowthConfig.MAX_SCALE);
        if (s <= 1.0D) return s;
        return clamp(1.0D + 0.90D * Math.sqrt(s - 1.0D), 1.0D, GrowthConfig.GIANT_MOB_MAX_HEALTH_MULTIPLIER);
    }

    public static double damageMultiplier(float scale) {
        double s = clamp(scale, 0.1D, GrowthConfig.MAX_SCALE);
        if (s <= 1.0D) return s;
        // A flatter curve than health: scale 5 gives 1 + 0.27 * 2 = 1.54.
        return clamp(1.0D + 0.27D * Math.sqrt(s - 1.0D), 1.0D, GrowthConfig.GIANT_MOB_MAX_DAMAGE_MULTIPLIER);
    }

    public static double movementMultiplier(float scale) {
        double s = clamp(scale, 0.01D, GrowthConfig.MAX_SCALE);
        // Shrunk mobs slow by sqrt with a floor: scale 0.04 gives 0.2, raised to 0.25. Grown scale
        // 5 gives 1.2.
        if (s <= 1.0D) return clamp(Math.sqrt(s), 0.25D, 1.0D);
        return clamp(1.0D + 0.10D * Math.sqrt(s - 1.0D), 1.0D, GrowthConfig.GIANT_MOB_MAX_MOVEMENT_MULTIPLIER);
    }

    /** Utility stats reuse the movement curve. */
    public static double mobilityMultiplier(float scale) {
        return movementMultiplier(scale);
    }

    public static double followRangeMultiplier(float scale) {
        double s = clamp(scale, 0.01D, GrowthConfig.MAX_SCALE);
        // Same shape as movement, but the shrunk floor is 0.5 and the growth coefficient is 0.20.
        if (s <= 1.0D) return clamp(Math.sqrt(s), 0.50D, 1.0D);
        return clamp(1.0D + 0.20D * Math.sqrt(s - 1.0D), 1.0D, GrowthConfig.GIANT_MOB_MAX_FOLLOW_RANGE_MULTIPLIER);
    }

    /** Multiplicador de follow range dos esqueletos, por categoria de tamanho. */
    public static double skeletonFollowRangeMultiplier(float scale) {
        // Tiers 1 to 7 use fixed multipliers; any other tier falls back to the general
        // follow-range curve.
        return switch (GrowthConfig.categoryTierForScale(scale)) {
            case 1 -> 2.0D;
            case 2 -> 2.5D;
            case 3 -> 3.0D;
            case 4 -> 3.5D;
            case 5 -> 4.0D;
            case 6 -> 5.0D;
            case 7 -> 6.0D;
            default -> followRangeMultiplier(scale);
        };
    }

    public static double knockbackResistanceBonus(float scale) {
        // Scales at or below 1 give 0; scale 4 gives 1 - 1/2 = 0.5. The 0.90 cap is reached at
        // scale 100.
        double s = clamp(scale, 1.0D, GrowthConfig.MAX_SCALE);
        return clamp(1.0D - 1.0D / Math.sqrt(s), 0.0D, 0.90D);
    }



    public static double creeperExplosionMultiplier(float scale) {
        // sqrt of scale held between 0.25 and 10: scale 4 gives 2.
        return clamp(Math.sqrt(clamp(scale, 0.01D, GrowthConfig.MAX_SCALE)), 0.25D, 10.0D);
    }

    /**
     * Distância em blocos para o Creeper começar a acender.
     * Soma a meia largura da hitbox e uma folga de superfície.
     */
    public static double creeperIgniteStartDistance(float scale, boolean charged) {
        double s = clamp(scale, 0.01D, GrowthConfig.MAX_SCALE);
        // At or below normal size the start distance is a fixed 3 blocks.
        if (s <= 1.0001D) return 3.0D;
        double halfWidth = 0.30D * s;
        // Scale 16 gives a half width of 4.8 plus a gap of 2.7 * 2 = 5.4, for 10.2; charged, the
        // gap becomes 6.75, for 11.55.
        double surfaceGap = 2.7D * Math.pow(s, 0.25D);
        if (charged) surfaceGap *= 1.25D;
        return clamp(halfWidth + surfaceGap, 3.0D, 96.0D);
    }

    public static double creeperIgniteStopDistance(float scale, boolean charged) {
        double s = clamp(scale, 0.01D, GrowthConfig.MAX_SCALE);
        // Uses a larger gap, floor and cap than the start distance, so for the same scale and
        // charge this is never smaller. Scale 16 gives 4.8 + 13.4 = 18.2.
        if (s <= 1.0001D) return 7.0D;
        double halfWidth = 0.30D * s;
        double surfaceGap = 6.7D * Math.pow(s, 0.25D);
        if (charged) surfaceGap *= 1.25D;
        return clamp(halfWidth + surfaceGap, 7.0D, 112.0D);
    }

    public static int creeperExplosionRadius(int vanillaRadius, float scale) {
        // Zero or negative radii are returned unchanged.
        if (vanillaRadius <= 0) return vanillaRadius;
        // Vanilla 3 at scale 4 gives round(3 * 2) = 6; the result is held between 1 and 48.
        int scaled = (int)Math.round(vanillaRadius * creeperExplosionMultiplier(scale));
        return Math.max(1, Math.min(48, scaled));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
