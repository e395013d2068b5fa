// Stand-in for Minecraft 1.21.11's DataComponents: the item components the game and the mod use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Unit;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * In this stub these keys carry only a name, while Minecraft's component types also carry the
     * codecs that save and sync their values.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");
    public static final DataComponentType<Unit> WEAPON = new DataComponentType<>("weapon");
    public static final DataComponentType<Unit> PIERCING_WEAPON = new DataComponentType<>("piercing_weapon");
    public static final DataComponentType<Unit> KINETIC_WEAPON = new DataComponentType<>("kinetic_weapon");
    public static final DataComponentType<AttackRange> ATTACK_RANGE = new DataComponentType<>("attack_range");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");

    private DataComponents() {
    }
}
