/*
 * Handles two client key toggles: one flips HUD visibility, and the other toggles a local prone
 * pose. The prone pose is applied to the player and also sent through PlatformNetwork.
 * registerKeyMappings must run first, because tick returns until both mappings exist. Each tick
 * drains the queued presses and, while prone is on, reapplies the pose.
 */
package br.com.tordavio.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.lwjgl.glfw.GLFW;

public final class TordaVioClient {

    private static KeyMapping proneToggleKey;
    private static KeyMapping hudToggleKey;
    private static boolean growthHudVisible = true;
    private static boolean localProne;
    /**
     * A LocalPlayer instance that differs from this one resets prone to off without sending
     * anything.
     */
    private static Player lastPlayerInstance;

    private TordaVioClient() {}

    public static void registerKeyMappings(Consumer<KeyMapping> registrar) {
        proneToggleKey = new KeyMapping(
                "key.titanascensionrpg.prone_toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_Z,
                KeyMapping.Category.MOVEMENT
        );
        hudToggleKey = new KeyMapping(
                "key.titanascensionrpg.hud_toggle",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_H,
                KeyMapping.Category.MOVEMENT
        );

        registrar.accept(proneToggleKey);
        registrar.accept(hudToggleKey);
    }

    public static void tick(Minecraft minecraft) {
        if (proneToggleKey == null || hudToggleKey == null) {
            return;
        }

        LocalPlayer player = minecraft.player;
        if (player == null) {
            localProne = false;
            lastPlayerInstance = null;
            return;
        }

        if (player != lastPlayerInstance) {
            localProne = false;
            lastPlayerInstance = player;
        }

        // Each queued click flips the flag once, so two presses in one tick cancel out. Passing
        // true shows the message in the action bar rather than in chat.
        while (hudToggleKey.consumeClick()) {
            growthHudVisible = !growthHudVisible;
            player.displayClientMessage(Component.translatable(
                    growthHudVisible
                            ? "message.titanascensionrpg.hud_shown"
                            : "message.titanascensionrpg.hud_hidden"
            ), true);
        }

        while (proneToggleKey.consumeClick()) {
            localProne = !localProne;
            applyLocalProne(player, localProne);
            PlatformNetwork.sendProne(localProne);
        }

        // The pose is reapplied every tick. applyLocalProne skips players who are dead, spectating
        // or riding, so prone resumes once that state ends.
        if (localProne) {
            applyLocalProne(player, true);
        }
    }

    public static boolean isGrowthHudVisible() {
        return growthHudVisible;
    }

    private static void applyLocalProne(Player player, boolean prone) {
        if (prone) {
            if (!player.isAlive() || player.isSpectator() || player.isPassenger()) {
                return;
            }
            player.setSwimming(true);
            player.setPose(Pose.SWIMMING);
        } else if (!player.isInWater()) {
            player.setSwimming(false);
        }
    }
}
