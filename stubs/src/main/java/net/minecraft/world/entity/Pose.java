// Stand-in for Minecraft 1.21.11's Pose.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SWIMMING
}
