/*
 * Adds a projectile scale field to every entity render state. ProjectileRenderScaleMixin writes it
 * during extraction and reads it at submit.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.api.ScaledProjectileRenderState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateProjectileScaleMixin implements ScaledProjectileRenderState {

    /**
     * Starts at 1, the unscaled value.
     */
    @Unique
    private float tordavio$projectileScale = 1.0f;

    @Override
    public float tordavio$getProjectileScale() {
        return this.tordavio$projectileScale;
    }

    @Override
    public void tordavio$setProjectileScale(float scale) {
        this.tordavio$projectileScale = scale;
    }
}
