// Stand-in for Minecraft 1.21.11's EntityDataSerializer: the type of a synced value.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
}
