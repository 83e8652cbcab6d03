// 替身：CustomNPCs 脚本 API 的 NPC 包装（Mixin 的目标）
package noppes.npcs.api.wrapper;

import noppes.npcs.entity.EntityNPCInterface;

public class NPCWrapper<T extends EntityNPCInterface> extends EntityLivingWrapper<T> {
    public NPCWrapper(T npc) { super(npc); }
}
