/*
 * Turns a landed arrow into a custom blast. The blast's power comes from the arrow's scale through
 * GrowthConfig, and zero or negative power does nothing. Blocks inside a sphere of radius
 * ceil(power) are broken first. Then living entities near the impact take damage and knockback
 * that fall off linearly with distance. A single explosion sound plays at the end.
 */
package br.com.tordavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ArrowImpactManager {
    private ArrowImpactManager() {
    }

    public static void impact(ServerLevel world, AbstractArrow projectile, float scale) {
        float power = GrowthConfig.arrowExplosionPowerForScale(scale);
        if (power <= 0.0F) {
            return;
        }

        double x = projectile.getX();
        double y = projectile.getY();
        double z = projectile.getZ();
        // The radius rounds the power up and is never below 1: power 2.3 gives 3, power 0.4 gives
        // 1.
        int radius = Math.max(1, (int) Math.ceil(power));
        breakTerrain(world, projectile, x, y, z, radius);
        hitEntities(world, projectile, x, y, z, radius, scale);

        world.playSeededSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS,
                Math.min(4.0F, 1.0F + power * 0.18F), 0.82F, world.getRandom().nextLong());
    }

    private static void breakTerrain(ServerLevel world, AbstractArrow projectile, double x, double y, double z, int radius) {
        BlockPos center = BlockPos.containing(x, y, z);
        int radiusSq = radius * radius;
        int broken = 0;
        Entity owner = projectile.getOwner();

        for (int dy = -radius; dy <= radius; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // The cube loop is trimmed to a sphere; with radius 2, offset (2, 1, 0) has 5
                    // > 4 and is skipped.
                    if (dx * dx + dy * dy + dz * dz > radiusSq) {
                        continue;
                    }
                    // Stops the whole loop once the configured block cap is reached.
                    if (broken >= GrowthConfig.MAX_ARROW_IMPACT_BLOCKS) {
                        return;
                    }

                    BlockPos pos = center.offset(dx, dy, dz);
                    if (!world.hasChunkAt(pos)) {
                        continue;
                    }

                    BlockState state = world.getBlockState(pos);
                    // Skips air, unbreakable blocks, and any block ExplosionBlockProtection rates
                    // too blast-resistant.
                    if (state.isAir() || state.getDestroySpeed(world, pos) < 0.0F || !ExplosionBlockProtection.canCustomExplosionBreak(state)) {
                        continue;
                    }

                    // Breaks with drops, credited to the arrow's owner and to no tool.
                    if (SilentBlockBreaker.breakBlock(world, pos, owner, ItemStack.EMPTY, true)) {
                        broken++;
                    }
                }
            }
        }
    }

    /**
     * The box is a cube, but the distance check below trims hits to a sphere of radiusD.
     */
    private static void hitEntities(ServerLevel world, AbstractArrow projectile, double x, double y, double z, int radius, float scale) {
        Entity owner = projectile.getOwner();
        double radiusD = Math.max(1.0D, radius);
        AABB box = new AABB(x - radiusD, y - radiusD, z - radiusD, x + radiusD, y + radiusD, z + radiusD);
        DamageSource source = world.damageSources().explosion(projectile, owner);
        float maxDamage = GrowthConfig.arrowImpactDamageForScale(scale);

        for (Entity entity : world.getEntities(projectile, box, candidate -> candidate.isAlive() && !candidate.isSpectator())) {
            // The shooter and item entities are left alone, including items breakTerrain just
            // dropped.
            if (entity == owner || entity instanceof ItemEntity) {
                continue;
            }

            double dist = Math.sqrt(entity.distanceToSqr(x, y, z));
            if (dist > radiusD) {
                continue;
            }

            // Linear falloff: with radius 3 and distance 1.5, factor is 0.5 and damage is half of
            // maxDamage.
            double factor = 1.0D - dist / radiusD;
            if (factor <= 0.0D) {
                continue;
            }

            float damage = (float) (maxDamage * factor);
            // Very small damage is not applied, but the entity is still pushed.
            if (damage > 0.25F) {
                entity.hurtServer(world, source, damage);
            }

            Vec3 delta = new Vec3(entity.getX() - x, entity.getY() - y, entity.getZ() - z);
            // The floor on len avoids dividing by zero for an entity standing at the impact point.
            double len = Math.max(0.001D, delta.length());
            // With radius 3 and factor 0.5, the horizontal push is (0.28 + 0.135) * 0.5, about
            // 0.21; the upward push is never below 0.1.
            double knock = (0.28D + radius * 0.045D) * factor;
            entity.push(delta.x / len * knock, Math.max(0.1D, factor * 0.24D), delta.z / len * knock);
        }
    }
}
