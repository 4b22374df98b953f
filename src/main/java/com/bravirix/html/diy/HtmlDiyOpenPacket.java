/*
 * Carries one saved page from server to client: name, HTML text, a transparency flag, a flag
 * choosing overlay mode, and a seconds value. encode and decode must write and read the fields in
 * the same order. handle defers the open to the client's work queue, where
 * HtmlDiyClientLogic.openView shows it.
 */
package com.bravirix.html.diy;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S→C：打开一个 DIY HTML 界面 */
public class HtmlDiyOpenPacket {
    private final String name;
    private final String html;
    private final boolean transparent;
    private final boolean gaming;
    private final int seconds;

    /**
     * Three-argument form for full-screen views: gaming is false and seconds is 0.
     */
    public HtmlDiyOpenPacket(String name, String html, boolean transparent) {
        this(name, html, transparent, false, 0);
    }

    public HtmlDiyOpenPacket(String name, String html, boolean transparent, boolean gaming, int seconds) {
        this.name = name;
        this.html = html;
        this.transparent = transparent;
        this.gaming = gaming;
        this.seconds = seconds;
    }

    public static void encode(HtmlDiyOpenPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.name, 128);
        // This cap of 61024 lies above HtmlDiyState.MAX_HTML_CHARS (60000), the server-side save
        // limit.
        buf.m_130072_(msg.html, 61024);
        buf.writeBoolean(msg.transparent);
        buf.writeBoolean(msg.gaming);
        buf.m_130130_(msg.seconds);
    }

    public static HtmlDiyOpenPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130136_(128);
        String html = buf.m_130136_(61024);
        boolean transparent = buf.readBoolean();
        boolean gaming = buf.readBoolean();
        int seconds = buf.m_130242_();
        return new HtmlDiyOpenPacket(name, html, transparent, gaming, seconds);
    }

    public static void handle(HtmlDiyOpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the work off the network thread. DistExecutor only runs the lambda on
        // the client side, so the client-only HtmlDiyClientLogic is never touched on a dedicated
        // server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                HtmlDiyClientLogic.openView(msg.name, msg.html, msg.transparent, msg.gaming, msg.seconds)));
        // Marked handled at once; the queued work still runs afterwards.
        ctx.get().setPacketHandled(true);
    }
}
