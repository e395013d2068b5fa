package br.com.tordavio.client.render;

/**
 * Scale of the held item being drawn, relative to its holder. It is set while that item's layers
 * are submitted and reads 1 otherwise.
 */
public final class HeldItemScaleRenderContext {
    private static final ThreadLocal<Float> CURRENT = ThreadLocal.withInitial(() -> 1.0f);

    private HeldItemScaleRenderContext() {
    }

    public static float current() {
        return CURRENT.get();
    }

    public static void set(float relativeScale) {
        CURRENT.set(relativeScale);
    }
}
