// Stand-in for Minecraft 1.21.11's HolderLookup: access to the registries.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
