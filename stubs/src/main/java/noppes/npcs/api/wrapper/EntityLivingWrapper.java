// 替身：CustomNPCs 脚本 API 的生物包装
package noppes.npcs.api.wrapper;

import net.minecraft.world.entity.LivingEntity;

public class EntityLivingWrapper<T extends LivingEntity> {
    protected T entity;

    public EntityLivingWrapper(T entity) { this.entity = entity; }
}
