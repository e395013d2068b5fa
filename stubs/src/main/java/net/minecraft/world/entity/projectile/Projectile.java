// Stand-in for Minecraft 1.21.11's Projectile: flies by its motion each tick and, on hitting an
// entity or a block, posts NeoForge's impact event before handling the hit.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }

    @Override
    public void tick() {
        // The game traces the path for the nearest hit; here the first entity in the swept box
        // wins, else only the end block counts, always faced up, and nothing adds gravity or drag.
        Vec3 motion = getDeltaMovement();
        List<Entity> struck = level().getEntities(this, getBoundingBox().expandTowards(motion),
                entity -> entity != owner && entity.isAlive() && entity.isPickable() && !entity.isSpectator());
        Vec3 target = position().add(motion);
        setPos(target.x, target.y, target.z);
        HitResult hit = null;
        if (!struck.isEmpty()) {
            hit = new EntityHitResult(struck.get(0));
        } else if (!level().getBlockState(BlockPos.containing(target)).isAir()) {
            hit = new BlockHitResult(target, Direction.UP, BlockPos.containing(target), false);
        }
        if (hit != null && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) {
            onHit(hit);
        }
    }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (hit instanceof BlockHitResult blockHit) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    protected void onHitBlock(BlockHitResult hit) {
    }
}
