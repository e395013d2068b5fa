// Stand-in for Minecraft 1.21.11's ServerPlayer: a player on the server, with its game mode,
// advancements and the boss bars it is shown.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final Set<ServerBossEvent> bossEvents = new HashSet<>();

    public ServerPlayer(ServerLevel level, String name) {
        // Minecraft's constructor takes a server, a game profile and client settings, not a bare
        // name.
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /** The boss bars this player's client shows. */
    public Set<ServerBossEvent> getBossEvents() {
        // Minecraft's ServerPlayer has no such method; this set serves the stub's ServerBossEvent.
        return bossEvents;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public float getEnchantedDamage(Entity target, float damage, DamageSource source) {
        return EnchantmentHelper.modifyDamage(serverLevel(), getWeaponItem(), target, source, damage);
    }
}
