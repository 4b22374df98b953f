/*
 * Builds the /html command tree and its handlers, which check arguments, read saved pages or block
 * registrations from world state, and send packets to clients. Each gaming branch ends in the same
 * executor as its plain form, so a handler tells the two apart by probing for the seconds argument
 * through isGaming. Five of the eight handlers call requireMcef first and return 0 when the mcef
 * mod is absent, before any packet is sent. The item handlers change HtmlItemState and then
 * broadcast the whole map, so client copies match the server after every change.
 */
package com.bravirix.html;

import com.bravirix.html.diy.HtmlDiyOpenPacket;
import com.bravirix.html.diy.HtmlDiyState;
import com.bravirix.html.diy.HtmlEditOpenPacket;
import com.bravirix.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

/** /html 命令注册 */
public final class HtmlCommand {
    private HtmlCommand() {}

    /**
     * Successful executors return 1, or the number of targets for the multi-player forms, and
     * failures return 0. The seconds argument is bounded to 1 to 6000, so a gaming run always
     * carries a positive timeout.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(
            Commands.m_82127_("html")
                // /html open <player> <url> [gaming <seconds>]  —— 权限 2
                .then(Commands.m_82127_("open").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("url", StringArgumentType.string())
                            .executes(HtmlCommand::open)
                            .then(Commands.m_82127_("gaming")
                                .then(Commands.m_82129_("seconds",
                                        IntegerArgumentType.integer(1, 6000))
                                    .executes(HtmlCommand::open))))))
                // /html edit —— 任何玩家：打开该玩家自己的可视化界面编辑器
                .then(Commands.m_82127_("edit").requires(s -> s.m_6761_(0))
                    .executes(HtmlCommand::edit))
                // /html diy <name> [gaming <s>] —— 任何玩家：以自己名字为键，在自己客户端显示自己的 DIY 界面
                .then(Commands.m_82127_("diy").requires(s -> s.m_6761_(0))
                    .then(Commands.m_82129_("name", StringArgumentType.string())
                        .executes(HtmlCommand::diySelf)
                        .then(Commands.m_82127_("gaming")
                            .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 6000))
                                .executes(HtmlCommand::diySelf))))
                    // /html diy <players> <name> [gaming <s>] —— 任何玩家：用「自己保存的 <name>」界面，对多名玩家弹出
                    .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("name", StringArgumentType.string())
                            .executes(HtmlCommand::diyPush)
                            .then(Commands.m_82127_("gaming")
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 6000))
                                    .executes(HtmlCommand::diyPush))))))
                // /html item <pos> <url>      —— 权限 2 注册坐标 -> 网址
                .then(Commands.m_82127_("item").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                            .executes(HtmlCommand::itemRemove)))
                    .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("url", StringArgumentType.string())
                            .executes(HtmlCommand::itemSet))))
                // /html close —— 任何玩家：关掉自己当前显示的网页界面
                // /html close <players> —— 任何玩家：强制关掉目标玩家的网页界面
                .then(Commands.m_82127_("close").requires(s -> s.m_6761_(0))
                    .executes(HtmlCommand::closeSelf)
                    .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                        .executes(HtmlCommand::closeTargets)))
        );
    }

    /** 服务端若没装 mcef，命令给出可读提示 */
    private static boolean requireMcef(CommandSourceStack src) {
        // Only the server's mod list is checked here. On failure the red message goes back to the
        // command source, and the caller exits with 0.
        if (!ModList.get().isLoaded("mcef")) {
            src.m_81352_(Component.m_237113_(
                "§c服务端未检测到 mcef 前置模组，无法使用 /html 命令。请在服务端与客户端 mods 目录放入 mcef jar。"));
            return false;
        }
        return true;
    }

    /** 是否带 gaming 子节点，秒数（无则 0） */
    private static boolean isGaming(CommandContext<CommandSourceStack> ctx) {
        // getInteger throws when the context holds no seconds argument, which only happens on the
        // plain branch, so the caught exception means the command is not in gaming mode.
        try { IntegerArgumentType.getInteger(ctx, "seconds"); return true; }
        catch (Exception e) { return false; }
    }
    /**
     * Worked example: "/html open <player> example.com gaming 30" gives 30, while the same command
     * without the gaming part gives 0.
     */
    private static int gamingSeconds(CommandContext<CommandSourceStack> ctx) {
        return isGaming(ctx) ? IntegerArgumentType.getInteger(ctx, "seconds") : 0;
    }

    /** /html open <player> <url> —— 权限 2 对指定玩家打开网页
     *  /html open <player> <url> gaming <s> —— 以游戏模式打开，s 秒后自动关闭 */
    private static int open(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        if (!requireMcef(src)) return 0;
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String url = StringArgumentType.getString(ctx, "url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "https://" + url;
        boolean gaming = isGaming(ctx);
        int seconds = gamingSeconds(ctx);
        NetworkHandler.sendTo(target, new HtmlOpenPacket(url, gaming, seconds));
        if (gaming) {
            // url was reassigned above, so it is not effectively final; copying it into u lets the
            // feedback lambda capture it.
            final String u = url;
            src.m_288197_(() -> Component.m_237113_("§a已让 §f" + target.m_7755_().getString()
                + " §a以游戏模式打开网页：§f" + u + " §a（" + seconds + " 秒后自动关闭）"), true);
        } else {
            final String u = url;
            src.m_288197_(() -> Component.m_237113_("§a已让 §f" + target.m_7755_().getString()
                + " §a打开网页：§f" + u), true);
        }
        return 1;
    }

    /** /html edit —— 让玩家自己客户端打开可视化界面编辑器（从服务端读回已保存 DIY 回填） */
    private static int edit(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        if (!requireMcef(src)) return 0;
        ServerPlayer player = src.m_230896_();
        // A null player means the command did not come from a player, and the command ends with 0
        // before any state is read.
        if (player == null) {
            src.m_81352_(Component.m_237113_("§c该命令需要由玩家执行"));
            return 0;
        }
        // The player's name string is the owner key, and diySelf and diyPush use the same key, so
        // pages saved from this editor are the ones those commands find.
        String ownerKey = player.m_7755_().getString();
        // The owner's whole saved set is sent as JSON so the editor can be filled in with existing
        // pages.
        String pagesJson = HtmlDiyState.get(player.f_8924_).pagesJson(ownerKey);
        NetworkHandler.sendTo(player, new HtmlEditOpenPacket(pagesJson));
        src.m_288197_(() -> Component.m_237113_("§a已打开可视化界面编辑器（Esc 退出）"), false);
        return 1;
    }

    /** /html diy <name> —— 玩家执行：在本地客户端显示自己的指定界面（含透明底选项） */
    private static int diySelf(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        if (!requireMcef(src)) return 0;
        ServerPlayer player = src.m_230896_();
        if (player == null) {
            src.m_81352_(Component.m_237113_("§c该命令需要由玩家执行"));
            return 0;
        }
        // The name is trimmed before lookup, so " menu " and "menu" find the same page, and the
        // trimmed form is what the packet and messages carry.
        String name = StringArgumentType.getString(ctx, "name").trim();
        String ownerKey = player.m_7755_().getString();
        var page = HtmlDiyState.get(player.f_8924_).getPage(ownerKey, name);
        if (page == null) {
            src.m_81352_(Component.m_237113_("§c没有找到你的界面「" + name + "」，可先用 §f/html edit §c制作并保存"));
            return 0;
        }
        boolean gaming = isGaming(ctx);
        int seconds = gamingSeconds(ctx);
        NetworkHandler.sendTo(player,
                new HtmlDiyOpenPacket(name, page.html(), page.transparent(), gaming, seconds));
        // Only gaming mode sends feedback, so the plain form succeeds without any message.
        if (gaming) {
            src.m_288197_(() -> Component.m_237113_(
                    "§a界面「§f" + name + " §a」已以游戏模式显示，§f" + seconds + " §a秒后自动关闭"), false);
        }
        return 1;
    }

    /** /html diy &lt;players&gt; &lt;name&gt; —— 玩家执行：对各名玩家推送「发送者自己的」DIY 界面 */
    private static int diyPush(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        if (!requireMcef(src)) return 0;
        ServerPlayer owner = src.m_230896_();
        if (owner == null) {
            src.m_81352_(Component.m_237113_("§c该命令需要由玩家执行"));
            return 0;
        }
        // Targets are resolved before the page lookup, but the page always comes from the sender's
        // key and never from the targets' keys.
        Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "players");
        String name = StringArgumentType.getString(ctx, "name").trim();
        String ownerKey = owner.m_7755_().getString();
        var page = HtmlDiyState.get(owner.f_8924_).getPage(ownerKey, name);
        if (page == null) {
            src.m_81352_(Component.m_237113_("§c没有找到你的界面「" + name + "」，可先用 §f/html edit §c制作并保存"));
            return 0;
        }
        boolean gaming = isGaming(ctx);
        int seconds = gamingSeconds(ctx);
        // The page fields are read once, and every target receives an identical packet built from
        // them.
        String html = page.html();
        boolean transparent = page.transparent();
        for (ServerPlayer t : targets) {
            NetworkHandler.sendTo(t,
                    new HtmlDiyOpenPacket(name, html, transparent, gaming, seconds));
        }
        String gamingDesc = gaming ? " §a（游戏模式，" + seconds + " 秒后自动关闭）" : "";
        src.m_288197_(() -> Component.m_237113_(
                "§a已让 §f" + targets.size() + " §a名玩家打开你的界面「§f" + name + "§a」"
                        + gamingDesc), true);
        // The result is the number of players a packet was sent to.
        return targets.size();
    }

    /** /html close —— 让玩家自己客户端关掉当前显示的网页界面 */
    private static int closeSelf(CommandContext<CommandSourceStack> ctx) {
        // There is no mcef check here, so closing still works without the mod.
        ServerPlayer player = ctx.getSource().m_230896_();
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c该命令需要由玩家执行"));
            return 0;
        }
        NetworkHandler.sendTo(player, new HtmlClosePacket());
        return 1;
    }

    /** /html close &lt;players&gt; —— 强制关掉目标玩家当前显示的网页界面 */
    private static int closeTargets(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Every target gets a close packet, and the command reports and returns how many there
        // were.
        List<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "players").stream().toList();
        for (ServerPlayer t : targets) {
            NetworkHandler.sendTo(t, new HtmlClosePacket());
        }
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("§a已让 §f" + targets.size() + " §a名玩家关闭当前显示的网页界面"), true);
        return targets.size();
    }

    /** /html item <pos> <url> —— 权限 2 注册方块 -> 网址 */
    private static int itemSet(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        if (!requireMcef(src)) return 0;
        BlockPos pos = BlockPosArgument.m_118242_(ctx, "pos");
        String url = StringArgumentType.getString(ctx, "url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "https://" + url;
        HtmlItemState state = HtmlItemState.get(src.m_81377_());
        // put fails only for a new position once MAX_ENTRIES positions are stored; overwriting a
        // position that is already registered always succeeds.
        if (!state.put(pos, url)) {
            src.m_81352_(Component.m_237113_("§c网页方块注册数已达上限 " + HtmlItemState.MAX_ENTRIES));
            return 0;
        }
        // The full table is sent to every client rather than a single change, so each client
        // replaces its copy wholesale.
        NetworkHandler.broadcast(src.m_81377_(), new HtmlItemSyncPacket(state.entries()));
        final String u = url;
        src.m_288197_(() -> Component.m_237113_("§a已注册网页方块 §f" + pos.m_123344_()
            + " §a-> §f" + u + " §a（右键该方块打开网页）"), true);
        return 1;
    }

    /** /html item remove <pos> —— 权限 2 取消注册 */
    private static int itemRemove(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        BlockPos pos = BlockPosArgument.m_118242_(ctx, "pos");
        HtmlItemState state = HtmlItemState.get(src.m_81377_());
        // When the position was not registered, nothing changes and no broadcast is sent.
        if (!state.remove(pos)) {
            src.m_81352_(Component.m_237113_("§c该坐标没有注册网页方块"));
            return 0;
        }
        NetworkHandler.broadcast(src.m_81377_(), new HtmlItemSyncPacket(state.entries()));
        src.m_288197_(() -> Component.m_237113_("§a已取消注册网页方块 §f" + pos.m_123344_()), true);
        return 1;
    }
}
