/*
 * Lists a default entry followed by the display name of each model from ModelInfo.scanModels in a
 * scrollable, clipped panel. Clicking an entry binds that model to the NPC through
 * NpcMmdModelManager, or unbinds for the first entry, and then closes the screen. init sizes the
 * panel from the screen. render, mouseScrolled, mouseClicked and mouseMoved share scrollOffset and
 * the same row pitch, so a pixel maps to the same row index in each of them. The currently bound
 * model is highlighted by comparing its name with each entry's label.
 */
package org.zalvatra.ui;

import com.shiroha.mmdskin.asset.catalog.ModelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.zalvatra.NpcMmdModelManager;

public class NpcModelSelectorScreen extends Screen {

    private static final int CARD_HEIGHT = 20;
    /**
     * Each row takes CARD_HEIGHT + CARD_GAP = 23 pixels, and every pixel-to-index calculation
     * divides by this pitch.
     */
    private static final int CARD_GAP = 3;
    private static final int LIST_PADDING = 10;
    private static final int SCROLL_SPEED = 20;

    private final UUID npcUUID;
    private final int npcEntityId;
    private final String npcName;
    /**
     * Filled once in the constructor. Index 0 is the default label, and the other entries follow
     * in scan order. The string clicked here is the name passed to bindModel.
     */
    private final List<String> modelList = new ArrayList<>();

    private int panelX, panelY, panelWidth, panelHeight;
    private int listTop, listHeight;
    /**
     * Pixels scrolled from the top of the list, clamped in mouseScrolled to between 0 and the
     * content height minus listHeight.
     */
    private int scrollOffset;
    /**
     * -1 means no row is under the mouse.
     */
    private int hoveredIdx = -1;

    public NpcModelSelectorScreen(UUID npcUUID, int npcEntityId, String npcName) {
        super(Component.translatable("gui.zalvatra.npc_model_selector"));
        this.npcUUID = npcUUID;
        this.npcEntityId = npcEntityId;
        this.npcName = npcName;
        reloadModelList();
    }

    private void reloadModelList() {
        modelList.clear();
        // First entry restores the default rendering
        modelList.add("默认 (原版渲染)");
        for (ModelInfo info : ModelInfo.scanModels()) {
            modelList.add(info.getDisplayName());
        }
    }

    @Override
    protected void init() {
        super.init();
        // On a 427x240 screen this gives panelWidth 280, panelHeight 180, panelX 73, panelY 30,
        // listTop 60 and listHeight 140.
        panelWidth = Math.min(280, this.width - 40);
        panelHeight = Math.min(this.height - 60, 400);
        panelX = (this.width - panelWidth) / 2;
        panelY = (this.height - panelHeight) / 2;
        listTop = panelY + 30;
        listHeight = panelHeight - 40;
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, this.width, this.height, 0x80000000);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xE0182028);
        guiGraphics.drawCenteredString(font, npcName + " - 模型选择", panelX + panelWidth / 2, panelY + 8, 0xFF60C0A0);

        guiGraphics.enableScissor(panelX + LIST_PADDING, listTop, panelX + panelWidth - LIST_PADDING, listTop + listHeight);
        int y = listTop - scrollOffset;
        for (int i = 0; i < modelList.size(); i++) {
            int cardTop = y + i * (CARD_HEIGHT + CARD_GAP);
            // Rows wholly outside the list area are skipped, and rows that are only partly visible
            // are clipped by the scissor.
            if (cardTop + CARD_HEIGHT < listTop || cardTop > listTop + listHeight) continue;

            boolean hovered = (i == hoveredIdx);
            int bgColor = hovered ? 0x8060C0A0 : 0x60333333;
            guiGraphics.fill(panelX + LIST_PADDING, cardTop, panelX + panelWidth - LIST_PADDING,
                    cardTop + CARD_HEIGHT, bgColor);

            String name = modelList.get(i);
            String currentModel = NpcMmdModelManager.getBindingModelName(npcUUID);
            // An entry is drawn green when the bound model name equals its label exactly.
            int textColor = (currentModel != null && currentModel.equals(name)) ? 0xFF55FF55 : 0xFFFFFFFF;
            guiGraphics.drawString(font, name, panelX + LIST_PADDING + 8, cardTop + 6, textColor);
        }
        guiGraphics.disableScissor();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        int totalHeight = modelList.size() * (CARD_HEIGHT + CARD_GAP);
        int maxScroll = Math.max(0, totalHeight - listHeight);
        // Scrolling up gives a positive deltaY, which lowers the offset. With 30 entries the
        // content is 690 pixels tall, so maxScroll is 690 - 140 = 550 and the offset stays within
        // 0..550.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)(deltaY * SCROLL_SPEED)));
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);
        if (mouseX < panelX + LIST_PADDING || mouseX > panelX + panelWidth - LIST_PADDING ||
            mouseY < listTop || mouseY > listTop + listHeight) {
            return super.mouseClicked(mouseX, mouseY, button);
        }

        // With mouseY 100, listTop 60 and scrollOffset 23, the index is (40 + 23) / 23 = 2, the
        // third entry. A click in the gap below a card rounds down to that card.
        int idx = (int)((mouseY - listTop + scrollOffset) / (CARD_HEIGHT + CARD_GAP));
        if (idx >= 0 && idx < modelList.size()) {
            String modelName = modelList.get(idx);
            if ("默认 (原版渲染)".equals(modelName)) {
                NpcMmdModelManager.unbindModel(npcUUID);
            } else {
                NpcMmdModelManager.bindModel(npcUUID, modelName);
            }
            // The screen closes only after a valid row is chosen. A click below the last row still
            // returns true, so the screen stays open.
            onClose();
        }
        return true;
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        if (mouseX < panelX + LIST_PADDING || mouseX > panelX + panelWidth - LIST_PADDING ||
            mouseY < listTop || mouseY > listTop + listHeight) {
            hoveredIdx = -1;
            return;
        }
        hoveredIdx = (int)((mouseY - listTop + scrollOffset) / (CARD_HEIGHT + CARD_GAP));
        // The index cannot be negative because mouseY is at least listTop here, so only the upper
        // bound is checked.
        if (hoveredIdx >= modelList.size()) hoveredIdx = -1;
    }
}
