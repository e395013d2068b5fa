// Stand-in for Minecraft 1.21.11's AbstractCookingRecipe: one ingredient cooked into a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AbstractCookingRecipe {
    private final Item ingredient;
    private final ItemStack result;
    private final int cookingTime;

    public AbstractCookingRecipe(Item ingredient, ItemStack result, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    public boolean matches(SingleRecipeInput input) {
        // One item matches here; a game ingredient may accept several or a tag.
        return input.item().is(ingredient);
    }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    public int cookingTime() {
        return cookingTime;
    }
}
