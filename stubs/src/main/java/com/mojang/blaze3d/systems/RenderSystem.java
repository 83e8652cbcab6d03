// 替身：Minecraft 的 RenderSystem；这里没有显卡，设置着色器什么也不做
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    /**
     * Does nothing here; Minecraft makes the supplied shader the active one.
     */
    public static void setShader(Supplier<?> shader) {}
}
