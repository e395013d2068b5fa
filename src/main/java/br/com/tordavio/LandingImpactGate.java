package br.com.tordavio;

/**
 * Keeps one heavy landing from chaining. After an impact the gate stays shut until the player has
 * stood on the ground for SETTLE_TICKS ticks in a row, so dropping into its own crater does not
 * fire again. A new gate can trigger.
 */
public final class LandingImpactGate {
    private static final int SETTLE_TICKS = 10;

    private boolean open = true;
    private int groundedTicks;

    public boolean canTrigger() {
        return open;
    }

    public void onImpactTriggered() {
        open = false;
        groundedTicks = 0;
    }

    /**
     * Called once per tick, after the landing check. Any tick in the air restarts the count, and
     * the landing tick is the first one on the ground.
     */
    public void tick(boolean onGround, boolean justLanded) {
        if (open) {
            return;
        }

        groundedTicks = !onGround ? 0 : justLanded ? 1 : groundedTicks + 1;
        if (groundedTicks >= SETTLE_TICKS) {
            open = true;
        }
    }
}
