// Stand-in for Minecraft 1.21.11's SynchedEntityData: an entity's synced values, kept in a map.
// A changed value is reported to its holder, as the game does on both sides.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final SyncedDataHolder holder;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(SyncedDataHolder holder, Map<EntityDataAccessor<?>, Object> values) {
        this.holder = holder;
        this.values = values;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Synced value " + key.id() + " was never defined");
        }
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(get(key), value)) {
            values.put(key, value);
            holder.onSyncedDataUpdated(key);
        }
    }

    /**
     * Takes the values of another copy of the same entity that differ, as the client does with the
     * server's entity-data packet, so this holder hears of each change.
     */
    @SuppressWarnings("unchecked")
    public void assignValues(SynchedEntityData source) {
        source.values.forEach((key, value) -> {
            if (values.containsKey(key)) {
                set((EntityDataAccessor<Object>) key, value);
            }
        });
    }

    public static class Builder {
        private final SyncedDataHolder holder;
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public Builder(SyncedDataHolder holder) {
            this.holder = holder;
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            values.put(key, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(holder, values);
        }
    }
}
