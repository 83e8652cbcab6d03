// 替身：Minecraft 的 Screen
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {}

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}
    /**
     * Empty here; Minecraft's Screen draws its background and widgets.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
    /**
     * Always false here; Minecraft passes clicks to child widgets.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) { return false; }
    public void mouseMoved(double mouseX, double mouseY) {}
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) { return false; }
    public void onClose() { minecraft.setScreen(null); }
}
