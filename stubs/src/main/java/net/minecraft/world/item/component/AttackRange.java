// Stand-in for Minecraft 1.21.11's AttackRange: the reach component of spears.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.Entity;

public record AttackRange(float minRange, float maxRange) {
    public float effectiveMaxRange(Entity entity) {
        return maxRange;
    }
}
