// 替身：Minecraft 的 GuiGraphics；不画像素，只记下每段文字的位置与颜色 {x, y, color}
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

public class GuiGraphics {
    public final Map<String, int[]> texts = new LinkedHashMap<>();

    /**
     * Draws nothing in this stub.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void enableScissor(int x1, int y1, int x2, int y2) {}
    public void disableScissor() {}

    public void drawString(Font font, String text, int x, int y, int color) {
        texts.put(text, new int[] {x, y, color});
    }

    /**
     * Unlike Minecraft, which shifts x left by half the text's width, this stub records x
     * unchanged, so the recorded position is the centre point.
     */
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x, y, color); }
}
