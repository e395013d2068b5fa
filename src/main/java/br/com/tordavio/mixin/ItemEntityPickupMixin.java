package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityPickupMixin {

    /**
     * Runs at the head of pickup, while the stack still belongs to this entity, so the floor scale
     * is copied onto the stack before it moves.
     */
    @Inject(method = "method_5694", at = @At("HEAD"))
    private void tordavio$persistScaleBeforePickup(class_1657 player, CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        class_1799 stack = self.method_6983();
        // Empty stacks and stacks that already carry a scale are left alone, so an existing stored
        // value wins.
        if (stack.method_7960() || ItemScaleData.hasStoredScale(stack)) {
            return;
        }

        float floorScale = ((ScaledItemData) self).tordavio$getItemScale();
        // A scale within 0.0001 of 1 is not written, so normal-size stacks get no extra data.
        if (floorScale > 0.0F && Math.abs(floorScale - 1.0F) > 0.0001F) {
            ItemScaleData.setStoredScale(stack, floorScale);
        }
    }
}
