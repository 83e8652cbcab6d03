// 替身：NeoForge 的 PacketDistributor；用注册的编解码器写进 netty 缓冲再读出，交给客户端处理器
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var registered = (PayloadRegistrar.Registered<CustomPacketPayload>) PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type());
        ByteBuf buf = Unpooled.buffer();
        registered.codec().encode(buf, payload);
        // The player is ignored and the handler runs at once on this thread; NeoForge sends to
        // that player's connection.
        registered.handler().accept(registered.codec().decode(buf), Runnable::run);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        sendToPlayer(null, payload);
    }
}
