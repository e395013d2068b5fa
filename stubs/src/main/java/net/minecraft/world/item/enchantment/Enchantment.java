// Stand-in for Minecraft 1.21.11's Enchantment: only its registry keys are used.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
    private Enchantment() {
    }
}
