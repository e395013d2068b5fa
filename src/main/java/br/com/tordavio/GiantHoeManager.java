/*
 * Tills the flat square around a block the player's hoe just worked, sized by the hoe's effective
 * scale, skipping the center. Coarse and rooted dirt become dirt, with rooted dirt also dropping
 * hanging roots. Grass, dirt and dirt paths become farmland only when the block above is air. Each
 * position gets the player's permission checks, and the count of changed blocks is returned,
 * capped at 8191.
 */
package br.com.tordavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class GiantHoeManager {
    private GiantHoeManager() {
    }

    public static int tillArea(ServerPlayer player, BlockPos center, ItemStack hoeStack) {
        if (player == null || player.isSpectator() || hoeStack == null || hoeStack.isEmpty() || !(player.level() instanceof ServerLevel world)) {
            return 0;
        }

        float scale = ItemScaleData.getEffectiveScale(hoeStack, player);
        int side = GrowthConfig.toolAreaSideForScale(scale);
        if (side <= 1) {
            return 0;
        }

        // Same offsets as the mining sweep: side 4 runs from -1 to 2 on both axes, all at the
        // center's height.
        int min = -((side - 1) / 2);
        int max = side / 2;
        int changed = 0;

        for (int dx = min; dx <= max; dx++) {
            for (int dz = min; dz <= max; dz++) {
                BlockPos pos = center.offset(dx, 0, dz);
                if (pos.equals(center)) {
                    continue;
                }
                if (changed >= 8191) {
                    return changed;
                }
                if (!world.hasChunkAt(pos) || !player.mayInteract(world, pos) || player.blockActionRestricted(world, pos, player.gameMode.getGameModeForPlayer())) {
                    continue;
                }

                BlockState old = world.getBlockState(pos);
                BlockState replacement = replacementFor(world, pos, old);
                if (replacement == null) {
                    continue;
                }

                // Hanging roots drop only when setBlock reports a change, so a failed placement
                // yields no roots.
                if (world.setBlock(pos, replacement, Block.UPDATE_ALL)) {
                    if (old.is(Blocks.ROOTED_DIRT)) {
                        Block.popResource(world, pos, new ItemStack(Items.HANGING_ROOTS));
                    }
                    changed++;
                }
            }
        }

        return changed;
    }

    /**
     * Returns null for blocks that should stay unchanged.
     */
    private static BlockState replacementFor(ServerLevel world, BlockPos pos, BlockState old) {
        if (old.is(Blocks.COARSE_DIRT)) {
            return Blocks.DIRT.defaultBlockState();
        }
        if (old.is(Blocks.ROOTED_DIRT)) {
            return Blocks.DIRT.defaultBlockState();
        }
        if (old.is(Blocks.GRASS_BLOCK) || old.is(Blocks.DIRT) || old.is(Blocks.DIRT_PATH)) {
            // A covered grass, dirt or path block is left untilled.
            if (!world.getBlockState(pos.above()).isAir()) {
                return null;
            }
            return Blocks.FARMLAND.defaultBlockState();
        }
        return null;
    }
}
