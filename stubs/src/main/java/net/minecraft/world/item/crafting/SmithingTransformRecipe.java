// Stand-in for Minecraft 1.21.11's SmithingTransformRecipe: turns the base into the result item.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class SmithingTransformRecipe {
    private final ItemStack result;

    public SmithingTransformRecipe(ItemStack result) {
        this.result = result;
    }

    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }
}
