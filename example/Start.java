// The start: does the host's part and no more. FML loads the mod, the single-player game starts
// with one player, who drinks a growth potion as the game has players drink, and the player's size
// and health are printed before and after.

import br.com.tordavio.neoforge.TitanAscensionRpgNeoForge;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

public class Start {
    public static void main(String[] args) throws ReflectiveOperationException {
        ModLoader.load(TitanAscensionRpgNeoForge.class);
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.startSingleplayer("Steve");
        server.tickServer();
        minecraft.tick();

        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        print("before", player);
        ItemStack potion = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("titanascensionrpg", "growth_potion_3x")));
        player.setItemInHand(InteractionHand.MAIN_HAND, potion);
        potion.use(player.level(), player, InteractionHand.MAIN_HAND);
        for (int tick = potion.getUseDuration(player); tick > 0; tick--) {
            server.tickServer();
        }
        print("after", player);
        server.stopServer();
    }

    private static void print(String when, ServerPlayer player) {
        System.out.printf(Locale.ROOT, "%s the growth potion: scale %.2f, max health %.1f%n", when, player.getScale(), player.getMaxHealth());
    }
}
