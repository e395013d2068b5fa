// Stand-in for Minecraft 1.21.11's Unit: the value of marker components.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
