// Stand-in for Minecraft 1.21.11's LookControl: the entity a mob looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        lookAt = entity;
    }

    public Entity getLookAt() {
        return lookAt;
    }
}
