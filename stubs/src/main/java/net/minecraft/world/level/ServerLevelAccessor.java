// Stand-in for Minecraft 1.21.11's ServerLevelAccessor: a server-side view of a level.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
