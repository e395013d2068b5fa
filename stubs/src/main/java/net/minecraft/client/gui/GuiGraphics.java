// Stand-in for Minecraft 1.21.11's GuiGraphics: a screen of a given size that keeps the text drawn on it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final int width;
    private final int height;
    private final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /**
     * fill, hLine and vLine draw nothing in this stub, unlike Minecraft, which draws the box or
     * line.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void hLine(int x1, int x2, int y, int color) {
    }

    public void vLine(int x, int y1, int y2, int color) {
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        texts.add(new DrawnText(text, x, y, color));
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
