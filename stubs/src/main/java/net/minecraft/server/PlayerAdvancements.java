// Stand-in for Minecraft 1.21.11's PlayerAdvancements: a player's progress on each advancement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, ignored -> new AdvancementProgress());
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        // No rewards, announcement or NeoForge advancement event follow here, unlike Minecraft's
        // award.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
