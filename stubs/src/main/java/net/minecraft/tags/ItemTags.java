// Stand-in for Minecraft 1.21.11's ItemTags: the item tags the game uses.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = create("swords");
    public static final TagKey<Item> PICKAXES = create("pickaxes");
    public static final TagKey<Item> AXES = create("axes");
    public static final TagKey<Item> SHOVELS = create("shovels");
    public static final TagKey<Item> HOES = create("hoes");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        // Made without the item registry key here, unlike Minecraft's TagKey.
        return new TagKey<>(Identifier.withDefaultNamespace(name));
    }
}
