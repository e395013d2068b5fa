/*
 * Every 20 server ticks, this class picks for each non-spectator player, in every level, the
 * nearest living titan mob within the configured range. Each chosen titan gets one purple progress
 * boss bar, held in the static BARS map under the titan's UUID. A bar is shown only to the players
 * whose nearest titan it is. Bars whose titan was not chosen this run, or has died or been
 * removed, are emptied and dropped from the map. clearAll empties and forgets every bar at once.
 */
package br.com.tordavio;

import br.com.tordavio.api.GrowthEntityData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Mob;

public final class GiantMobBossBarManager {
    /**
     * Bars persist here between runs, so the same ServerBossEvent is reused while its titan stays
     * selected.
     */
    private static final Map<UUID, ServerBossEvent> BARS = new HashMap<>();

    private GiantMobBossBarManager() {
    }

    public static void tick(MinecraftServer server) {
        // A null server is ignored, and the work runs only on ticks that are multiples of 20.
        if (server == null || server.getTickCount() % 20 != 0) return;

        double range = GrowthConfig.GIANT_BOSS_BAR_RANGE;
        double rangeSq = range * range;
        Map<UUID, Mob> selectedTitans = new HashMap<>();
        Map<UUID, Set<ServerPlayer>> viewersByTitan = new HashMap<>();

        for (ServerLevel world : server.getAllLevels()) {
            for (ServerPlayer player : world.players()) {
                if (player.isSpectator()) continue;

                Mob nearest = null;
                // Starting at rangeSq drops mobs that sit in the corners of the inflated cube but
                // lie beyond the spherical range; with <=, the last of several equally distant
                // mobs wins.
                double nearestSq = rangeSq;
                for (Mob mob : world.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(range), GiantMobBossBarManager::isTitan)) {
                    double distanceSq = mob.distanceToSqr(player);
                    if (distanceSq <= nearestSq) {
                        nearestSq = distanceSq;
                        nearest = mob;
                    }
                }

                if (nearest == null) continue;

                UUID titanId = nearest.getUUID();
                selectedTitans.put(titanId, nearest);
                // Each player is added under exactly one titan, the nearest one, so a player near
                // two titans sees only one bar.
                viewersByTitan.computeIfAbsent(titanId, ignored -> new HashSet<>()).add(player);
            }
        }

        Set<UUID> active = new HashSet<>();
        for (Map.Entry<UUID, Mob> entry : selectedTitans.entrySet()) {
            UUID uuid = entry.getKey();
            Mob mob = entry.getValue();
            // A dead or removed titan is never marked active, so its bar is torn down in the final
            // loop.
            if (!mob.isAlive() || mob.isRemoved()) continue;

            active.add(uuid);
            // Each bar keeps the name it was created with until the next line replaces it, and it
            // is renamed on every run so that a scale change shows in the title.
            ServerBossEvent bar = BARS.computeIfAbsent(uuid, ignored -> new ServerBossEvent(bossName(mob), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS));
            bar.setName(bossName(mob));
            // The floor of 0.0001 avoids a divide by zero; for example, 50 health of a 200 maximum
            // gives progress 0.25.
            float maxHealth = Math.max(0.0001F, mob.getMaxHealth());
            bar.setProgress(Mth.clamp(mob.getHealth() / maxHealth, 0.0F, 1.0F));

            Set<ServerPlayer> shouldSee = viewersByTitan.getOrDefault(uuid, Set.of());
            for (ServerPlayer player : shouldSee) {
                if (!bar.getPlayers().contains(player)) {
                    bar.addPlayer(player);
                }
            }
            // The loop walks a copy because removePlayer changes the set being iterated.
            for (ServerPlayer current : new ArrayList<>(bar.getPlayers())) {
                if (!shouldSee.contains(current)) {
                    bar.removePlayer(current);
                }
            }
        }

        // The loop walks a copy of the keys because BARS.remove runs inside it.
        for (UUID uuid : new ArrayList<>(BARS.keySet())) {
            if (active.contains(uuid)) continue;
            ServerBossEvent removed = BARS.remove(uuid);
            if (removed != null) {
                removed.removeAllPlayers();
            }
        }
    }

    public static void clearAll() {
        for (ServerBossEvent bar : BARS.values()) {
            bar.removeAllPlayers();
        }
        BARS.clear();
    }

    private static boolean isTitan(Mob mob) {
        return mob.isAlive() && GiantBossRules.isTitan(mob);
    }

    private static Component bossName(Mob mob) {
        // The cast throws ClassCastException for any Mob that does not implement GrowthEntityData.
        float scale = ((GrowthEntityData) mob).tordavio$getScaleOverride();
        int category = Math.round(GrowthConfig.categoryScaleForScale(scale));
        return Component.literal("Titan " + category + "x — ").append(mob.getDisplayName());
    }
}
