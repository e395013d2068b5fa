package br.com.tordavio;

/**
 * Burn-time rule for scaled fuel.
 */
public final class MineralScaleMath {
    private MineralScaleMath() {
    }

    /**
     * The vanilla burn time times the scale, rounded and kept within int range: coal at 2.5x burns
     * 4000 ticks.
     */
    public static int scaledFuelTicks(int vanillaTicks, float scale) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round((double) vanillaTicks * scale)));
    }
}
