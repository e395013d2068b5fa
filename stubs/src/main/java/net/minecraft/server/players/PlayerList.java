// Stand-in for Minecraft 1.21.11's PlayerList: joins, leaves and respawns with NeoForge's player events.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        // Minecraft's version also takes the client connection and sends the world to that client.
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.discard();
    }

    public ServerPlayer respawn(ServerPlayer player, boolean keepInventory) {
        ServerPlayer respawned = new ServerPlayer(player.serverLevel(), player.getScoreboardName());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, !keepInventory));
        players.set(players.indexOf(player), respawned);
        player.discard();
        // No NeoForge PlayerRespawnEvent is posted here, unlike Minecraft with NeoForge.
        respawned.serverLevel().addFreshEntity(respawned);
        return respawned;
    }
}
