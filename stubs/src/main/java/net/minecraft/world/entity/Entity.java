// 替身：Minecraft 的 Entity（UUID、编号、名字）
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.Component;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final UUID uuid = UUID.randomUUID();
    private final int id = NEXT_ID.incrementAndGet();
    private final Component name;

    public Entity(String name) { this.name = Component.literal(name); }
    public UUID getUUID() { return uuid; }
    public int getId() { return id; }
    public Component getName() { return name; }
}
