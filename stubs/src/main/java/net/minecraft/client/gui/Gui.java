// Stand-in for Minecraft 1.21.11's Gui: the in-game HUD; it draws the action-bar message.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
    private final Minecraft minecraft;
    private Component overlayMessage;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * This stub ignores animateColor and never lets the message expire, unlike Minecraft's Gui,
     * which fades it out after a time.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessage = message;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (!minecraft.options.hideGui && overlayMessage != null) {
            String text = overlayMessage.getString();
            graphics.drawString(minecraft.font, text, (graphics.guiWidth() - minecraft.font.width(text)) / 2, graphics.guiHeight() - 68, 0xFFFFFFFF);
        }
    }
}
