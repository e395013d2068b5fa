/*
 * Builds a single-player game for each test on the shared client with the mod loaded. It also
 * gives the tests shared helpers: looking up mod items in the registry, making stacks with a
 * stored scale, ticking the server, spawning entities, filling blocks and drinking a potion to
 * completion. These helpers tick only the server; tests tick the client themselves.
 */
package br.com.tordavio;

import br.com.tordavio.neoforge.TitanAscensionRpgNeoForge;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;

/**
 * A fresh single-player game with the mod loaded once per test run, as FML and the client start it.
 */
final class Game {
    /**
     * Static, so it outlives each Game and the mod loads once per run. It is set only after a
     * successful load, so a failed load is tried again by the next Game.
     */
    private static boolean modLoaded;

    final Minecraft client = Minecraft.getInstance();
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    /**
     * Loads the mod before starting the world, then takes the overworld and the first listed
     * player.
     */
    Game() {
        if (!modLoaded) {
            try {
                ModLoader.load(TitanAscensionRpgNeoForge.class);
            } catch (ReflectiveOperationException exception) {
                // Wrapping keeps the constructor free of a checked throws clause, so test classes
                // can build a Game in a field initializer.
                throw new IllegalStateException(exception);
            }
            modLoaded = true;
        }
        server = client.startSingleplayer("Steve");
        level = server.overworld();
        player = server.getPlayerList().getPlayers().get(0);
    }

    static Item item(String name) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("titanascensionrpg", name));
    }

    /**
     * The stack carries whatever setStoredScale stored, and for stackable items that value is
     * canonicalised: coal at 2.004 stores 2.0.
     */
    static ItemStack scaled(Item item, float scale) {
        ItemStack stack = new ItemStack(item);
        ItemScaleData.setStoredScale(stack, scale);
        return stack;
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            // Only the server advances here; the client is not ticked.
            server.tickServer();
        }
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.COMMAND);
        // The position is set before adding, so the entity joins the level already in place.
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Bounds are inclusive and must run low to high: -3..3, 3..3, -3..3 sets 7 × 1 × 7 = 49
     * blocks.
     */
    void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
    }

    /** Uses the potion in the main hand and keeps the game running for its whole use duration. */
    ItemStack drink(Item potion) {
        ItemStack stack = new ItemStack(potion);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.use(level, player, InteractionHand.MAIN_HAND);
        // Ticks for the whole use duration so the drink finishes; the caller gets what is left in
        // hand, such as the empty bottle.
        tick(stack.getUseDuration(player));
        return player.getMainHandItem();
    }
}
