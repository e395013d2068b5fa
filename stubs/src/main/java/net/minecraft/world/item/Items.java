// Stand-in for Minecraft 1.21.11's Items: the vanilla items that the mod, the start and the tests use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.item.component.AttackRange;

public final class Items {
    public static final Item AIR = item("air");
    public static final Item STICK = item("stick");
    public static final Item COAL = item("coal");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_BLOCK = item("iron_block");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item DIAMOND = item("diamond");
    public static final Item DIAMOND_BLOCK = item("diamond_block");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item REDSTONE = item("redstone");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    /**
     * Food here has no food or consumable component, so eating it does nothing, unlike the game.
     */
    public static final Item GOLDEN_APPLE = item("golden_apple");
    /**
     * No glint override component is set, unlike the game's enchanted golden apple.
     */
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple");
    /**
     * A plain item; the game's glass bottle fills with water when used.
     */
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item HANGING_ROOTS = item("hanging_roots");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item BEEF = item("beef");
    public static final Item LEATHER = item("leather");
    public static final Item ARROW = item("arrow");
    /**
     * Plain items, so using the bow or the rod fires and casts nothing, unlike the game.
     */
    public static final Item BOW = register("bow", new Item.Properties().durability(384));
    public static final Item FISHING_ROD = register("fishing_rod", new Item.Properties().durability(64));

    /**
     * Tools carry no mining rules, attack attributes or repair material here, unlike the game.
     */
    public static final Item WOODEN_PICKAXE = tool("wooden_pickaxe", 59, ItemTags.PICKAXES);
    public static final Item STONE_PICKAXE = tool("stone_pickaxe", 131, ItemTags.PICKAXES);
    public static final Item STONE_SHOVEL = tool("stone_shovel", 131, ItemTags.SHOVELS);
    public static final Item STONE_AXE = tool("stone_axe", 131, ItemTags.AXES);
    public static final Item STONE_HOE = tool("stone_hoe", 131, ItemTags.HOES);
    public static final Item COPPER_PICKAXE = tool("copper_pickaxe", 190, ItemTags.PICKAXES);
    public static final Item COPPER_SHOVEL = tool("copper_shovel", 190, ItemTags.SHOVELS);
    public static final Item COPPER_AXE = tool("copper_axe", 190, ItemTags.AXES);
    public static final Item COPPER_HOE = tool("copper_hoe", 190, ItemTags.HOES);
    public static final Item GOLDEN_PICKAXE = tool("golden_pickaxe", 32, ItemTags.PICKAXES);
    public static final Item GOLDEN_SHOVEL = tool("golden_shovel", 32, ItemTags.SHOVELS);
    public static final Item GOLDEN_AXE = tool("golden_axe", 32, ItemTags.AXES);
    public static final Item GOLDEN_HOE = tool("golden_hoe", 32, ItemTags.HOES);
    public static final Item IRON_SWORD = tool("iron_sword", 250, ItemTags.SWORDS);
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", 250, ItemTags.PICKAXES);
    public static final Item IRON_SHOVEL = tool("iron_shovel", 250, ItemTags.SHOVELS);
    public static final Item IRON_AXE = tool("iron_axe", 250, ItemTags.AXES);
    public static final Item IRON_HOE = tool("iron_hoe", 250, ItemTags.HOES);
    public static final Item IRON_SPEAR = spear("iron_spear", 250);
    public static final Item DIAMOND_SWORD = tool("diamond_sword", 1561, ItemTags.SWORDS);
    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", 1561, ItemTags.PICKAXES);
    public static final Item DIAMOND_SHOVEL = tool("diamond_shovel", 1561, ItemTags.SHOVELS);
    public static final Item DIAMOND_AXE = tool("diamond_axe", 1561, ItemTags.AXES);
    public static final Item DIAMOND_HOE = tool("diamond_hoe", 1561, ItemTags.HOES);
    public static final Item DIAMOND_SPEAR = spear("diamond_spear", 1561);
    public static final Item NETHERITE_SWORD = tool("netherite_sword", 2031, ItemTags.SWORDS);
    public static final Item NETHERITE_PICKAXE = tool("netherite_pickaxe", 2031, ItemTags.PICKAXES);
    public static final Item NETHERITE_SHOVEL = tool("netherite_shovel", 2031, ItemTags.SHOVELS);
    public static final Item NETHERITE_AXE = tool("netherite_axe", 2031, ItemTags.AXES);
    public static final Item NETHERITE_HOE = tool("netherite_hoe", 2031, ItemTags.HOES);

    /**
     * Armor has only durability here: no equippable slot, armor attributes or repair material as
     * in the game.
     */
    public static final Item IRON_HELMET = armor("iron_helmet", 165);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", 240);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", 225);
    public static final Item IRON_BOOTS = armor("iron_boots", 195);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", 429);
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", 407);
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", 592);
    public static final Item NETHERITE_LEGGINGS = armor("netherite_leggings", 555);
    public static final Item NETHERITE_BOOTS = armor("netherite_boots", 481);

    private Items() {
    }

    private static Item register(String name, Item.Properties properties) {
        return register(name, Item::new, properties);
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private static Item item(String name) {
        return register(name, new Item.Properties());
    }

    private static Item armor(String name, int durability) {
        return register(name, new Item.Properties().durability(durability));
    }

    /** Tools and swords are weapons too, as in the game. */
    private static Item tool(String name, int durability, TagKey<Item> tag) {
        // Only hoes get a class; axes and shovels stay plain, stripping no logs and making no
        // paths as in the game.
        return register(name, tag == ItemTags.HOES ? HoeItem::new : Item::new,
                new Item.Properties().durability(durability).tag(tag).component(DataComponents.WEAPON, Unit.INSTANCE));
    }

    private static Item spear(String name, int durability) {
        return register(name, new Item.Properties().durability(durability)
                .component(DataComponents.WEAPON, Unit.INSTANCE)
                .component(DataComponents.PIERCING_WEAPON, Unit.INSTANCE)
                .component(DataComponents.KINETIC_WEAPON, Unit.INSTANCE)
                .component(DataComponents.ATTACK_RANGE, new AttackRange(2.0F, 4.5F)));
    }
}
