// Stand-in for Minecraft 1.21.11's ValueInput: where an entity reads its saved data.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/**
 * A concrete class reading one CompoundTag in this stub, while Minecraft's ValueInput is an
 * interface.
 */
public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public float getFloatOr(String key, float defaultValue) {
        return tag.getFloatOr(key, defaultValue);
    }

    public int getIntOr(String key, int defaultValue) {
        return tag.getIntOr(key, defaultValue);
    }

    public double getDoubleOr(String key, double defaultValue) {
        return tag.getDoubleOr(key, defaultValue);
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return tag.getBooleanOr(key, defaultValue);
    }
}
