// 替身：NeoForge 的 Dist
package net.neoforged.api.distmarker;

public enum Dist { CLIENT }
