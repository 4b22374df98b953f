/*
 * Carries a local skin upload from client to server: a body-model string and the raw PNG bytes.
 * encode writes the two fields in the order decode reads them back, and handle passes them with
 * the sending player to SkinService.applyUpload.
 */
package com.bravirix.skin;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：上传本地皮肤 PNG（上限 256 KiB）与体型。
 */
public class SkinUploadPacket {

    /** 与客户端 SkinSelectScreen 的上传上限一致。 */
    static final int MAX_PNG_BYTES = 256 * 1024;

    private final String model;
    private final byte[] png;

    public SkinUploadPacket(String model, byte[] png) {
        this.model = model;
        this.png = png;
    }

    public static void encode(SkinUploadPacket msg, FriendlyByteBuf buf) {
        // The 16 passed here must stay equal to the 16 passed for the model in decode.
        buf.m_130072_(msg.model, 16);
        buf.m_130087_(msg.png);
    }

    public static SkinUploadPacket decode(FriendlyByteBuf buf) {
        return new SkinUploadPacket(buf.m_130136_(16), buf.m_130101_(MAX_PNG_BYTES));
    }

    public static void handle(SkinUploadPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The upload is applied in queued work on the server thread, while the packet is marked
        // handled at once, before that work runs.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A packet with no sending player is dropped without applying anything.
            if (sender != null) SkinService.applyUpload(sender, msg.model, msg.png);
        });
        ctx.get().setPacketHandled(true);
    }
}
