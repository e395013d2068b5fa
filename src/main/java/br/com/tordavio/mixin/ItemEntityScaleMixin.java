package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityScaleMixin implements ScaledItemData {

    /**
     * Synced float for this item entity's scale; it starts at 1 and every set clamps it to
     * 0.01..100.
     */
    @Unique
    private static final class_2940<Float> TORDAVIO_ITEM_SCALE =
            class_2945.method_12791(class_1542.class, class_2943.field_13320);

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void tordavio$initScale(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(TORDAVIO_ITEM_SCALE, 1.0F);
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void tordavio$writeScale(class_11372 view, CallbackInfo ci) {
        view.method_71464("TordaVioItemScale", tordavio$getItemScale());
    }

    /**
     * A positive scale stored on the stack takes priority over the saved entity field, so the two
     * cannot disagree after loading; the field is only the fallback and defaults to 1.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void tordavio$readScale(class_11368 view, CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        float stackScale = ItemScaleData.getStoredScale(self.method_6983());
        if (stackScale > 0.0F) {
            tordavio$setItemScale(stackScale);
            return;
        }

        tordavio$setItemScale(view.method_71423("TordaVioItemScale", 1.0F));
    }

    /**
     * When the stack is replaced, a positive scale stored on it is copied to the entity; a stack
     * without one keeps the current entity scale.
     */
    @Inject(method = "method_6979", at = @At("TAIL"))
    private void tordavio$syncScaleFromStoredStack(class_1799 stack, CallbackInfo ci) {
        float stackScale = ItemScaleData.getStoredScale(stack);
        if (stackScale > 0.0F) {
            tordavio$setItemScale(stackScale);
        }
    }

    @Override
    public float tordavio$getItemScale() {
        return (Float) ((class_1542) (Object) this).method_5841().method_12789(TORDAVIO_ITEM_SCALE);
    }

    /**
     * Clamped on every write, so 250 becomes 100 and 0 becomes 0.01.
     */
    @Override
    public void tordavio$setItemScale(float scale) {
        ((class_1542) (Object) this).method_5841().method_12778(
                TORDAVIO_ITEM_SCALE,
                class_3532.method_15363(scale, 0.01F, 100.0F)
        );
    }
}
