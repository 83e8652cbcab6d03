// 替身：NeoForge 的 @OnlyIn
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
