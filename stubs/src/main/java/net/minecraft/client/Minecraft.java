// Stand-in for Minecraft 1.21.11's Minecraft: the client, which starts a single-player game on its
// integrated server, takes in its player's synced values and posts NeoForge's client tick event.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public ClientLevel level;
    public LocalPlayer player;
    private MinecraftServer singleplayerServer;
    private ServerPlayer shownPlayer;

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Stops the running game, if any, then opens a new world and joins it as the given player. */
    public MinecraftServer startSingleplayer(String playerName) {
        if (singleplayerServer != null) {
            singleplayerServer.stopServer();
        }
        singleplayerServer = new MinecraftServer();
        ServerPlayer serverPlayer = new ServerPlayer(singleplayerServer.overworld(), playerName);
        singleplayerServer.getPlayerList().placeNewPlayer(serverPlayer);
        level = new ClientLevel();
        joinAs(serverPlayer);
        return singleplayerServer;
    }

    private void joinAs(ServerPlayer serverPlayer) {
        player = new LocalPlayer(this, level, serverPlayer.getScoreboardName());
        level.addFreshEntity(player);
        shownPlayer = serverPlayer;
    }

    /**
     * First takes in what the integrated server sent since the last tick: a new player after a
     * respawn, none after a logout, and the player's synced values that changed.
     */
    public void tick() {
        if (shownPlayer != null) {
            ServerPlayer serverPlayer = singleplayerServer.getPlayerList().getPlayer(shownPlayer.getUUID());
            if (serverPlayer == null) {
                player.discard();
                player = null;
                shownPlayer = null;
            } else {
                if (serverPlayer != shownPlayer) {
                    player.discard();
                    joinAs(serverPlayer);
                }
                player.getEntityData().assignValues(serverPlayer.getEntityData());
            }
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
