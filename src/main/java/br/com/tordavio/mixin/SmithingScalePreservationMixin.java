/*
 * Carries an item's stored scale through a smithing transform. After the recipe builds its result,
 * the scale recorded on the base item is written onto the result. A missing input, empty stacks or
 * a non-positive stored scale leave the result as the game made it.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.ItemScaleData;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTransformRecipe.class)
public abstract class SmithingScalePreservationMixin {
    @Inject(
            method = "assemble(Lnet/minecraft/world/item/crafting/SmithingRecipeInput;Lnet/minecraft/core/HolderLookup$Provider;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN")
    )
    private void titanascensionrpg$preserveScaleThroughSmithing(SmithingRecipeInput input, HolderLookup.Provider registries,
            CallbackInfoReturnable<ItemStack> cir) {
        if (input == null) {
            return;
        }
        ItemStack base = input.base();
        ItemStack result = cir.getReturnValue();
        if (base == null || base.isEmpty() || result == null || result.isEmpty()) {
            return;
        }
        // Only the stored value is copied, not the effective one, so no player is involved.
        // Non-positive values are skipped.
        float scale = ItemScaleData.getStoredScale(base);
        if (scale > 0.0F) {
            ItemScaleData.setStoredScale(result, scale);
        }
    }
}
