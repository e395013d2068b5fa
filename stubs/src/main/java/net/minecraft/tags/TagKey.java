// Stand-in for Minecraft 1.21.11's TagKey: the name of a tag of blocks or items.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
