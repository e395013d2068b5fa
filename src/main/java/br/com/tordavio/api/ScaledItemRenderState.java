/*
 * Declares accessors for a float scale stored on item render state.
 */
package br.com.tordavio.api;

public interface ScaledItemRenderState {
    float tordavio$getRenderScale();

    void tordavio$setRenderScale(float scale);
}
