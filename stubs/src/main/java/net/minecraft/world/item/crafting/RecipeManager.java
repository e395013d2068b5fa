// Stand-in for Minecraft 1.21.11's RecipeManager: the vanilla smelting recipes the stand-in knows.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Only two fixed smelting recipes exist here, each taking 200 ticks; no match gives null, where
 * Minecraft's recipe lookups return an empty Optional.
 */
public class RecipeManager {
    private final List<RecipeHolder<AbstractCookingRecipe>> smelting = List.of(
            smelting("iron_ingot_from_smelting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT),
            smelting("iron_nugget_from_smelting", Items.IRON_PICKAXE, Items.IRON_NUGGET));

    private static RecipeHolder<AbstractCookingRecipe> smelting(String name, Item ingredient, Item result) {
        return new RecipeHolder<>(Identifier.withDefaultNamespace(name), new AbstractCookingRecipe(ingredient, new ItemStack(result), 200));
    }

    public RecipeHolder<AbstractCookingRecipe> getSmeltingRecipeFor(SingleRecipeInput input) {
        for (RecipeHolder<AbstractCookingRecipe> recipe : smelting) {
            if (recipe.value().matches(input)) {
                return recipe;
            }
        }
        return null;
    }
}
