// 替身：Minecraft 的 ServerPlayer
package net.minecraft.server.level;

import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    public ServerPlayer(String name) { super(name); }
}
