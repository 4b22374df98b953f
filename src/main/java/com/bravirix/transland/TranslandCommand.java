/*
 * Registers a client-only /transland command whose on and off branches set the persisted
 * TranslandConfig switch and echo a coloured confirmation back to the command source.
 */
package com.bravirix.transland;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// 客户端命令：/transland on 开启、/transland off 关闭。
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TranslandCommand {

    private TranslandCommand() {}

    @SubscribeEvent
    public static void register(RegisterClientCommandsEvent event) {
        // Only the two literal children have executes, so a bare /transland is rejected by the
        // dispatcher as incomplete.
        event.getDispatcher().register(
                Commands.m_82127_("transland")
                        .then(Commands.m_82127_("on").executes(TranslandCommand::on))
                        .then(Commands.m_82127_("off").executes(TranslandCommand::off))
        );
    }

    /**
     * setEnabled saves straight away, so the choice persists in the config file; the return value
     * 1 is the success count.
     */
    private static int on(CommandContext<CommandSourceStack> ctx) {
        TranslandConfig.get().setEnabled(true);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a[翻译] 已开启：非本语言聊天消息将自动翻译成游戏当前语言"), false);
        return 1;
    }

    private static int off(CommandContext<CommandSourceStack> ctx) {
        TranslandConfig.get().setEnabled(false);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§7[翻译] 已关闭"), false);
        return 1;
    }
}
