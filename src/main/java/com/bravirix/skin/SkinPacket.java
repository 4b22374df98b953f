package com.bravirix.skin;

import com.bravirix.skin.client.ClientSkinStore;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：某玩家的 URL 皮肤与体型；URL 为空表示清除该玩家的皮肤。
 */
public class SkinPacket {

    /** URL 的最大长度，与皮肤来源相同。 */
    static final int MAX_URL_LENGTH = 1024;

    private final UUID playerId;
    private final String url;
    private final String model;

    public SkinPacket(UUID playerId, String url, String model) {
        this.playerId = playerId;
        this.url = url;
        this.model = model;
    }

    public static void encode(SkinPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.m_130072_(msg.url, MAX_URL_LENGTH);
        buf.m_130072_(msg.model, 16);
    }

    public static SkinPacket decode(FriendlyByteBuf buf) {
        return new SkinPacket(buf.m_130259_(), buf.m_130136_(MAX_URL_LENGTH), buf.m_130136_(16));
    }

    public static void handle(SkinPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The client store downloads the image on its own thread; an empty URL clears the skin.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSkinStore.apply(msg.playerId, msg.url, msg.model)));
        ctx.get().setPacketHandled(true);
    }
}
