// 替身：CustomNPCs 的 NPC 实体
package noppes.npcs.entity;

public class EntityCustomNpc extends EntityNPCInterface {
    public EntityCustomNpc(String name) { super(name); }
}
