// Stand-in for Minecraft 1.21.11's AdvancementHolder: an advancement by its id.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id) {
}
