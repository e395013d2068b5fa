// Stand-in for Minecraft 1.21.11's LookControl: the stand-in's mobs do not turn their heads.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
    }
}
