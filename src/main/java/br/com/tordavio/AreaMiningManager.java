/*
 * Breaks a square slab of extra blocks around a block the player just mined, as long as the held
 * pickaxe, axe or shovel fits both the mined block and each target. The slab lies across the axis
 * the player looks along most. It reaches some layers away from the player along that axis. Its
 * size comes from the tool's effective scale through GrowthConfig. A shared set of player ids
 * marks sweeps in progress: breakArea refuses to start a second sweep for a player whose first is
 * still running, and isAreaBreaking exposes that state. The blocks are broken through
 * SilentBlockBreaker, and one sound plays after the sweep.
 */
package br.com.tordavio;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class AreaMiningManager {
    /**
     * Ids of players whose sweep is running; an id is added when breakArea starts its loops and
     * removed in its finally block, so an exception thrown mid-sweep does not leave the player
     * locked out.
     */
    private static final Set<UUID> ACTIVE_PLAYERS = new HashSet<>();

    private AreaMiningManager() {
    }

    public static boolean isAreaBreaking(ServerPlayer player) {
        return ACTIVE_PLAYERS.contains(player.getUUID());
    }

    /**
     * Returns how many extra blocks were broken, never counting center; every failed precondition
     * returns 0. originalState is only used to check that the tool kind fits the block that
     * started the sweep.
     */
    public static int breakArea(ServerPlayer player, BlockPos center, BlockState originalState) {
        if (player.isSpectator()) {
            return 0;
        }

        ItemStack tool = player.getMainHandItem();
        ToolKind kind = ToolKind.of(tool);
        if (kind == ToolKind.NONE || !kind.matches(originalState)) {
            return 0;
        }

        float toolScale = ItemScaleData.getEffectiveScale(tool, player);
        int side = GrowthConfig.toolAreaSideForScale(toolScale);
        int depthLimit = GrowthConfig.toolDepthForScale(toolScale);
        // A side of 1 means only the center block, which this method never breaks, and a depth
        // below 1 means no layer at all, so there is nothing to do.
        if (side <= 1 || depthLimit < 1) {
            return 0;
        }

        UUID id = player.getUUID();
        // add returns false when the id is already present, so a nested call for the same player,
        // made while its sweep runs, returns 0 instead of starting another sweep.
        if (!ACTIVE_PLAYERS.add(id)) {
            return 0;
        }

        int broken = 0;
        try {
            if (!(player.level() instanceof ServerLevel world)) {
                return 0;
            }

            Direction.Axis planeNormal = choosePlaneNormal(player, center);
            int depthSign = depthSign(player, planeNormal);
            // Even sides put the extra row on the positive side: side 3 gives min -1, max 1, and
            // side 4 gives min -1, max 2.
            int min = -((side - 1) / 2);
            int max = side / 2;

            outer:
            for (int depth = 0; depth < depthLimit; depth++) {
                for (int a = min; a <= max; a++) {
                    for (int b = min; b <= max; b++) {
                        BlockPos target = offsetInVolume(center, planeNormal, depthSign, depth, a, b);
                        if (target.equals(center)) {
                            continue;
                        }
                        // Caps a sweep at 8191 broken blocks; skipped positions do not count
                        // toward it.
                        if (broken >= 8191) {
                            break outer;
                        }

                        // Unloaded positions are skipped, so the sweep never forces a chunk to
                        // load.
                        if (!world.hasChunkAt(target)) {
                            continue;
                        }

                        BlockState state = world.getBlockState(target);
                        if (state.isAir() || !kind.matches(state)) {
                            continue;
                        }

                        float hardness = state.getDestroySpeed(world, target);
                        // A negative destroy speed marks an unbreakable block, which is skipped
                        // rather than broken.
                        if (hardness < 0.0F) {
                            continue;
                        }

                        // Each target gets the player's own interaction and game-mode checks; a
                        // refused block is skipped and the sweep goes on.
                        if (!player.mayInteract(world, target)
                                || player.blockActionRestricted(world, target, player.gameMode.getGameModeForPlayer())) {
                            continue;
                        }

                        // Creative players break blocks without drops.
                        boolean dropBlock = !player.isCreative();
                        if (SilentBlockBreaker.breakBlock(world, target, player, tool, dropBlock)) {
                            broken++;
                        }
                    }
                }
            }
        } finally {
            ACTIVE_PLAYERS.remove(id);
        }

        // The level is checked again because the world binding from the try block is out of scope
        // here; with side 3 the volume is 0.8 + log1p(3) * 0.25, about 1.15, capped at 3.5.
        if (broken > 0 && player.level() instanceof ServerLevel world) {
            double x = center.getX() + 0.5D;
            double y = center.getY() + 0.5D;
            double z = center.getZ() + 0.5D;
            world.playSeededSound(null, x, y, z, SoundEvents.STONE_BREAK, SoundSource.BLOCKS,
                    Math.min(3.5F, 0.8F + (float) Math.log1p(side) * 0.25F), 0.82F, world.getRandom().nextLong());
        }
        return broken;
    }

    /**
     * Picks the axis with the largest look component; ties go to Y, then X, so looking at (0.3,
     * -0.9, 0.3) gives Y.
     */
    private static Direction.Axis choosePlaneNormal(ServerPlayer player, BlockPos center) {
        Vec3 look = player.getViewVector(1.0F);
        double ax = Math.abs(look.x);
        double ay = Math.abs(look.y);
        double az = Math.abs(look.z);

        if (ay >= ax && ay >= az) {
            return Direction.Axis.Y;
        }
        if (ax >= az) {
            return Direction.Axis.X;
        }
        return Direction.Axis.Z;
    }

    /**
     * Gives the direction of the look along the chosen axis; looking down gives -1, so layers go
     * downward, and a zero component counts as +1.
     */
    private static int depthSign(ServerPlayer player, Direction.Axis normal) {
        Vec3 look = player.getViewVector(1.0F);
        return switch (normal) {
            case X -> look.x >= 0.0D ? 1 : -1;
            case Y -> look.y >= 0.0D ? 1 : -1;
            case Z -> look.z >= 0.0D ? 1 : -1;
        };
    }

    /**
     * a and b fill the two axes across the normal, and the signed depth goes along it; with normal
     * Y, (a, b, depth 2, sign -1) maps to offset (a, -2, b).
     */
    private static BlockPos offsetInVolume(BlockPos center, Direction.Axis normal, int depthSign, int depth, int a, int b) {
        int d = depth * depthSign;
        return switch (normal) {
            case X -> center.offset(d, a, b);
            case Y -> center.offset(a, d, b);
            case Z -> center.offset(a, b, d);
        };
    }

    /**
     * Tool kinds and the blocks each may sweep; AXE matches only logs and leaves, not every
     * axe-mineable block.
     */
    private enum ToolKind {
        NONE {
            @Override
            boolean matches(BlockState state) {
                return false;
            }
        },
        PICKAXE {
            @Override
            boolean matches(BlockState state) {
                return state.is(BlockTags.MINEABLE_WITH_PICKAXE);
            }
        },
        AXE {
            @Override
            boolean matches(BlockState state) {
                return state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES);
            }
        },
        SHOVEL {
            @Override
            boolean matches(BlockState state) {
                return state.is(BlockTags.MINEABLE_WITH_SHOVEL);
            }
        };

        abstract boolean matches(BlockState state);

        /**
         * Tags are checked in the order pickaxe, axe, shovel, so an item in several tags takes the
         * first match.
         */
        static ToolKind of(ItemStack stack) {
            if (stack.is(ItemTags.PICKAXES)) {
                return PICKAXE;
            }
            if (stack.is(ItemTags.AXES)) {
                return AXE;
            }
            if (stack.is(ItemTags.SHOVELS)) {
                return SHOVEL;
            }
            return NONE;
        }
    }
}
