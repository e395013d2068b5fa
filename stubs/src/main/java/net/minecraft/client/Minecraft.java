// Stand-in for Minecraft 1.21.11's Minecraft: the client, which starts a single-player game on its
// integrated server and posts NeoForge's client tick event.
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
        singleplayerServer.getPlayerList().placeNewPlayer(new ServerPlayer(singleplayerServer.overworld(), playerName));
        level = new ClientLevel();
        player = new LocalPlayer(this, level, playerName);
        level.addFreshEntity(player);
        return singleplayerServer;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
