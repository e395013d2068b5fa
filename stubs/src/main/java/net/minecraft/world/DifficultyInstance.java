// Stand-in for Minecraft 1.21.11's DifficultyInstance: the local difficulty handed to spawning mobs.
package net.minecraft.world;

public class DifficultyInstance {
}
