// Stand-in for Minecraft 1.21.11's ValueOutput: where an entity writes its saved data.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/**
 * A concrete class writing one CompoundTag in this stub, while Minecraft's ValueOutput is an
 * interface.
 */
public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putFloat(String key, float value) {
        tag.putFloat(key, value);
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putDouble(String key, double value) {
        tag.putDouble(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }
}
