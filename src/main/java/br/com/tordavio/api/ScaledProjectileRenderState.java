/*
 * Declares accessors for a float scale stored on projectile render state.
 */
package br.com.tordavio.api;

public interface ScaledProjectileRenderState {
    float tordavio$getProjectileScale();

    void tordavio$setProjectileScale(float scale);
}
