// Stand-in for Minecraft 1.21.11's RegistryAccess: the registries a level sees.
package net.minecraft.core;

public class RegistryAccess implements HolderLookup.Provider {
}
