/*
 * Turns a sword hit by a scaled player into an area blast centred on the target. tryImpact
 * requires a non-spectator server player holding a sword in the main hand. It derives a blast
 * radius from the sword's effective scale and stops when that radius is zero or less. For a
 * positive radius it first breaks blocks in a sphere around the target's mid-height, then damages
 * and pushes nearby entities with a linear falloff, and finally plays one explosion sound. Block
 * breaking respects protection checks, a per-blast block cap and creative mode, where nothing
 * drops.
 */
package br.com.tordavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SwordImpactManager {
    private SwordImpactManager() {
    }

    public static void tryImpact(ServerPlayer player, Entity primaryTarget) {
        if (player.isSpectator()) return;
        if (!player.getMainHandItem().is(ItemTags.SWORDS)) return;
        if (!(player.level() instanceof ServerLevel world)) return;

        // The scale is read from the held sword together with the player, so the blast size
        // follows the item's stored or effective size.
        float scale = ItemScaleData.getEffectiveScale(player.getMainHandItem(), player);
        int radius = GrowthConfig.swordExplosionRadiusForScale(scale);
        if (radius <= 0) return;

        double x = primaryTarget.getX();
        // The blast centre is the target's vertical midpoint, not its feet.
        double y = primaryTarget.getY() + primaryTarget.getBbHeight() * 0.5D;
        double z = primaryTarget.getZ();

        breakTerrain(world, player, x, y, z, radius);
        hitNearbyEntities(world, player, primaryTarget, x, y, z, radius, scale);
        // Volume grows with radius and is capped at 4; for example, radius 4 gives 1.25 + 0.88 =
        // 2.13, and radius 13 would give 4.11, which is cut to 4.0.
        world.playSeededSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS,
                Math.min(4.0F, 1.25F + radius * 0.22F), 0.78F, world.getRandom().nextLong());
    }

    private static void breakTerrain(ServerLevel world, ServerPlayer player, double x, double y, double z, int radius) {
        BlockPos center = BlockPos.containing(x, y, z);
        // Comparing squared distances keeps the shape a sphere without taking square roots.
        int radiusSq = radius * radius;
        int broken = 0;

        for (int dy = -radius; dy <= radius; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSq) continue;
                    // The cap is checked before each candidate and ends the whole scan, so at most
                    // MAX_SWORD_EXPLOSION_BLOCKS blocks are removed per blast.
                    if (broken >= GrowthConfig.MAX_SWORD_EXPLOSION_BLOCKS) return;

                    BlockPos pos = center.offset(dx, dy, dz);
                    if (!world.hasChunkAt(pos)) continue;

                    BlockState state = world.getBlockState(pos);
                    if (state.isAir() || state.getDestroySpeed(world, pos) < 0.0F) continue;
                    if (!ExplosionBlockProtection.canCustomExplosionBreak(state)) continue;
                    // Blocks the player may not edit, for example because of spawn protection or
                    // adventure mode limits, are skipped rather than stopping the scan.
                    if (!player.mayInteract(world, pos) || player.blockActionRestricted(world, pos, player.gameMode.getGameModeForPlayer())) continue;

                    // Creative players break blocks without drops, and only successful removals
                    // count toward the cap.
                    if (SilentBlockBreaker.breakBlock(world, pos, player, player.getMainHandItem(), !player.isCreative())) {
                        broken++;
                    }
                }
            }
        }
    }

    private static void hitNearbyEntities(ServerLevel world, ServerPlayer player, Entity primaryTarget, double x, double y, double z, int radius, float scale) {
        // The query box is a cube; the distance check below trims it to a sphere.
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        DamageSource source = world.damageSources().explosion(player, player);
        float maxDamage = GrowthConfig.swordExplosionDamageForScale(scale);
        // The divisor is kept at least 1 so the falloff never divides by zero.
        double radiusD = Math.max(1.0D, radius);

        for (Entity entity : world.getEntities(player, box, e -> e.isAlive() && !e.isSpectator())) {
            if (entity == player || entity instanceof ItemEntity) continue;
            double dist = Math.sqrt(entity.distanceToSqr(x, y, z));
            if (dist > radiusD) continue;
            // Damage falls off linearly. With radius 4 and maxDamage 20, an entity 2 blocks away
            // gets factor 0.5 and 10 damage, and if it is the primary target it gets 6 instead.
            double factor = 1.0D - (dist / radiusD);
            if (factor <= 0.0D) continue;

            float damage = (float) (maxDamage * factor * (entity == primaryTarget ? 0.60D : 1.0D));
            // Very small hits are skipped, but knockback below still applies.
            if (damage > 0.25F) {
                entity.hurtServer(world, source, damage);
            }

            Vec3 delta = new Vec3(entity.getX() - x, entity.getY() - y, entity.getZ() - z);
            // A minimum length avoids dividing by zero when an entity sits exactly at the centre.
            double len = Math.max(0.001D, delta.length());
            // Horizontal push scales with radius and falloff; radius 4 at factor 1 pushes 0.52,
            // and the vertical lift is always at least 0.12.
            double knock = (0.30D + radius * 0.055D) * factor;
            entity.push(delta.x / len * knock, Math.max(0.12D, factor * 0.28D), delta.z / len * knock);
        }
    }
}
