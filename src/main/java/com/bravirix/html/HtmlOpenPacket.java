/*
 * Tells one client to open a URL, optionally in gaming mode with an auto-close timer. The fields
 * travel as url, gaming, seconds, and decode must read them in that order. handle defers
 * HtmlClientLogic.open to the client's main thread and runs it only on a client.
 */
package com.bravirix.html;

import com.bravirix.html.client.HtmlClientLogic;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S->C：命令触发，玩家所在客户端打开网页（gaming=true 时为游戏模式 + N 秒自动关闭） */
public class HtmlOpenPacket {
    private final String url;
    private final boolean gaming;
    private final int seconds; // gaming=true 时为自动关闭秒数，否则 0

    /**
     * The single-argument form is a plain open, with gaming false and seconds 0.
     */
    public HtmlOpenPacket(String url) {
        this(url, false, 0);
    }

    public HtmlOpenPacket(String url, boolean gaming, int seconds) {
        this.url = url;
        this.gaming = gaming;
        this.seconds = seconds;
    }

    public static void encode(HtmlOpenPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.url);
        buf.writeBoolean(msg.gaming);
        // seconds is written even when gaming is false; HtmlCommand passes 0 in that case.
        buf.m_130130_(msg.seconds);
    }

    public static HtmlOpenPacket decode(FriendlyByteBuf buf) {
        String url = buf.m_130277_();
        boolean gaming = buf.readBoolean();
        int seconds = buf.m_130242_();
        return new HtmlOpenPacket(url, gaming, seconds);
    }

    public static void handle(HtmlOpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> HtmlClientLogic.open(msg.url, msg.gaming, msg.seconds)));
        // The packet is marked handled right away, even though the open itself runs later on the
        // queued task.
        ctx.get().setPacketHandled(true);
    }
}
