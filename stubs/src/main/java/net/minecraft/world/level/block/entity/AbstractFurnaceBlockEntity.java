// Stand-in for Minecraft 1.21.11's AbstractFurnaceBlockEntity: input, fuel and result slots that
// smelt one input per cooking time while fuel burns.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's furnace, this stub uses up one item from the fuel slot whenever it is unlit
 * and can smelt, even if that item burns for zero ticks. It leaves no container behind for used
 * fuel and always resets the cooking timer to zero, where Minecraft counts it down by two per tick
 * when idle. It also never sets the lit block state, marks itself changed or records recipes for
 * experience.
 */
public class AbstractFurnaceBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private int litTimeRemaining;
    private int cookingTimer;

    public AbstractFurnaceBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.litTimeRemaining > 0) {
            furnace.litTimeRemaining--;
        }
        SingleRecipeInput input = new SingleRecipeInput(furnace.items.get(0));
        RecipeHolder<AbstractCookingRecipe> recipe = level.getServer().getRecipeManager().getSmeltingRecipeFor(input);
        if (furnace.litTimeRemaining <= 0 && canBurn(level.registryAccess(), recipe, input, furnace.items, 64)) {
            ItemStack fuel = furnace.items.get(1);
            furnace.litTimeRemaining = level.fuelValues().burnDuration(fuel);
            fuel.shrink(1);
        }
        if (furnace.litTimeRemaining > 0 && canBurn(level.registryAccess(), recipe, input, furnace.items, 64)) {
            if (++furnace.cookingTimer >= recipe.value().cookingTime()) {
                furnace.cookingTimer = 0;
                burn(level.registryAccess(), recipe, input, furnace.items, 64);
            }
        } else {
            furnace.cookingTimer = 0;
        }
    }

    private static boolean canBurn(RegistryAccess registryAccess, RecipeHolder<? extends AbstractCookingRecipe> recipe,
            SingleRecipeInput input, NonNullList<ItemStack> items, int maxStackSize) {
        if (items.get(0).isEmpty() || recipe == null) {
            return false;
        }
        ItemStack result = recipe.value().assemble(input, registryAccess);
        ItemStack output = items.get(2);
        if (output.isEmpty()) {
            return true;
        }
        if (!ItemStack.isSameItemSameComponents(output, result)) {
            return false;
        }
        return output.getCount() < maxStackSize && output.getCount() < output.getMaxStackSize();
    }

    private static boolean burn(RegistryAccess registryAccess, RecipeHolder<? extends AbstractCookingRecipe> recipe,
            SingleRecipeInput input, NonNullList<ItemStack> items, int maxStackSize) {
        if (!canBurn(registryAccess, recipe, input, items, maxStackSize)) {
            return false;
        }
        ItemStack result = recipe.value().assemble(input, registryAccess);
        ItemStack output = items.get(2);
        if (output.isEmpty()) {
            items.set(2, result.copy());
        } else {
            output.grow(result.getCount());
        }
        items.get(0).shrink(1);
        return true;
    }
}
