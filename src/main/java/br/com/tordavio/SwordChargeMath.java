package br.com.tordavio;

/**
 * Attack-charge rule for the sword impact.
 */
public final class SwordChargeMath {
    private SwordChargeMath() {
    }

    /**
     * The charge runs from 0 to 1. Only a full charge counts, within the usual 0.0001 tolerance.
     */
    public static boolean isFullyCharged(float attackStrengthScale) {
        return attackStrengthScale + 0.0001F >= 1.0F;
    }
}
