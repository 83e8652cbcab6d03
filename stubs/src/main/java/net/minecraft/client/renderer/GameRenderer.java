// 替身：Minecraft 的 GameRenderer；没有显卡，也就没有着色器
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * Always null here, unlike Minecraft, which returns the shader.
     */
    public static Object getRendertypeEntityTranslucentShader() { return null; }
}
