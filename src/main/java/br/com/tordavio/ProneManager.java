/*
 * Keeps a set of player UUIDs marked prone and imitates prone by forcing the swimming pose on
 * them. setProne adds or removes a mark and applies or drops the pose. tick must be called
 * repeatedly to keep reapplying the pose while a player stays marked.
 */
package br.com.tordavio;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

public final class ProneManager {
    /**
     * A concurrent key set, so membership checks and updates may come from different threads
     * without external locking.
     */
    private static final Set<UUID> PRONE_PLAYERS = ConcurrentHashMap.newKeySet();

    private ProneManager() {
    }

    public static boolean isProne(Player player) {
        return PRONE_PLAYERS.contains(player.getUUID());
    }

    public static void setProne(Player player, boolean prone) {
        if (prone) {
            PRONE_PLAYERS.add(player.getUUID());
            forcePose(player);
        } else {
            PRONE_PLAYERS.remove(player.getUUID());
            // Out of water the swimming flag is cleared; in water it is left alone so real
            // swimming continues.
            if (!player.isInWater()) {
                player.setSwimming(false);
            }
        }
    }

    public static void clear(Player player) {
        setProne(player, false);
    }

    public static void tick(Player player) {
        if (!isProne(player)) {
            return;
        }

        // Dead, spectating or riding players keep their mark but are not posed until these
        // conditions clear.
        if (!player.isAlive() || player.isSpectator() || player.isPassenger()) {
            return;
        }

        forcePose(player);
    }

    private static void forcePose(Player player) {
        if (!player.isAlive() || player.isSpectator() || player.isPassenger()) {
            return;
        }

        // Both the swimming flag and the pose are set on every call.
        player.setSwimming(true);
        player.setPose(Pose.SWIMMING);
    }
}
