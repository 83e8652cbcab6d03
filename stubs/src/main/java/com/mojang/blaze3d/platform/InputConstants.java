// 替身：Minecraft 的 InputConstants（按键码与按键类型）
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_N = 78;

    public enum Type { KEYSYM }
}
