/*
 * Adds script-callable methods to the CustomNPCs NPC wrapper that manage the NPC's MMD model
 * binding, keyed by the wrapped entity's UUID. Each method updates the local binding table in
 * NpcMmdModelManager and, where needed, sends an NpcModelSyncPayload so clients update their own
 * copy.
 */
package org.zalvatra.mixin;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.wrapper.EntityLivingWrapper;
import noppes.npcs.api.wrapper.NPCWrapper;
import noppes.npcs.entity.EntityNPCInterface;

import org.zalvatra.NpcMmdModelManager;
import org.zalvatra.network.NpcModelSyncPayload;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * 在 NPCWrapper 中增加 setMmdSkin / playMmdAnimation 等方法
 *
 * 脚本调用方式:
 *   npc.setMmdSkin("模型名", player) // 本地绑定并同步给该玩家
 *   npc.setMmdSkinLocal("模型名") // 仅本地绑定，不发送网络包
 *   npc.playMmdAnimation("动画名")
 *   npc.clearMmdSkin()
 *   npc.hasMmdSkin()
 *   npc.getMmdSkinName()
 */
@Mixin(NPCWrapper.class)
public abstract class MixinNpcWrapper extends EntityLivingWrapper<EntityNPCInterface> {

    public MixinNpcWrapper(EntityNPCInterface entity) {
        super(entity);
    }

    /**
     * A null player returns before anything is bound. Only that one player is told; an empty or
     * null name unbinds locally, and the client's bindModel treats the empty name the same way.
     */
    @Unique
    public void setMmdSkin(String modelName, IPlayer player) {
        if (player == null) return;
        UUID npcUUID = this.entity.getUUID();
        // 本地绑定
        NpcMmdModelManager.bindModel(npcUUID, modelName);
        ServerPlayer sp = (ServerPlayer) player.getMCEntity();
        NpcModelSyncPayload.sendBind(sp, npcUUID, modelName);
    }

    /**
     * Changes only this side's table; clients keep whatever binding they already had.
     */
    @Unique
    public void setMmdSkinLocal(String modelName) {
        UUID npcUUID = this.entity.getUUID();
        NpcMmdModelManager.bindModel(npcUUID, modelName);
    }

    @Unique
    public void playMmdAnimation(String animName) {
        // A null or empty animation name does nothing: no local call and no packet.
        if (animName == null || animName.isEmpty()) return;
        NpcMmdModelManager.playAnimation(this.entity.getUUID(), animName);
        // 服务端没有模型，同步给客户端播放
        PacketDistributor.sendToAllPlayers(new NpcModelSyncPayload(this.entity.getUUID(), animName, NpcModelSyncPayload.ACTION_ANIM));
    }

    @Unique
    public void clearMmdSkin() {
        NpcMmdModelManager.unbindModel(this.entity.getUUID());
        // Sends to every connected player, unlike setMmdSkin, which reaches one player.
        PacketDistributor.sendToAllPlayers(new NpcModelSyncPayload(this.entity.getUUID(), "", NpcModelSyncPayload.ACTION_UNBIND));
    }

    @Unique
    public boolean hasMmdSkin() {
        // Reflects only the local table, not what any client has.
        return NpcMmdModelManager.hasMMDModel(this.entity.getUUID());
    }

    @Unique
    public String getMmdSkinName() {
        return NpcMmdModelManager.getBindingModelName(this.entity.getUUID());
    }
}
