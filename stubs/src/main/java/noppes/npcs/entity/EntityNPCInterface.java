// 替身：CustomNPCs 的 NPC 实体基类
package noppes.npcs.entity;

import net.minecraft.world.entity.LivingEntity;

public abstract class EntityNPCInterface extends LivingEntity {
    protected EntityNPCInterface(String name) { super(name); }
}
