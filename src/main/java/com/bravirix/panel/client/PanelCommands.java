/*
 * One static helper that the main panel uses for its function and gamerule entries.
 */
package com.bravirix.panel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * 客户端发送面板指令——统一走 {@link net.minecraft.client.player.ClientPacketListener#m_246623_}，
 * 以本地玩家身份发送到服务端。
 */
public final class PanelCommands {
    private PanelCommands() {}

    /** 以本地玩家身份向服务端执行一条指令（前导 {@code /} 会被去掉）。 */
    public static void send(String command) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no player or connection the command is dropped without notice.
        if (player == null || player.f_108617_ == null) return;
        // Only one slash is removed, so "//x" becomes "/x".
        String cmd = command.startsWith("/") ? command.substring(1) : command;
        player.f_108617_.m_246623_(cmd);
    }
}
