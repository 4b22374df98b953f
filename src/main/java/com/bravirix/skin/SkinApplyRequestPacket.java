package com.bravirix.skin;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：请求应用皮肤。来源可以是预设的来源、正版 ID、http(s) 皮肤 URL 或 {@code reset}。
 */
public class SkinApplyRequestPacket {

    private final String source;
    private final String model;

    public SkinApplyRequestPacket(String source, String model) {
        this.source = source;
        this.model = model;
    }

    public static void encode(SkinApplyRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.source, SkinPacket.MAX_URL_LENGTH);
        buf.m_130072_(msg.model, 16);
    }

    public static SkinApplyRequestPacket decode(FriendlyByteBuf buf) {
        return new SkinApplyRequestPacket(buf.m_130136_(SkinPacket.MAX_URL_LENGTH), buf.m_130136_(16));
    }

    public static void handle(SkinApplyRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) SkinService.apply(sender, msg.source, msg.model);
        });
        ctx.get().setPacketHandled(true);
    }
}
