// 替身：NeoForge 的 ModContainer
package net.neoforged.fml;

public class ModContainer {}
