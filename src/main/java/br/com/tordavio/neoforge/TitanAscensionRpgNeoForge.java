/*
 * Serves as the mod entry point, wiring loader and game events to the mod's manager classes; it
 * keeps no state of its own. Item, item group and network payload registration go on the mod bus.
 * Gameplay hooks go on the NeoForge bus, and each one checks for a server player, a mob or a
 * server level before delegating. On every server tick, boss bars update first, then each player
 * gets normalization, prone and growth handling in that order. Key mappings and client ticks are
 * hooked only on the client distribution.
 */
package br.com.tordavio.neoforge;

import br.com.tordavio.AreaMiningManager;
import br.com.tordavio.BossCategoryPotionManager;
import br.com.tordavio.GiantBossLootManager;
import br.com.tordavio.GiantHoeManager;
import br.com.tordavio.GiantMobBossBarManager;
import br.com.tordavio.GiantMobEquipmentManager;
import br.com.tordavio.GiantPassiveBossCombatManager;
import br.com.tordavio.MobDropScaleHelper;
import br.com.tordavio.TordaVioMod;
import br.com.tordavio.GrowthManager;
import br.com.tordavio.ModItemGroups;
import br.com.tordavio.ModItems;
import br.com.tordavio.NormalizationManager;
import br.com.tordavio.ProneManager;
import br.com.tordavio.api.GrowthEntityData;
import br.com.tordavio.client.TordaVioClient;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("titanascensionrpg")
public final class TitanAscensionRpgNeoForge {
	public TitanAscensionRpgNeoForge(IEventBus modBus, ModContainer container) {
		// Items are registered before item groups and payloads, all as listeners on the mod bus
		// before any game event is handled.
		ModItems.initialize(modBus);
		ModItemGroups.initialize(modBus);
		modBus.addListener(RegisterPayloadHandlersEvent.class, NeoForgeNetwork::registerPayloads);

		NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
			// The isAreaBreaking check stops a new area from starting while this player's current
			// area break is still in progress. The event is never cancelled, so the clicked block
			// breaks normally.
			if (event.getPlayer() instanceof ServerPlayer player && !AreaMiningManager.isAreaBreaking(player)) {
				AreaMiningManager.breakArea(player, event.getPos(), event.getState());
			}
		});

		NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, event -> {
			// Any item in the vanilla hoe tag triggers area tilling for a server player. The event
			// is not cancelled, so the normal hoe use still happens.
			if (event.getEntity() instanceof ServerPlayer player && event.getItemStack().is(ItemTags.HOES)) {
				GiantHoeManager.tillArea(player, event.getPos(), event.getItemStack());
			}
		});

		NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
			// Runs after the tick of every Mob; no client or server check is made here.
			if (event.getEntity() instanceof Mob mob) {
				GiantPassiveBossCombatManager.tick(mob);
			}
		});

		// Boss gear and bonus loot drop when a mob dies, before its own drops, which are then
		// scaled one stack at a time.
		NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, event -> {
			if (event.getEntity() instanceof Mob mob && mob.level() instanceof ServerLevel world) {
				// Equipment is dropped before bonus loot, and both happen before the drops event
				// is handled.
				GiantMobEquipmentManager.dropAggressiveBossEquipment(world, mob);
				GiantBossLootManager.dropBonusLoot(world, mob);
			}
		});

		NeoForge.EVENT_BUS.addListener(LivingDropsEvent.class, event -> {
			if (event.getEntity() instanceof Mob mob && mob.level() instanceof ServerLevel world) {
				// Each stack is changed through its ItemStack, so the drop list keeps the same
				// entries.
				event.getDrops().forEach(drop -> MobDropScaleHelper.prepareDrop(world, mob, drop.getItem(), 0.0F));
			}
		});

		// The boss splash potions fly as thrown item projectiles; the item they carry decides
		// whether the mob hit moves up or down a category.
		NeoForge.EVENT_BUS.addListener(ProjectileImpactEvent.class, event -> {
			if (event.getProjectile() instanceof ThrowableItemProjectile potion
					&& event.getRayTraceResult() instanceof EntityHitResult hit
					&& BossCategoryPotionManager.canAffect(hit.getEntity())) {
				// Only the two boss potion items have an effect; any other thrown item is ignored
				// and its impact proceeds normally.
				if (potion.getItem().is(ModItems.BOSS_ASCENSION_SPLASH_POTION.get())) {
					BossCategoryPotionManager.increase((Mob) hit.getEntity());
				} else if (potion.getItem().is(ModItems.BOSS_REGRESSION_SPLASH_POTION.get())) {
					BossCategoryPotionManager.decrease((Mob) hit.getEntity());
				}
			}
		});

		// Clears every tracked boss bar when the server stops.
		NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class, event -> GiantMobBossBarManager.clearAll());

		NeoForge.EVENT_BUS.addListener(PlayerEvent.Clone.class, event -> {
			// Clone fires when a player entity is recreated, for example on respawn. Growth moves
			// to the new entity, and prone state is cleared on both the old and new entity.
			if (event.getOriginal() instanceof ServerPlayer oldPlayer
					&& event.getEntity() instanceof ServerPlayer newPlayer) {
				GrowthManager.copyGrowth(oldPlayer, newPlayer);
				ProneManager.clear(oldPlayer);
				ProneManager.clear(newPlayer);
			}
		});

		NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, event -> {
			if (event.getEntity() instanceof ServerPlayer player) {
				// Prone state is cleared before growth is refreshed, so a login always starts out
				// standing.
				ProneManager.clear(player);
				GrowthManager.initializeOrRefresh(player);
			}
		});

		NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, event -> {
			if (event.getEntity() instanceof ServerPlayer player) {
				ProneManager.clear(player);
			}
		});

		NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> {
			MinecraftServer server = event.getServer();
			GiantMobBossBarManager.tick(server);
			// For example, ticks 0, 20 and 40 give true and tick 25 gives false. At tick 25, a
			// player with override 1.5 skips the refresh, while one with override 0 still
			// refreshes.
			boolean periodicRefresh = server.getTickCount() % 20 == 0;
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				// Normalization and prone updates run for every player every tick, before the
				// growth refresh.
				NormalizationManager.tick(player);
				ProneManager.tick(player);
				// Refresh every tick while no scale override is set, otherwise once every 20 ticks
				if (((GrowthEntityData) player).tordavio$getScaleOverride() <= 0.0F || periodicRefresh) {
					GrowthManager.initializeOrRefresh(player);
				}
			}
		});

		// Client-only classes such as Minecraft and TordaVioClient are referenced only inside this
		// branch, so a dedicated server never registers them.
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			modBus.addListener(RegisterKeyMappingsEvent.class, event -> TordaVioClient.registerKeyMappings(event::register));
			NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> TordaVioClient.tick(Minecraft.getInstance()));
		}

		TordaVioMod.LOGGER.info("Titan Ascension RPG initialized for Minecraft 1.21.11 NeoForge.");
	}
}
