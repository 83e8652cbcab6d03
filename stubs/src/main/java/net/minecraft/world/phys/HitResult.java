// 替身：Minecraft 的 HitResult（准星所指）
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type { ENTITY }
}
