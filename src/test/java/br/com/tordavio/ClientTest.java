/*
 * Client-side tests on a live single-player game. They cover the prone key's effect on the local
 * and server player, the growth HUD panel and its toggle, held-item layers scaling about the hand,
 * and step height, ceiling push-out and auto-jump for a grown player. Each test drives key presses
 * and ticks, then checks poses, drawn text or submitted matrices.
 */
package br.com.tordavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * JUnit makes a fresh instance per test, so each test gets its own Game and a player at 1x.
 */
class ClientTest {
    private final Game game = new Game();
    /**
     * Captured once at construction, which is why the respawn step reads game.client.player anew.
     */
    private final LocalPlayer localPlayer = game.client.player;

    @Test
    void proneKeyLaysBothPlayersDownUntilRespawnOrLogout() {
        KeyMapping.click(GLFW.GLFW_KEY_Z);
        // One client tick carries the Z press through: the local pose becomes swimming and the
        // server player is flagged prone.
        game.client.tick();
        assertEquals(Pose.SWIMMING, localPlayer.getPose());
        assertTrue(ProneManager.isProne(game.player));

        // Forcing a standing pose and running one server tick shows the prone pose is reapplied
        // each tick, not set once.
        game.player.setPose(Pose.STANDING);
        game.tick(1);
        assertEquals(Pose.SWIMMING, game.player.getPose());
        assertTrue(game.player.isSwimming());

        // Respawning clears prone and the new client player stands.
        ServerPlayer respawned = game.server.getPlayerList().respawn(game.player, false);
        game.client.tick();
        assertEquals(Pose.STANDING, game.client.player.getPose());
        assertFalse(ProneManager.isProne(respawned));

        KeyMapping.click(GLFW.GLFW_KEY_Z);
        game.client.tick();
        assertTrue(ProneManager.isProne(respawned));
        // Removing the player from the list, as on logout, clears both the flag and the swimming
        // state.
        game.server.getPlayerList().remove(respawned);
        assertFalse(ProneManager.isProne(respawned));
        assertFalse(respawned.isSwimming());
    }

    @Test
    void hudPanelShowsSizeReachAndAbilitiesUntilToggledOff() {
        // 1x plus 3 gives the 4.00x shown. 44x is the cap, and 8.3b is the 8.25-block interaction
        // range asserted in GrowthTest, shown to one decimal.
        GrowthManager.growByScale(game.player, 3.0F);
        game.client.tick();
        GuiGraphics screen = new GuiGraphics(854, 480);
        game.client.gui.render(screen, DeltaTracker.ZERO);
        List<String> rows = screen.texts().stream().map(GuiGraphics.DrawnText::text).toList();
        assertEquals("TITAN ASCENSION RPG", rows.get(0));
        assertEquals("Size: 4.00x / 44x | Reach: 8.3b", rows.get(1));
        // At 4x: tier 2 of 7, a 3x3 tool area, and landing impact locked because its radius is 0
        // below 8x.
        assertEquals("Abilities: T2/7 | Tool 3x3 | Sword R2 | Land LOCK | Arrow P4.0", rows.get(rows.size() - 1));
        // The panel's first text starts on the right half of the 854-wide screen.
        assertTrue(screen.texts().get(0).x() > 854 / 2);

        KeyMapping.click(GLFW.GLFW_KEY_H);
        game.client.tick();
        GuiGraphics hidden = new GuiGraphics(854, 480);
        game.client.gui.render(hidden, DeltaTracker.ZERO);
        // While hidden, only the notice is drawn.
        assertEquals(List.of("Growth HUD hidden"), hidden.texts().stream().map(GuiGraphics.DrawnText::text).toList());

        KeyMapping.click(GLFW.GLFW_KEY_H);
        game.client.tick();
        GuiGraphics shown = new GuiGraphics(854, 480);
        game.client.gui.render(shown, DeltaTracker.ZERO);
        assertEquals("Growth HUD shown", shown.texts().get(0).text());
        // Shown again: the notice plus 13 panel texts.
        assertEquals(1 + 13, shown.texts().size());
    }

    @Test
    void heldItemLayersScaleAboutTheHandByTheItemScaleOverTheHolderScale() {
        GrowthManager.growByScale(game.player, 1.0F);
        game.client.tick();
        // The holder is at 2x, so the 2x sword renders with relative scale 1 and the 8x sword with
        // 4, hence the ratio 4.
        Matrix4f plain = submittedPose(Game.scaled(Items.IRON_SWORD, 2.0F));
        Matrix4f larger = submittedPose(Game.scaled(Items.IRON_SWORD, 8.0F));

        assertEquals(4.0F, larger.getScale(new Vector3f()).x() / plain.getScale(new Vector3f()).x(), 1.0E-4F);
        // This is the local point that the plain pose maps to the origin. The larger pose must map
        // it there too, so the extra scale pivots on the hand instead of shifting the item.
        Vector3f handPoint = new Matrix4f(plain).invert().transformPosition(new Vector3f());
        assertEquals(0.0F, larger.transformPosition(handPoint).length(), 1.0E-4F);
    }

    private Matrix4f submittedPose(net.minecraft.world.item.ItemStack stack) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // A fresh PoseStack starts at identity, so the first submitted matrix holds only what
        // renderItem applied.
        new ItemInHandRenderer().renderItem(localPlayer, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, new PoseStack(), collector, 0);
        return collector.submitted().get(0);
    }

    @Test
    void scaledPlayersStepHigherSkipThePushOutAndDoNotAutoJump() {
        GrowthManager.growByScale(game.player, 3.0F);
        game.client.tick();
        // 2.4 is 0.6 times 4.
        assertEquals(2.4F, localPlayer.maxUpStep(), 0.01F);

        // The head pokes 0.03 into a ceiling: a hair, not a block to be pushed out of.
        localPlayer.setPos(0.5D, 59.83D, 0.5D);
        // At 4x the box is 7.2 tall, so from y 59.83 the head reaches 67.03, 0.03 into this stone.
        // The push-out call must leave the velocity at zero.
        game.client.level.setBlockAndUpdate(new BlockPos(-1, 67, 1), Blocks.STONE.defaultBlockState());
        localPlayer.moveTowardsClosestSpace(localPlayer.getX() - 0.84D, localPlayer.getZ() + 0.84D);
        assertEquals(Vec3.ZERO, localPlayer.getDeltaMovement());

        localPlayer.setOnGround(true);
        // A one-block rise ahead of the grounded player; autoJumpTime staying 0 shows no auto-jump
        // was scheduled.
        game.client.level.setBlockAndUpdate(new BlockPos(1, 59, 0), Blocks.STONE.defaultBlockState());
        localPlayer.updateAutoJump(1.0F, 0.0F);
        assertEquals(0, localPlayer.autoJumpTime);
    }
}
