// 替身：NeoForge 的 @Mod
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
