package com.bravirix.skin;

import com.bravirix.skin.client.SkinClientHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：打开皮肤面板，附带服务端的预设列表。
 */
public class OpenSkinPanelPacket {

    /** 预设显示名的最大长度。 */
    private static final int MAX_NAME_LENGTH = 128;

    private final List<SkinPresets.Preset> presets;

    public OpenSkinPanelPacket(List<SkinPresets.Preset> presets) {
        this.presets = new ArrayList<>(presets);
    }

    public static void encode(OpenSkinPanelPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.presets.size());
        for (SkinPresets.Preset p : msg.presets) {
            buf.m_130072_(p.name, MAX_NAME_LENGTH);
            buf.m_130072_(p.source, SkinPacket.MAX_URL_LENGTH);
            buf.m_130072_(p.model, 16);
        }
    }

    public static OpenSkinPanelPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<SkinPresets.Preset> presets = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            presets.add(new SkinPresets.Preset(buf.m_130136_(MAX_NAME_LENGTH),
                    buf.m_130136_(SkinPacket.MAX_URL_LENGTH), buf.m_130136_(16)));
        }
        return new OpenSkinPanelPacket(presets);
    }

    public static void handle(OpenSkinPanelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> SkinClientHandler.openPanel(msg.presets)));
        ctx.get().setPacketHandled(true);
    }
}
