package com.bravirix.skin;

import com.bravirix.skin.client.SkinClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：某玩家上传的皮肤 PNG 原始数据与体型，客户端本地解码注册。
 */
public class SkinDataPacket {

    private final UUID playerId;
    private final String model;
    private final byte[] png;

    public SkinDataPacket(UUID playerId, String model, byte[] png) {
        this.playerId = playerId;
        this.model = model;
        this.png = png;
    }

    public static void encode(SkinDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.m_130072_(msg.model, 16);
        buf.m_130087_(msg.png);
    }

    public static SkinDataPacket decode(FriendlyByteBuf buf) {
        return new SkinDataPacket(buf.m_130259_(), buf.m_130136_(16),
                buf.m_130101_(SkinUploadPacket.MAX_PNG_BYTES));
    }

    public static void handle(SkinDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SkinClientHandler.applyData(msg.playerId, msg.model, msg.png)));
        ctx.get().setPacketHandled(true);
    }
}
