/*
 * Sends the player's pages JSON, as built by HtmlDiyState.pagesJson, from server to client. There
 * it opens the editor through HtmlDiyClientLogic.openEditor from the client's work queue.
 */
package com.bravirix.html.diy;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S→C：打开内置「界面编辑器」GUI（预填该玩家全部已保存的界面） */
public class HtmlEditOpenPacket {
    private final String pagesJson;

    public HtmlEditOpenPacket(String pagesJson) {
        this.pagesJson = pagesJson;
    }

    /**
     * The 1500000 cap exceeds 15 × 60000 = 900000, leaving room for names, escapes and JSON syntax
     * around the HTML.
     */
    public static void encode(HtmlEditOpenPacket msg, FriendlyByteBuf buf) {
        // 内容很大（最多 15 页 * 60000 字符），用较大上限
        buf.m_130072_(msg.pagesJson, 1500000);
    }

    public static HtmlEditOpenPacket decode(FriendlyByteBuf buf) {
        return new HtmlEditOpenPacket(buf.m_130136_(1500000));
    }

    public static void handle(HtmlEditOpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                HtmlDiyClientLogic.openEditor(msg.pagesJson)));
        ctx.get().setPacketHandled(true);
    }
}
