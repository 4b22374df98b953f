/*
 * Carries a page the editor saved from client to server and stores it under the sending player's
 * name. handle runs as queued work and applies its checks in order. A sender must exist, the
 * trimmed name must be 1 to 32 characters, and the HTML must not exceed
 * HtmlDiyState.MAX_HTML_CHARS. A new name must also not push the owner past MAX_PAGES. Each
 * rejection sends a red chat line and stores nothing.
 */
package com.bravirix.html.diy;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C→S：保存一个 DIY HTML 界面到服务器存档（按玩家名隔离） */
public class HtmlDiySavePacket {
    private final String name;
    private final String html;
    private final boolean transparent;

    public HtmlDiySavePacket(String name, String html, boolean transparent) {
        this.name = name;
        this.html = html;
        this.transparent = transparent;
    }

    public static void encode(HtmlDiySavePacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.name, 128);
        buf.m_130072_(msg.html, 61024);
        buf.writeBoolean(msg.transparent);
    }

    public static HtmlDiySavePacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130136_(128);
        String html = buf.m_130136_(61024);
        boolean transparent = buf.readBoolean();
        return new HtmlDiySavePacket(name, html, transparent);
    }

    public static void handle(HtmlDiySavePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            // The owner key is the sender's name text, the same key HtmlDiyState uses for lookup
            // and for the editor's page list.
            String owner = sender.m_7755_().getString();

            // The trimmed name is what gets stored, so " a " and "a" address the same page. A
            // blank name trims to empty and is refused.
            String name = msg.name.trim();
            if (name.isEmpty() || name.length() > 32) {
                sender.m_5661_(Component.m_237113_("§c界面名称不能为空且不超过 32 个字符"), false);
                return;
            }

            // 服务端再校验一次内容大小，超出直接拒绝保存，不落盘
            if (msg.html.length() > HtmlDiyState.MAX_HTML_CHARS) {
                sender.m_5661_(Component.m_237113_(
                        "§c界面内容过大（上限 " + HtmlDiyState.MAX_HTML_CHARS + " 字符），请减少元素"), false);
                return;
            }

            HtmlDiyState state = HtmlDiyState.get(sender.f_8924_);
            // Overwriting an existing name skips the quota check. With 15 pages stored, saving
            // under one of those names still succeeds, while a sixteenth new name is refused.
            boolean exists = state.getPage(owner, name) != null;
            if (!exists && state.count(owner) >= HtmlDiyState.MAX_PAGES) {
                sender.m_5661_(Component.m_237113_(
                        "§c你的界面数量已达上限（" + HtmlDiyState.MAX_PAGES + " 页），请先删除或覆盖已有页面"), false);
                return;
            }
            state.put(owner, name, msg.html, msg.transparent);
            sender.m_5661_(Component.m_237113_("§a✅ 界面 §f" + name + " §a已保存（覆盖同名页面）"), false);
        });
        ctx.get().setPacketHandled(true);
    }
}
