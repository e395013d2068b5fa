// Stand-in for Minecraft 1.21.11's Snowball: breaks on whatever it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Snowball extends ThrowableItemProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }

    public Snowball(Level level, LivingEntity owner, ItemStack item) {
        super(EntityType.SNOWBALL, level, owner, item);
    }

    /**
     * Unlike the game, no damage is dealt, not even to blazes.
     */
    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        discard();
    }
}
