package com.bravirix.playercard;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * 命令注册: `/id <玩家> <名称>` 与 `/id <玩家> reset`。
 *
 * <p>给自己设置无需 OP，给他人设置需要权限等级 2。名称可以是纯文本、带 § 颜色码的文本或
 * 文本组件 JSON；纯文本先包成 JSON，再交给 {@link PlayerCardManager#setCustomId}。</p>
 */
public final class CustomIdCommand {
    private CustomIdCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("id")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82127_("reset")
                    .executes(ctx -> apply(ctx, "")))
                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                    .executes(ctx -> apply(ctx, toJson(StringArgumentType.getString(ctx, "name")))))));
    }

    /** JSON input ({...}, [...] or "...") is kept as is; anything else becomes a plain text component. */
    private static String toJson(String input) {
        String text = input.trim();
        if (text.startsWith("{") || text.startsWith("[") || text.startsWith("\"")) return text;
        return Component.Serializer.m_130703_(Component.m_237113_(text));
    }

    private static int apply(CommandContext<CommandSourceStack> ctx, String json) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        if (target != source.m_81373_() && !source.m_6761_(2)) {
            source.m_81352_(Component.m_237113_("§c给其他玩家设置自定义 ID 需要 OP 2 权限"));
            return 0;
        }
        String error = PlayerCardManager.setCustomId(target, json);
        if (error != null) {
            source.m_81352_(Component.m_237113_("§c" + error));
            return 0;
        }
        String name = target.m_7755_().getString();
        if (json.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("§a已清除 §f" + name + " §a的自定义 ID"), true);
        } else {
            source.m_288197_(() -> Component.m_237113_("§a已将 §f" + name + " §a的自定义 ID 设为 ")
                    .m_7220_(target.m_5446_()), true);
        }
        return 1;
    }
}
