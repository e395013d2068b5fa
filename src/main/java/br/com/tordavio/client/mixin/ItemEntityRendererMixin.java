package br.com.tordavio.client.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;
import br.com.tordavio.api.ScaledItemRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public abstract class ItemEntityRendererMixin {
    /**
     * Runs at TAIL, after vanilla has filled the state, so the scale is attached last.
     */
    @Inject(method = "method_62470", at = @At("TAIL"))
    private void tordavio$copyScale(class_1542 entity,
                                           class_10039 state,
                                           float tickProgress,
                                           CallbackInfo ci) {
        // A positive stored scale wins. Otherwise the entity's own item scale is used, with no
        // check on its sign.
        float stored = ItemScaleData.getStoredScale(entity.method_6983());
        float renderScale = stored > 0.0F ? stored : ((ScaledItemData) entity).tordavio$getItemScale();

        ((ScaledItemRenderState) state).tordavio$setRenderScale(renderScale);
    }

    @Inject(method = "method_3996(Lnet/minecraft/class_10039;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("HEAD"))
    private void tordavio$pushScale(class_10039 state,
                                           class_4587 matrices,
                                           class_11659 queue,
                                           class_12075 camera,
                                           CallbackInfo ci) {
        // Unlike the projectile path, there is no 1.0 short-cut here. The call at RETURN always
        // runs, so the two stay paired.
        float scale = ((ScaledItemRenderState) state).tordavio$getRenderScale();

        matrices.method_22903();
        matrices.method_22905(scale, scale, scale);
    }

    @Inject(method = "method_3996(Lnet/minecraft/class_10039;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("RETURN"))
    private void tordavio$popScale(class_10039 state,
                                          class_4587 matrices,
                                          class_11659 queue,
                                          class_12075 camera,
                                          CallbackInfo ci) {
        matrices.method_22909();
    }
}
