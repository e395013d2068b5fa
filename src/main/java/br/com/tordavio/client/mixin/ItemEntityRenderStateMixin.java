/*
 * Gives every item-entity render state a render scale field, exposed through ScaledItemRenderState
 * for the code that handles those states.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.api.ScaledItemRenderState;

import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Stores the render scale of a dropped item on its render state.
 */
@Mixin(ItemEntityRenderState.class)
public abstract class ItemEntityRenderStateMixin implements ScaledItemRenderState {

    /**
     * Defaults to 1, the unscaled value, until a setter writes it.
     */
    @Unique
    private float tordavio$renderScale = 1.0f;

    @Override
    public float tordavio$getRenderScale() {
        return this.tordavio$renderScale;
    }

    @Override
    public void tordavio$setRenderScale(float scale) {
        this.tordavio$renderScale = scale;
    }
}
