/*
 * Tells the client which panel to open. The server builds the packet with one of the PANEL_ ids,
 * the byte crosses the wire unchanged, and handle queues PanelClientHandler.openPanel on the main
 * thread, running it only on a client.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.PanelClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 面板打开包（S2C）：服务端→客户端，携带面板类型。
 */
public class OpenPanelPacket {

    /**
     * Panel ids run from 1 to 5. decode accepts any byte, so an id outside this set reaches
     * openPanel as it is.
     */
    public static final byte PANEL_GAMERULE = 1;
    public static final byte PANEL_FUNCTION = 2;
    public static final byte PANEL_HELP = 3;
    public static final byte PANEL_DOWNED = 4;
    public static final byte PANEL_AREA = 5;

    private final byte panel;

    /**
     * The constructor does no range check; callers are expected to pass one of the constants
     * above.
     */
    public OpenPanelPacket(byte panel) { this.panel = panel; }

    public static void encode(OpenPanelPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.panel);
    }

    public static OpenPanelPacket decode(FriendlyByteBuf buf) {
        return new OpenPanelPacket(buf.readByte());
    }

    public static void handle(OpenPanelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> PanelClientHandler.openPanel(msg.panel)));
        ctx.get().setPacketHandled(true);
    }
}
