// Stand-in for Minecraft 1.21.11's ThrowableItemProjectile: a thrown projectile that carries its item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level, LivingEntity owner, ItemStack item) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
        setOwner(owner);
        // The whole count is kept, where the game stores a copy of one.
        this.item = item.copy();
    }

    public ItemStack getItem() {
        return item;
    }
}
