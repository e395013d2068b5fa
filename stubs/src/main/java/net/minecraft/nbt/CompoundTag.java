// Stand-in for Minecraft 1.21.11's CompoundTag: named values, compared by content.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps plain boxed Java values in a map instead of tag objects as the game does.
 */
public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public float getFloatOr(String key, float defaultValue) {
        return values.get(key) instanceof Number number ? number.floatValue() : defaultValue;
    }

    public int getIntOr(String key, int defaultValue) {
        return values.get(key) instanceof Number number ? number.intValue() : defaultValue;
    }

    public double getDoubleOr(String key, double defaultValue) {
        return values.get(key) instanceof Number number ? number.doubleValue() : defaultValue;
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return values.get(key) instanceof Number number ? number.byteValue() != 0 : defaultValue;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
