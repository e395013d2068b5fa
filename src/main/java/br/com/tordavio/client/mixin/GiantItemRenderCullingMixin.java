/*
 * Enlarges the culling box of dropped items by a scale-based margin, so big item models are culled
 * less eagerly.
 */
package br.com.tordavio.client.mixin;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderer.class)
public abstract class GiantItemRenderCullingMixin {

    /**
     * Inflates the culling box of dropped scaled items by a scale-dependent margin.
     */
    @Inject(
            method = "getBoundingBoxForCulling",
            at = @At("RETURN"),
            cancellable = true
    )
    private void titanascensionrpg$expandGiantItemRenderBox(
            Entity entity,
            CallbackInfoReturnable<AABB> cir
    ) {
        if (!(entity instanceof ItemEntity item)) {
            return;
        }

        // A positive scale stored on the item stack wins. Otherwise the entity's own item scale
        // from ScaledItemData is used.
        float stored = ItemScaleData.getStoredScale(item.getItem());
        float scale = stored > 0.0f
                ? stored
                : ((ScaledItemData) item).tordavio$getItemScale();
        double margin = GrowthConfig.giantItemRenderCullMarginForScale(scale);
        AABB box = cir.getReturnValue();
        // A margin of zero or below, or a null box, leaves vanilla's result unchanged. inflate
        // grows every face by the margin, so a margin of 2 widens each axis by 4.
        if (margin <= 0.0 || box == null) {
            return;
        }

        cir.setReturnValue(box.inflate(margin));
    }
}
