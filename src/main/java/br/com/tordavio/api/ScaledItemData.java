/*
 * Declares accessors for a float scale value attached to items.
 */
package br.com.tordavio.api;

public interface ScaledItemData {
    float tordavio$getItemScale();

    void tordavio$setItemScale(float scale);
}
