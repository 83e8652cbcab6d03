// 替身：Minecraft 客户端，只有模组用到的状态；窗口固定为 640x360
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Entity player;
    public Screen screen;
    public HitResult hitResult;
    public final Font font = new Font();
    public File gameDirectory = new File(".");

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The size is fixed here; Minecraft uses the scaled window size and first removes the
            // old screen.
            screen.init(this, 640, 360);
        }
    }
}
