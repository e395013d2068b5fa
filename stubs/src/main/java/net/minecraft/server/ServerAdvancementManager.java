// Stand-in for Minecraft 1.21.11's ServerAdvancementManager: the vanilla advancements the stand-in knows.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        // Only these two advancements exist here, not the full set Minecraft loads from data
        // packs.
        for (String name : new String[]{"story/smelt_iron", "story/mine_diamond"}) {
            Identifier id = Identifier.withDefaultNamespace(name);
            advancements.put(id, new AdvancementHolder(id));
        }
    }

    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}
