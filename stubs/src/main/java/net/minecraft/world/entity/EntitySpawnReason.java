// Stand-in for Minecraft 1.21.11's EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, CHUNK_GENERATION, SPAWN_ITEM_USE, COMMAND
}
