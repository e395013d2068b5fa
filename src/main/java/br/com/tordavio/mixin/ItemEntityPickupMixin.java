/*
 * Just before a player touches a dropped item, copies the entity's synced floor scale onto the
 * stack itself, so the size is carried by the stack from then on.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;
import br.com.tordavio.api.ScaledItemData;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityPickupMixin {

    @Inject(method = "playerTouch", at = @At("HEAD"))
    private void tordavio$persistScaleBeforePickup(Player player, CallbackInfo ci) {
        ItemEntity self = (ItemEntity) (Object) this;
        ItemStack stack = self.getItem();
        // Empty stacks are skipped, and a scale already stored on the stack is never overwritten.
        if (stack.isEmpty() || ItemScaleData.hasStoredScale(stack)) {
            return;
        }

        float floorScale = ((ScaledItemData) self).tordavio$getItemScale();
        // Only a positive scale that differs from 1 by more than 0.0001 is written, so
        // normal-sized items keep an untouched stack.
        if (floorScale > 0.0F && Math.abs(floorScale - 1.0F) > 0.0001F) {
            ItemScaleData.setStoredScale(stack, floorScale);
        }
    }
}
