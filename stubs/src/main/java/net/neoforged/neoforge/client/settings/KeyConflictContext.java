// 替身：NeoForge 的 KeyConflictContext
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext { IN_GAME }
