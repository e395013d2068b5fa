// Stand-in for Minecraft 1.21.11's BlockTags: the block tags the game uses.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel");
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> LEAVES = create("leaves");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        // Made without the block registry key here, unlike Minecraft's TagKey.
        return new TagKey<>(Identifier.withDefaultNamespace(name));
    }
}
