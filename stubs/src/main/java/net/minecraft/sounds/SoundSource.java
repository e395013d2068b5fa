// Stand-in for Minecraft 1.21.11's SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
