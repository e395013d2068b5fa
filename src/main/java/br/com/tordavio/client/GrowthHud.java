/*
 * Draws a text panel in the top-right corner of the in-game HUD. It shows the local player's size
 * and reach, the abilities derived from that scale, and fixed rule text. render reads the scale,
 * asks GrowthConfig for each derived stat, and builds a list of colored rows. It then sizes the
 * panel to the widest row and paints the background, border and text. Nothing is drawn when there
 * is no player, the GUI is hidden, the TordaVioClient toggle is off, or the scale is not positive.
 */
package br.com.tordavio.client;

import br.com.tordavio.GrowthConfig;
import br.com.tordavio.api.GrowthEntityData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

public final class GrowthHud {

    private static final int PANEL_PADDING = 5;
    private static final int ROW_HEIGHT = 11;
    private static final int TITLE_COLOR = 0xFFFFD75E;
    private static final int NORMAL_COLOR = 0xFFF0F0F0;
    private static final int VALUE_COLOR = 0xFF72FF86;
    private static final int INFO_COLOR = 0xFF74C8FF;
    private static final int WARNING_COLOR = 0xFFFFB45E;
    /**
     * Colors are ARGB, and the 0xB0 alpha makes the background translucent behind the opaque text.
     */
    private static final int BACKGROUND_COLOR = 0xB0101418;
    private static final int BORDER_COLOR = 0xD050B968;

    private GrowthHud() {}

    public static void render(GuiGraphics context, DeltaTracker tickCounter) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null || client.options.hideGui || !TordaVioClient.isGrowthHudVisible()) {
            return;
        }

        float scale = readScale(player);
        if (scale <= 0.0f) {
            return;
        }

        int areaSide = GrowthConfig.toolAreaSideForScale(scale);
        int blastTier = GrowthConfig.explosionTierForScale(scale);
        int swordRadius = GrowthConfig.swordExplosionRadiusForScale(scale);
        int landingRadius = GrowthConfig.landingImpactRadiusForScale(scale);
        float arrowPower = GrowthConfig.arrowExplosionPowerForScale(scale);
        double combatReach = GrowthConfig.entityInteractionRangeForScale(scale);

        List<Row> rows = new ArrayList<>();
        rows.add(new Row("TITAN ASCENSION RPG", TITLE_COLOR));
        // Locale.ROOT keeps a dot as the decimal separator in every user locale, and %.0f prints
        // MAX_SCALE as a whole number.
        rows.add(new Row(String.format(Locale.ROOT, "Size: %.2fx / %.0fx | Reach: %.1fb",
                scale, GrowthConfig.MAX_SCALE, combatReach), VALUE_COLOR));
        rows.add(new Row("Resize: permanent potions only", INFO_COLOR));
        rows.add(new Row("Shrink: -1x..-5x | Normalize -> 1x", INFO_COLOR));
        rows.add(new Row("Passive Titans: iron item/gear -> unlocked", TITLE_COLOR));
        rows.add(new Row("Hostile Titans: diamond item/gear -> unlocked", WARNING_COLOR));
        rows.add(new Row("Spawn odds: 2x 10% > 4x 6% > 6x 4% > 8x 2.5%", INFO_COLOR));
        rows.add(new Row("Rare: 16x 1.5% | 28x 1% | 44x 1% @ 44x", INFO_COLOR));
        rows.add(new Row("Safety: surface only | local Titan cap 12", INFO_COLOR));
        rows.add(new Row("Passive: retaliate | 2 tools + 50% minerals", NORMAL_COLOR));
        rows.add(new Row("Boss splash: +1 / -1 category | gunpowder", INFO_COLOR));
        rows.add(new Row("Hostile bosses: gear + rare loot | 50%", WARNING_COLOR));
        rows.add(new Row(abilitiesLine(blastTier, areaSide, swordRadius, landingRadius, arrowPower), VALUE_COLOR));

        Font textRenderer = client.font;
        // Each row is measured with the font, so the widest row sets the panel width.
        int contentWidth = 0;
        for (Row row : rows) {
            contentWidth = Math.max(contentWidth, textRenderer.width(row.text));
        }

        int panelWidth = contentWidth + PANEL_PADDING * 2;
        // Example: the 13 rows give 13*11 + 5*2 - 2 = 151 pixels of height.
        int panelHeight = rows.size() * ROW_HEIGHT + PANEL_PADDING * 2 - 2;
        // The panel is right-aligned with a 6-pixel gap, but x is clamped to at least 2 so a panel
        // wider than the screen starts at the left edge. Example: guiWidth 427 and panelWidth 200
        // give x = 221.
        int x = Math.max(2, context.guiWidth() - panelWidth - 6);
        int y = 6;

        context.fill(x, y, x + panelWidth, y + panelHeight, BACKGROUND_COLOR);
        context.hLine(x, x + panelWidth - 1, y, BORDER_COLOR);
        context.hLine(x, x + panelWidth - 1, y + panelHeight - 1, BORDER_COLOR);
        context.vLine(x, y, y + panelHeight - 1, BORDER_COLOR);
        context.vLine(x + panelWidth - 1, y, y + panelHeight - 1, BORDER_COLOR);

        int textX = x + PANEL_PADDING;
        int textY = y + PANEL_PADDING;
        for (Row row : rows) {
            context.drawString(textRenderer, row.text, textX, textY, row.color);
            textY += ROW_HEIGHT;
        }
    }

    /**
     * Uses the tracked override when it is positive. Otherwise, or when the player lacks the
     * mixed-in data, it falls back to the vanilla entity scale.
     */
    private static float readScale(LocalPlayer player) {
        if (player instanceof GrowthEntityData data) {
            float trackedScale = data.tordavio$getScaleOverride();
            if (trackedScale > 0.0f) {
                return trackedScale;
            }
        }

        return player.getScale();
    }

    /**
     * A value of zero or below shows LOCK, and an area side below 2 reads 1x1. Example: areaSide
     * 3, swordRadius 0 and arrowPower 2.5 give "Tool 3x3 | Sword LOCK | ... | Arrow P2.5".
     */
    private static String abilitiesLine(int blastTier, int areaSide, int swordRadius,
                                        int landingRadius, float arrowPower) {
        String area = areaSide > 1 ? areaSide + "x" + areaSide : "1x1";
        String sword = swordRadius > 0 ? "R" + swordRadius : "LOCK";
        String landing = landingRadius > 0 ? "R" + landingRadius : "LOCK";
        String arrow = arrowPower > 0.0f
                ? String.format(Locale.ROOT, "P%.1f", arrowPower)
                : "LOCK";
        return String.format(Locale.ROOT, "Abilities: T%d/%d | Tool %s | Sword %s | Land %s | Arrow %s",
                blastTier, GrowthConfig.CATEGORY_COUNT, area, sword, landing, arrow);
    }

    private record Row(String text, int color) {}
}
