// Stand-in for Minecraft 1.21.11's Mth: math helpers.
package net.minecraft.util;

/**
 * Only the three clamps, where the game's Mth has many more helpers.
 */
public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
