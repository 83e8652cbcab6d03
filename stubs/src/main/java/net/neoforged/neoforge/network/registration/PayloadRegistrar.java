// 替身：NeoForge 的 PayloadRegistrar，记下每种发往客户端的包的编解码器与处理器
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Registered<?>> PLAY_TO_CLIENT = new ConcurrentHashMap<>();

    public record Registered<T>(StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // Registering a type again replaces its entry here; NeoForge rejects duplicate
        // registrations.
        PLAY_TO_CLIENT.put(type, new Registered<>(codec, handler));
        return this;
    }
}
