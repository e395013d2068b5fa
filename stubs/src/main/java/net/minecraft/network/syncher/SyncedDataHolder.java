// Stand-in for Minecraft 1.21.11's SyncedDataHolder: told when one of its synced values changes.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> key);
}
