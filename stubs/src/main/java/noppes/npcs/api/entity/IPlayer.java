// 替身：CustomNPCs 脚本 API 的玩家
package noppes.npcs.api.entity;

import net.minecraft.world.entity.Entity;

public interface IPlayer {
    Entity getMCEntity();
}
