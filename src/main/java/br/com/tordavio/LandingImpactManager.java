/*
 * Turns a fast, high landing by a grown player on the server into broken terrain, damaged and
 * knocked-back mobs, and an explosion sound. impact first applies cheap gates: a server level, not
 * spectating or flying, and a fast enough fall. It then resolves the player's scale and takes the
 * impact radius and the required drop height from GrowthConfig. Blocks in a half-sphere below the
 * player are broken before mobs in a cube around them are hit. It returns true only when every
 * gate passed and the effects ran.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Consequências de aterrissagens pesadas: terreno, mobs e som. */
public final class LandingImpactManager {
    /**
     * Per-landing cap on broken blocks; breakTerrain stops counting candidates and returns as soon
     * as it reaches this.
     */
    private static final int MAX_BLOCKS = GrowthConfig.MAX_LANDING_IMPACT_BLOCKS;

    private LandingImpactManager() {}

    public static boolean impact(ServerPlayer player, double downwardSpeed, double airborneDrop) {
        // Passes no protected mount, so every mob in range can be hit.
        return impact(player, downwardSpeed, airborneDrop, null);
    }

    public static boolean impact(ServerPlayer player, double downwardSpeed, double airborneDrop, Entity protectedMount) {
        // downwardSpeed is negative while falling, so with a configured minimum of 0.5 a speed of
        // -0.4 is greater than -0.5 and the landing is ignored.
        if (!(player.level() instanceof ServerLevel world)
                || player.isSpectator() || player.getAbilities().flying || downwardSpeed > -GrowthConfig.LANDING_IMPACT_MIN_DOWNWARD_SPEED) return false;

        float scale = ((GrowthEntityData) player).tordavio$getScaleOverride();
        // A non-positive override means no override, so the scale is derived from growth points
        // instead.
        if (scale <= 0.0F) scale = GrowthConfig.scaleForPoints(((GrowthEntityData) player).tordavio$getGrowthPoints());
        int radius = GrowthConfig.landingImpactRadiusForScale(scale);
        if (radius <= 0) return false;

        double requiredDrop = GrowthConfig.landingImpactRequiredDropForScale(scale);
        // The 0.0001 slack lets a drop that equals the requirement up to rounding still count; an
        // infinite or NaN requirement disables the impact for that scale.
        if (!Double.isFinite(requiredDrop) || airborneDrop + 0.0001 < requiredDrop) return false;

        double x = player.getX(), y = player.getY(), z = player.getZ();
        // Terrain is broken before mobs are pushed, and both use the same landing position
        // captured here.
        breakTerrain(world, player, x, y, z, radius);
        hitNearbyMobs(world, player, x, y, z, radius, scale, protectedMount);

        // Volume grows with radius and is capped at 4: radius 4 gives 1.2 + 1.0 = 2.2, radius 12
        // gives 4.2, which is clamped to 4.0.
        world.playSeededSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS,
                Math.min(4.0F, 1.2F + radius * 0.25F), 0.72F, world.getRandom().nextLong());
        return true;
    }

    private static int breakTerrain(ServerLevel world, ServerPlayer player, double x, double y, double z, int radius) {
        // Sampling 0.15 below the feet centres the sphere on the block being stood on, even when y
        // sits exactly on a block boundary.
        BlockPos center = BlockPos.containing(x, y - 0.15, z);
        int radiusSq = radius * radius, broken = 0;
        // dy only runs from -radius to 0, so only the lower half of the sphere, including the
        // centre layer, is considered.
        for (int dy = -radius; dy <= 0; dy++) for (int dx = -radius; dx <= radius; dx++)
            for (int dz = -radius; dz <= radius; dz++) {
                // Sphere test: with radius 2, offset (2,0,1) gives 4+0+1 = 5 > 4 and is skipped.
                if (dx * dx + dy * dy + dz * dz > radiusSq) continue;
                // Checked before each candidate, so at most MAX_BLOCKS blocks break, even when
                // more of the sphere qualifies.
                if (broken >= MAX_BLOCKS) return broken;
                BlockPos target = center.offset(dx, dy, dz);
                // Unloaded chunks are skipped rather than loaded or read.
                if (!world.hasChunkAt(target)) continue;
                BlockState state = world.getBlockState(target);
                // A negative destroy speed marks unbreakable blocks. Protection, interaction and
                // game-mode checks must all pass, and the count rises only when SilentBlockBreaker
                // reports success. !isCreative is passed as its final flag.
                if (!state.isAir() && state.getDestroySpeed(world, target) >= 0.0F
                        && ExplosionBlockProtection.canCustomExplosionBreak(state)
                        && player.mayInteract(world, target)
                        && !player.blockActionRestricted(world, target, player.gameMode.getGameModeForPlayer())
                        && SilentBlockBreaker.breakBlock(world, target, player, player.getMainHandItem(), !player.isCreative()))
                    broken++;
            }
        return broken;
    }

    private static void hitNearbyMobs(ServerLevel world, ServerPlayer player, double x, double y, double z,
                                      int radius, float scale, Entity protectedMount) {
        // A floor of 1 keeps the box non-empty and the falloff division safe when radius is small.
        double radiusD = Math.max(1.0, radius);
        AABB box = new AABB(x - radiusD, y - radiusD, z - radiusD, x + radiusD, y + radiusD, z + radiusD);
        DamageSource source = world.damageSources().explosion(player, player);
        float maxDamage = GrowthConfig.landingImpactDamageForScale(scale);
        // getEntities excludes the player itself; the predicate keeps only living, non-spectator
        // Mobs.
        for (Entity entity : world.getEntities(player, box, e -> e instanceof Mob && e.isAlive() && !e.isSpectator())) {
            // The mount is matched by reference or by UUID, and it takes neither damage nor
            // knockback.
            if (!(entity instanceof Mob mob) || protectedMount != null
                    && (mob == protectedMount || mob.getUUID().equals(protectedMount.getUUID()))) continue;
            double dist = Math.sqrt(mob.distanceToSqr(x, y, z));
            // The box is a cube, so this trims its corners to a sphere.
            if (dist > radiusD) continue;
            // Linear falloff: radius 4 and distance 1 give a factor of 0.75, so the mob takes 75%
            // of maxDamage.
            double factor = 1.0 - dist / radiusD;
            if (factor <= 0.0) continue;
            float damage = (float) (maxDamage * factor);
            // Damage of 0.25 or less is skipped, but knockback below still applies.
            if (damage > 0.25F) mob.hurtServer(world, source, damage);
            Vec3 delta = new Vec3(mob.getX() - x, mob.getY() - y, mob.getZ() - z);
            // len is floored so a mob at the exact centre doesn't divide by zero. Horizontal knock
            // for radius 4 and factor 0.75 is (0.45 + 0.3) * 0.75 = 0.5625.
            double len = Math.max(0.001, delta.length()), knock = (0.45 + radius * 0.075) * factor;
            // The vertical push never drops below 0.18, so even edge mobs are lifted slightly.
            mob.push(delta.x / len * knock, Math.max(0.18, factor * (0.3 + radius * 0.025)), delta.z / len * knock);
        }
    }
}
