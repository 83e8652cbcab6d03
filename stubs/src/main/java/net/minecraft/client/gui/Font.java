// 替身：Minecraft 的 Font
package net.minecraft.client.gui;

public class Font {}
