// Stand-in for Minecraft 1.21.11's Block: a block type with its hardness, blast resistance and tags.
// Every block drops itself.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Every block drops itself here, ignoring loot tables, the tool and the block entity. asItem
 * builds a new unregistered Item on first call instead of using the registered one. toString gives
 * only the namespaced id, while Minecraft wraps it as Block{...}.
 */
public class Block implements ItemLike {
    public static final int UPDATE_ALL = 3;
    private final String name;
    private final float destroySpeed;
    private final float explosionResistance;
    final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(String name, float destroySpeed, float explosionResistance, Set<TagKey<Block>> tags) {
        this.name = name;
        this.destroySpeed = destroySpeed;
        this.explosionResistance = explosionResistance;
        this.tags = tags;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }

    public float defaultDestroyTime() {
        return destroySpeed;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    @Override
    public Item asItem() {
        if (item == null) {
            Identifier id = Identifier.withDefaultNamespace(name);
            item = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)));
        }
        return item;
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        popResource(level, pos, new ItemStack(state.getBlock()));
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.isClientSide() && !stack.isEmpty()) {
            ItemEntity entity = new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack);
            entity.setDefaultPickUpDelay();
            level.addFreshEntity(entity);
        }
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
