/*
 * Runs each tick for a passive giant boss on the server. Its gear is stripped first, then the boss
 * checks whether its last attacker is a living ServerPlayer that is neither spectator nor creative
 * and is within 128 blocks. If so, the boss targets that player and closes in, by pathfinding when
 * it is a PathfinderMob and by steering its velocity otherwise. Every 20 ticks it deals
 * scale-based damage if its visual box touches the player. Any other attacker, or none, clears the
 * target and stops navigation.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class GiantPassiveBossCombatManager {
    private static final double MAX_RETALIATION_DISTANCE = 128.0D;
    private static final int ATTACK_INTERVAL_TICKS = 20;

    private GiantPassiveBossCombatManager() {
    }

    public static void tick(Mob mob) {
        if (mob == null || mob.level().isClientSide() || !GiantBossRules.isPassiveBoss(mob)) return;

        if (!(mob.level() instanceof ServerLevel world)) return;

        // Runs on every tick, so gear given to the mob by any other path is removed right away.
        GiantMobEquipmentManager.stripPassiveBossEquipment(mob);

        LivingEntity attacker = mob.getLastAttacker();
        if (!(attacker instanceof ServerPlayer player)) {
            mob.setTarget(null);
            if (mob instanceof PathfinderMob pathAware) {
                pathAware.getNavigation().stop();
            }
            return;
        }
        // Only a target equal to this player is cleared; any other target is left as it is.
        if (!player.isAlive() || player.isSpectator() || player.isCreative()) {
            if (mob.getTarget() == player) mob.setTarget(null);
            return;
        }

        double distanceSq = mob.distanceToSqr(player);
        // Distances are compared squared, so the limit is 128 squared, which is 16384.
        if (distanceSq > MAX_RETALIATION_DISTANCE * MAX_RETALIATION_DISTANCE) {
            if (mob.getTarget() == player) mob.setTarget(null);
            return;
        }

        mob.setTarget(player);
        float scale = ((GrowthEntityData) mob).tordavio$getScaleOverride();

        if (mob instanceof PathfinderMob pathAware) {
            // Larger bosses repath less often: scale 30 waits 10 ticks, scale 20 waits 5, smaller
            // ones wait 2. A finished path triggers a new one at once.
            int repathInterval = scale >= 28.0F ? 10 : scale >= 16.0F ? 5 : 2;
            if (pathAware.getNavigation().isDone() || mob.tickCount % repathInterval == 0) {
                pathAware.getNavigation().moveTo(player, 1.0D);
            }
            mob.getLookControl().setLookAt(player, 30.0F, 30.0F);
        } else {
            Vec3 delta = new Vec3(player.getX() - mob.getX(), player.getY() - mob.getY(), player.getZ() - mob.getZ());
            // The length check keeps normalize away from a zero vector when the mob and player
            // coincide.
            if (delta.lengthSqr() > 0.0001D) {
                Vec3 desired = delta.normalize().scale(0.16D);
                Vec3 current = mob.getDeltaMovement();
                // Movement blends 75% of the current velocity with 25% of a target speed of 0.16,
                // then caps the horizontal speed at 0.18. From rest heading along x, blendedX is
                // 0.04.
                double blendedX = current.x * 0.75D + desired.x * 0.25D;
                double blendedZ = current.z * 0.75D + desired.z * 0.25D;
                double horizontal = Math.sqrt(blendedX * blendedX + blendedZ * blendedZ);
                if (horizontal > 0.18D) {
                    double factor = 0.18D / horizontal;
                    blendedX *= factor;
                    blendedZ *= factor;
                }
                // The vertical velocity is kept, so gravity and jumping still apply.
                mob.setDeltaMovement(blendedX, current.y, blendedZ);
            }
        }

        // The hit check runs only when tickCount is a multiple of 20, and the box is grown 1.5
        // blocks so melee reaches a little beyond it.
        if (mob.tickCount % ATTACK_INTERVAL_TICKS == 0
                && visualBossBox(mob, scale).inflate(1.5D).intersects(player.getBoundingBox())) {
            float damage = GrowthConfig.passiveBossRetaliationDamageForScale(scale);
            player.hurtServer(world, world.damageSources().mobAttack(mob), damage);
        }
    }

    private static AABB visualBossBox(Mob mob, float scale) {
        AABB box = mob.getBoundingBox();
        float collisionScale = GrowthConfig.serverMobCollisionScale(scale);
        // The box is enlarged only at extreme scales, and only when the collision scale is
        // positive and smaller than the visual scale.
        if (scale < GrowthConfig.EXTREME_BOSS_OPTIMIZATION_MIN_SCALE || collisionScale <= 0.0F || scale <= collisionScale + 0.0001F) {
            return box;
        }

        // With scale 40 and collision scale 10 the ratio is 4: width and depth grow fourfold
        // around the center, and height grows fourfold upward from the unchanged base.
        double ratio = scale / collisionScale;
        double centerX = (box.minX + box.maxX) * 0.5D;
        double centerZ = (box.minZ + box.maxZ) * 0.5D;
        double halfX = box.getXsize() * ratio * 0.5D;
        double halfZ = box.getZsize() * ratio * 0.5D;
        return new AABB(
                centerX - halfX,
                box.minY,
                centerZ - halfZ,
                centerX + halfX,
                box.minY + box.getYsize() * ratio,
                centerZ + halfZ
        );
    }
}
