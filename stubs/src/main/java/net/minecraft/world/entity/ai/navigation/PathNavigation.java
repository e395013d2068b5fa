// Stand-in for Minecraft 1.21.11's PathNavigation: the entity a mob is heading for (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private Entity target;

    public boolean moveTo(Entity entity, double speed) {
        target = entity;
        return true;
    }

    public void stop() {
        target = null;
    }

    public boolean isDone() {
        return target == null;
    }

    public Entity getTarget() {
        return target;
    }
}
