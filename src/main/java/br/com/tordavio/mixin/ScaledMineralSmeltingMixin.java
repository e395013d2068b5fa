/*
 * Multiplies furnace output for mineral inputs by the multiplier MineralScaleHelper derives from
 * the input item. canBurn is tightened so smelting only proceeds when the output slot has room for
 * the whole multiplied yield. burn records the multiplier from the input at its start and, after a
 * successful burn, adds the extra items to the output stack. The two burn hooks pass the
 * multiplier through a per-thread slot, so they must run as a HEAD/RETURN pair of the same call.
 */
package br.com.tordavio.mixin;

import br.com.tordavio.MineralScaleHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class ScaledMineralSmeltingMixin {
    /**
     * Carries the multiplier from the HEAD hook to the RETURN hook of the same burn call. Because
     * it is per thread, calls on other threads never see this value.
     */
    @Unique
    private static final ThreadLocal<Integer> tordavio$pendingYield = new ThreadLocal<>();

    @Inject(method = "canBurn(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/item/crafting/RecipeHolder;Lnet/minecraft/world/item/crafting/SingleRecipeInput;Lnet/minecraft/core/NonNullList;I)Z", at = @At("RETURN"), cancellable = true)
    private static void tordavio$requireRoomForFullScaledYield(RegistryAccess registryManager,
            RecipeHolder<? extends AbstractCookingRecipe> recipe, SingleRecipeInput input,
            NonNullList<ItemStack> inventory, int maxCount, CallbackInfoReturnable<Boolean> cir) {
        // If vanilla already refuses to burn, the answer stays false and no room check is needed.
        if (!cir.getReturnValueZ()) {
            return;
        }

        int multiplier = MineralScaleHelper.smeltMultiplier(input.item());
        if (multiplier <= 1) {
            return;
        }

        // Slot 2 is the furnace's result slot, the one burn adds to.
        ItemStack output = inventory.get(2);
        int current = output.isEmpty() ? 0 : output.getCount();
        // An empty slot may hold up to maxCount, while a filled one is also bound by its stack's
        // own limit. Example: 60 items with limit 64 and multiplier 5 gives 65 > 64, so the
        // furnace waits.
        int capacity = output.isEmpty() ? maxCount : Math.min(maxCount, output.getMaxStackSize());
        if (current + multiplier > capacity) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "burn(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/item/crafting/RecipeHolder;Lnet/minecraft/world/item/crafting/SingleRecipeInput;Lnet/minecraft/core/NonNullList;I)Z", at = @At("HEAD"))
    private static void tordavio$captureScaledYield(RegistryAccess registryManager,
            RecipeHolder<? extends AbstractCookingRecipe> recipe, SingleRecipeInput input,
            NonNullList<ItemStack> inventory, int maxCount, CallbackInfoReturnable<Boolean> cir) {
        // Read before burn runs, since burn changes the inventory slots including the input.
        tordavio$pendingYield.set(MineralScaleHelper.smeltMultiplier(input.item()));
    }

    @Inject(method = "burn(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/item/crafting/RecipeHolder;Lnet/minecraft/world/item/crafting/SingleRecipeInput;Lnet/minecraft/core/NonNullList;I)Z", at = @At("RETURN"))
    private static void tordavio$applyScaledYield(RegistryAccess registryManager,
            RecipeHolder<? extends AbstractCookingRecipe> recipe, SingleRecipeInput input,
            NonNullList<ItemStack> inventory, int maxCount, CallbackInfoReturnable<Boolean> cir) {
        Integer multiplierObj = tordavio$pendingYield.get();
        // Cleared at once, even when burn failed, so no stale multiplier carries into a later call
        // on this thread.
        tordavio$pendingYield.remove();
        if (!cir.getReturnValueZ() || multiplierObj == null) {
            return;
        }

        int multiplier = multiplierObj;
        if (multiplier <= 1) {
            return;
        }

        ItemStack output = inventory.get(2);
        // Vanilla burn has already placed the recipe result, so only multiplier - 1 more items are
        // added on top. A multiplier of 3 turns one smelted item into 3.
        if (!output.isEmpty()) {
            output.grow(multiplier - 1);
        }
    }
}
