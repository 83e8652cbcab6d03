// 替身：Minecraft 的 Component；不载入语言文件，可翻译文字显示为它的键
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }
    public static Component translatable(String key) { return new Component(key); }
    public static Component literal(String text) { return new Component(text); }
    public String getString() { return text; }
}
