// Stand-in for Minecraft 1.21.11's ItemUseAnimation.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, DRINK
}
