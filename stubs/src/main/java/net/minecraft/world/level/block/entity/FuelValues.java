// Stand-in for Minecraft 1.21.11's FuelValues: burn times of the vanilla fuels.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Only coal, sticks and wooden pickaxes burn in this stub; Minecraft lists many more fuels,
 * including whole item tags.
 */
public class FuelValues {
    private final Map<Item, Integer> values;

    private FuelValues(Map<Item, Integer> values) {
        this.values = values;
    }

    public static FuelValues vanillaBurnTimes() {
        return new FuelValues(Map.of(Items.COAL, 1600, Items.STICK, 100, Items.WOODEN_PICKAXE, 200));
    }

    public int burnDuration(ItemStack stack) {
        return stack.isEmpty() ? 0 : values.getOrDefault(stack.getItem(), 0);
    }
}
