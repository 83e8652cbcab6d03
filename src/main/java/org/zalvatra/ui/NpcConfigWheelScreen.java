/*
 * Radial menu for one NPC: init fixes the screen centre, render places entries on a circle and
 * records the one the mouse angle points at, and a left click or releasing the given key passes an
 * index to select. Index 0 replaces this screen with the model selector for the same NPC; any
 * other index, such as -1 from the centre disc, closes it.
 */
package org.zalvatra.ui;

import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * NPC 配置轮盘
 *
 * 条目环绕屏幕中心，按鼠标所在的角度高亮；松开打开轮盘的按键或左键点击即选择。
 */
public class NpcConfigWheelScreen extends Screen {

    private static final int WHEEL_RADIUS = 70;
    private static final int INNER_RADIUS = 20;
    private static final int ENTRY_WIDTH = 80;
    private static final int ENTRY_HEIGHT = 20;

    /** 轮盘条目，目前只有模型选择 */
    private static final String[] ENTRIES = {"模型选择"};

    private final UUID npcUUID;
    private final int npcEntityId;
    private final String npcName;
    private final KeyMapping keyMapping;

    private int centerX, centerY;
    private int hoveredIdx = -1;

    public NpcConfigWheelScreen(UUID npcUUID, int npcEntityId, String npcName, KeyMapping keyMapping) {
        super(Component.translatable("gui.zalvatra.npc_config_wheel"));
        this.npcUUID = npcUUID;
        this.npcEntityId = npcEntityId;
        this.npcName = npcName;
        this.keyMapping = keyMapping;
    }

    @Override
    protected void init() {
        super.init();
        // The centre is shared by render and entryAt; init runs before the first frame and again
        // on resize, so it stays current.
        centerX = this.width / 2;
        centerY = this.height / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, this.width, this.height, 0x80000000);
        // Recomputed every frame and kept so keyReleased can select using the last frame's mouse
        // position; before any frame it is -1, which closes the wheel.
        hoveredIdx = entryAt(mouseX, mouseY);

        guiGraphics.fill(centerX - INNER_RADIUS, centerY - INNER_RADIUS, centerX + INNER_RADIUS, centerY + INNER_RADIUS, 0xE0182028);
        guiGraphics.drawCenteredString(font, npcName, centerX, centerY - 4, 0xFF60C0A0);

        for (int i = 0; i < ENTRIES.length; i++) {
            // Starting at -π/2 puts entry 0 straight above the centre, because screen y grows
            // downward; with one entry it sits at (centerX, centerY - 70).
            double angle = 2 * Math.PI * i / ENTRIES.length - Math.PI / 2;
            int x = centerX + (int) (Math.cos(angle) * WHEEL_RADIUS);
            int y = centerY + (int) (Math.sin(angle) * WHEEL_RADIUS);
            int bgColor = (i == hoveredIdx) ? 0x8060C0A0 : 0x60333333;
            guiGraphics.fill(x - ENTRY_WIDTH / 2, y - ENTRY_HEIGHT / 2, x + ENTRY_WIDTH / 2, y + ENTRY_HEIGHT / 2, bgColor);
            guiGraphics.drawCenteredString(font, ENTRIES[i], x, y - 4, 0xFFFFFFFF);
        }
    }

    /**
     * 按鼠标相对中心的角度找条目，中心圆内为 -1
     */
    private int entryAt(double mouseX, double mouseY) {
        double dx = mouseX - centerX;
        double dy = mouseY - centerY;
        if (dx * dx + dy * dy < INNER_RADIUS * INNER_RADIUS) return -1;
        // 以正上方为 0，顺时针
        double angle = Math.atan2(dy, dx) + Math.PI / 2 + Math.PI / ENTRIES.length;
        double sector = 2 * Math.PI / ENTRIES.length;
        // The π/n term centres each sector on its entry, and adding ENTRIES.length before flooring
        // keeps the value positive so % gives a valid index. With one entry, a mouse straight
        // right (dx 50, dy 0) gives angle 3π/2, 0.75 + 1 = 1.75, floor 1, 1 % 1 = 0, so any point
        // outside the disc picks entry 0.
        return (int) Math.floor(angle / sector + ENTRIES.length) % ENTRIES.length;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        select(entryAt(mouseX, mouseY));
        return true;
    }

    @Override
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (keyMapping.matches(keyCode, scanCode)) {
            select(hoveredIdx);
            return true;
        }
        return super.keyReleased(keyCode, scanCode, modifiers);
    }

    /**
     * 选择条目：模型选择打开模型选择界面，没有条目时关闭轮盘
     */
    private void select(int idx) {
        if (idx == 0) {
            this.minecraft.setScreen(new NpcModelSelectorScreen(npcUUID, npcEntityId, npcName));
        } else {
            onClose();
        }
    }
}
