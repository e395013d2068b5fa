/*
 * Removes a single block on the server through removeBlock rather than through a player-style
 * break, optionally dropping the block's loot and experience first. It returns false without
 * touching the world when the chunk is unloaded, when the position holds air, or when the block is
 * unbreakable. Otherwise it returns whatever removeBlock reports.
 */
package br.com.tordavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SilentBlockBreaker {
    private SilentBlockBreaker() {
    }

    public static boolean breakBlock(ServerLevel world, BlockPos pos, Entity breaker, ItemStack tool, boolean drop) {
        if (world == null || pos == null || !world.hasChunkAt(pos)) return false;

        BlockState state = world.getBlockState(pos);
        // A negative destroy speed marks blocks that can never be broken.
        if (state.isAir() || state.getDestroySpeed(world, pos) < 0.0F) return false;

        // The block entity is fetched before removal because dropResources uses it to build the
        // drops, such as container contents.
        BlockEntity blockEntity = state.hasBlockEntity() ? world.getBlockEntity(pos) : null;
        // A null tool is treated as an empty hand when computing drops.
        ItemStack safeTool = tool == null ? ItemStack.EMPTY : tool;

        if (drop) {
            Block.dropResources(state, world, pos, blockEntity, breaker, safeTool);
            // The final true lets the block drop its experience as well.
            state.spawnAfterBreak(world, pos, safeTool, true);
        }

        // Passing false marks this as an ordinary removal, not a piston move.
        return world.removeBlock(pos, false);
    }
}
