// Stand-in for Minecraft 1.21.11's Registry: ids mapped to values in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public T register(Identifier id, T value) {
        if (values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        return value;
    }

    public T getValue(Identifier id) {
        // A missing id gives null in this stub, even for items, while Minecraft's item registry, a
        // defaulted one, gives air.
        return values.get(id);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Set<Identifier> keySet() {
        return values.keySet();
    }
}
