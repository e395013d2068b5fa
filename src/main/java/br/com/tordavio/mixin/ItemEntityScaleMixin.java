/*
 * Gives every dropped item entity a synced float scale that defaults to 1 and is reached through
 * ScaledItemData. The value is saved with the entity and restored on load. Whenever the stack is
 * set or loaded, the entity takes any scale stored on the stack, so the stack's own scale wins
 * over the entity's saved key. The setter keeps every written value within 0.01 to 100.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityScaleMixin implements ScaledItemData {

    /**
     * Synced entity data, so client copies see the same scale. It is registered against
     * ItemEntity.
     */
    @Unique
    private static final EntityDataAccessor<Float> TORDAVIO_ITEM_SCALE =
            SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.FLOAT);

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void tordavio$initScale(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // A default of 1 means normal size.
        builder.define(TORDAVIO_ITEM_SCALE, 1.0F);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void tordavio$writeScale(ValueOutput view, CallbackInfo ci) {
        view.putFloat("TordaVioItemScale", tordavio$getItemScale());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tordavio$readScale(ValueInput view, CallbackInfo ci) {
        ItemEntity self = (ItemEntity) (Object) this;
        float stackScale = ItemScaleData.getStoredScale(self.getItem());
        // A positive scale stored on the stack takes priority. The saved key, which falls back to
        // 1, is used only otherwise.
        if (stackScale > 0.0F) {
            tordavio$setItemScale(stackScale);
            return;
        }

        tordavio$setItemScale(view.getFloatOr("TordaVioItemScale", 1.0F));
    }

    @Inject(method = "setItem", at = @At("TAIL"))
    private void tordavio$syncScaleFromStoredStack(ItemStack stack, CallbackInfo ci) {
        float stackScale = ItemScaleData.getStoredScale(stack);
        // Stacks without a positive stored scale leave the current entity scale unchanged.
        if (stackScale > 0.0F) {
            tordavio$setItemScale(stackScale);
        }
    }

    @Override
    public float tordavio$getItemScale() {
        return ((ItemEntity) (Object) this).getEntityData().get(TORDAVIO_ITEM_SCALE);
    }

    /**
     * Clamps into 0.01 to 100, so 250 is stored as 100 and 0 as 0.01.
     */
    @Override
    public void tordavio$setItemScale(float scale) {
        ((ItemEntity) (Object) this).getEntityData().set(
                TORDAVIO_ITEM_SCALE,
                Mth.clamp(scale, 0.01F, 100.0F)
        );
    }
}
