// 替身：Minecraft 的 LivingEntity（身体朝向）
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public float yBodyRot;

    public LivingEntity(String name) { super(name); }
}
