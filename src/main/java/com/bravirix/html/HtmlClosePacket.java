package com.bravirix.html;

import com.bravirix.html.client.HtmlClientLogic;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S->C：关闭玩家客户端当前显示的网页界面（全屏浏览器与游戏模式浮层） */
public class HtmlClosePacket {

    public HtmlClosePacket() {}

    public static void encode(HtmlClosePacket msg, FriendlyByteBuf buf) {
    }

    public static HtmlClosePacket decode(FriendlyByteBuf buf) {
        return new HtmlClosePacket();
    }

    public static void handle(HtmlClosePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> HtmlClientLogic.closeAll()));
        ctx.get().setPacketHandled(true);
    }
}
