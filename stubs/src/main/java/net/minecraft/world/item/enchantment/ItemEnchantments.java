// Stand-in for Minecraft 1.21.11's ItemEnchantments: the enchantment levels on a stack.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public record ItemEnchantments(Map<ResourceKey<Enchantment>, Integer> levels) {
    public int getLevel(ResourceKey<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }
}
