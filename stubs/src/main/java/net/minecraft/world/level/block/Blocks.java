// Stand-in for Minecraft 1.21.11's Blocks: vanilla blocks with their hardness, blast resistance and tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

/**
 * Only these eight blocks exist in this stub, each with at most one mining tag; Minecraft defines
 * every vanilla block.
 */
public final class Blocks {
    public static final Block AIR = block("air", 0.0F, 0.0F);
    public static final Block STONE = block("stone", 1.5F, 6.0F, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = block("dirt", 0.5F, 0.5F, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block GRASS_BLOCK = block("grass_block", 0.6F, 0.6F, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block COARSE_DIRT = block("coarse_dirt", 0.5F, 0.5F, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block ROOTED_DIRT = block("rooted_dirt", 0.5F, 0.5F, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block DIRT_PATH = block("dirt_path", 0.65F, 0.65F, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block FARMLAND = block("farmland", 0.6F, 0.6F, BlockTags.MINEABLE_WITH_SHOVEL);

    private Blocks() {
    }

    @SafeVarargs
    private static Block block(String name, float destroySpeed, float explosionResistance, TagKey<Block>... tags) {
        return new Block(name, destroySpeed, explosionResistance, Set.of(tags));
    }
}
