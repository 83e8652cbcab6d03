// 替身：Minecraft 的 KeyMapping；按下与松开由宿主设定
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final int keyCode;
    private boolean down;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) { this.keyCode = keyCode; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    /**
     * This stub compares only the key code and ignores scanCode and the input type, unlike
     * Minecraft, where an unknown key code falls back to matching the scan code.
     */
    public boolean matches(int keyCode, int scanCode) { return this.keyCode == keyCode; }
}
