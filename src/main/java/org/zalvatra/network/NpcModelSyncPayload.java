/*
 * Carries one model-binding command from server to clients: an NPC UUID, a string and an action
 * code. The codec writes and reads the fields in a fixed order; the client handler then runs the
 * action on the main thread against NpcMmdModelManager. For ACTION_ANIM the string field holds the
 * animation name rather than a model name.
 */
package org.zalvatra.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.zalvatra.CnpcmMmdSkin;
import org.zalvatra.NpcMmdModelManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NPC MMD 模型同步网络包
 *
 * 服务端设置 NPC MMD 模型 → 同步到客户端
 */
public record NpcModelSyncPayload(
        UUID npcUUID,
        String modelName,
        byte action /* 0=绑定, 1=解绑, 2=播放动画（modelName 为动画名） */
) implements CustomPacketPayload {

    private static final Logger LOGGER = LoggerFactory.getLogger(NpcModelSyncPayload.class);

    /**
     * The client handler checks only these three codes; any other byte is decoded and then
     * ignored.
     */
    public static final byte ACTION_BIND = 0;
    public static final byte ACTION_UNBIND = 1;
    public static final byte ACTION_ANIM = 2;

    public static final CustomPacketPayload.Type<NpcModelSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath(CnpcmMmdSkin.MOD_ID, "npc_model_sync")
            );

    public static final StreamCodec<ByteBuf, NpcModelSyncPayload> STREAM_CODEC =
            StreamCodec.ofMember(NpcModelSyncPayload::write, NpcModelSyncPayload::new);

    /** 读取 */
    private NpcModelSyncPayload(ByteBuf buf) {
        // Reads in exactly the order write uses: two longs for the UUID, an int byte length, that
        // many UTF-8 bytes, then the action byte.
        this(
                new UUID(buf.readLong(), buf.readLong()),
                buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString(),
                buf.readByte()
        );
    }

    /** 写入 */
    private void write(ByteBuf buf) {
        // Layout example: name "abc" with ACTION_BIND is 8 + 8 + 4 + 3 + 1 = 24 bytes; a
        // two-character Chinese name takes 6 UTF-8 bytes instead of 2.
        buf.writeLong(npcUUID.getMostSignificantBits());
        buf.writeLong(npcUUID.getLeastSignificantBits());
        // 长度按 UTF-8 字节数写入，与读取端一致
        buf.writeInt(modelName.getBytes(StandardCharsets.UTF_8).length);
        buf.writeCharSequence(modelName, StandardCharsets.UTF_8);
        buf.writeByte(action);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** 注册到网络层 */
    public static void register(RegisterPayloadHandlersEvent event) {
        // "1" is the channel version string; playToClient registers this payload for the
        // server-to-client direction only.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(TYPE, STREAM_CODEC, NpcModelSyncPayload::handle);
    }

    /** 客户端处理：接收模型绑定信息 */
    private static void handle(NpcModelSyncPayload data, IPayloadContext context) {
        // enqueueWork moves the change onto the client main thread, where rendering reads the same
        // binding maps.
        context.enqueueWork(() -> {
            if (data.action == ACTION_BIND) {
                NpcMmdModelManager.bindModel(data.npcUUID, data.modelName);
                LOGGER.debug("客户端收到模型绑定: {} -> {}", data.npcUUID, data.modelName);
            } else if (data.action == ACTION_UNBIND) {
                NpcMmdModelManager.unbindModel(data.npcUUID);
                LOGGER.debug("客户端收到模型解绑: {}", data.npcUUID);
            } else if (data.action == ACTION_ANIM) {
                NpcMmdModelManager.playAnimation(data.npcUUID, data.modelName);
            }
        });
    }

    /** 发送绑定请求（服务端调用） */
    public static void sendBind(ServerPlayer player, UUID npcUUID, String modelName) {
        // Reaches only the given player; other clients are not updated.
        PacketDistributor.sendToPlayer(player, new NpcModelSyncPayload(npcUUID, modelName, ACTION_BIND));
    }

    /** 发送解绑请求 */
    public static void sendUnbind(ServerPlayer player, UUID npcUUID) {
        PacketDistributor.sendToPlayer(player, new NpcModelSyncPayload(npcUUID, "", ACTION_UNBIND));
    }
}
