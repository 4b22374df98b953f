/*
 * Registers one Brigadier command tree whose handlers each update a FunctionConfig looked up for a
 * level, apply any immediate effect on online players, send feedback to the source, and finish by
 * broadcasting FunctionStatePacket.create(server) through NetworkHandler so clients get the new
 * state. The root carries an m_6761_(2) requirement for the whole tree. Every branch except true,
 * false and game also requires FunctionConfig.isEnabled(), so those subcommands become unavailable
 * once the master switch is off. enable and disable flip that switch and run applyMasterState,
 * which recomputes the showDeathMessages gamerule and, on disable, restores spectators and lifts a
 * pause. Pause state is kept in FunctionConfig and mirrored to PanelEventHandler through
 * onGamePaused and onGameResumed.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;
import com.bravirix.simpleplayer.SimplePlayerServerHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/**
 * /function 指令树:
 *   - /function true / false       (OP) —— 规则改写主开关
 *   - /function pvp <bool>         —— 友伤
 *   - /function camera <0-3>       —— 视角锁定
 *   - /function showdeathmessages <all|onlyop> —— 玩家死亡提示
 *   - /function limit <bool>       —— 死亡旁观
 *   - /function game pause|continue (OP) —— 游戏暂停/恢复
 *   - /function cape <bool>        —— 披风显示
 *   - /function simpleplayer <bool> —— 伪单人
 *   - /function coordinates <bool> [display oneself|camera] —— 坐标显示
 *   - /function time <bool>        —— 游戏时间显示
 *
 * 变更后通过 NetworkHandler.broadcast 广播 FunctionStatePacket。
 *
 * 设计说明：
 * - 执行 "/function true" 启用此 Mod 的规则改写功能；执行 "/function false" 后不再做规则改写。
 * - 除 game 外的其余子命令只在 enabled=true 时可用。
 */
public final class FunctionCommand {

    /**
     * Holds only static command handlers, so no instance is ever created.
     */
    private FunctionCommand() {}

    /**
     * The requires predicates read FunctionConfig each time Brigadier checks them, so toggling the
     * master switch changes which branches a source can use without registering the tree again.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Argument rules matter to the handlers: camera is limited to 0..3 by
        // IntegerArgumentType.integer(0, 3); showdeathmessages takes any single word and is
        // validated in its handler; coordinates can run on the bool alone or continue with display
        // oneself|camera, which passes a fixed mode string.
        dispatcher.register(
                Commands.m_82127_("function")
                        .requires(src -> src.m_6761_(2))

                        // 主开关 —— OP ≥ 2
                        .then(Commands.m_82127_("true").executes(FunctionCommand::enable))
                        .then(Commands.m_82127_("false").executes(FunctionCommand::disable))

                        // 友伤
                        .then(Commands.m_82127_("pvp")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FunctionCommand::setPvp)))

                        // 视角锁定：0=关 1=一人称 2=二人称 3=三人称
                        .then(Commands.m_82127_("camera")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("mode", IntegerArgumentType.integer(0, 3))
                                        .executes(FunctionCommand::setCamera)))

                        // 死亡聊天框提示
                        .then(Commands.m_82127_("showdeathmessages")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("mode", StringArgumentType.word())
                                        .executes(FunctionCommand::setShowDeathMessages)))

                        // 死亡旁观
                        .then(Commands.m_82127_("limit")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FunctionCommand::setLimit)))

                        // 游戏暂停 / 恢复（OP ≥ 2）
                        .then(Commands.m_82127_("game")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82127_("pause").executes(FunctionCommand::gamePause))
                                .then(Commands.m_82127_("continue").executes(FunctionCommand::gameContinue)))

                        // 披风显示开关
                        .then(Commands.m_82127_("cape")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FunctionCommand::setCape)))

                        // 伪单人模式开关
                        .then(Commands.m_82127_("simpleplayer")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FunctionCommand::setSimplePlayer)))

                        // 坐标显示开关（display 子命令切换自身坐标 / 视角所指方块坐标）
                        .then(Commands.m_82127_("coordinates")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FunctionCommand::setCoordinates)
                                        .then(Commands.m_82127_("display")
                                                .then(Commands.m_82127_("oneself")
                                                        .executes(c -> setCoordinatesDisplay(c, "oneself")))
                                                .then(Commands.m_82127_("camera")
                                                        .executes(c -> setCoordinatesDisplay(c, "camera"))))))

                        // 游戏时间显示开关（显示在经验条上方）
                        .then(Commands.m_82127_("time")
                                .requires(src -> FunctionConfig.get(src.m_81372_()).isEnabled())
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(FunctionCommand::setTime)))
        );
    }

    // ====================== 主开关 ======================

    private static int enable(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // enable and disable always use the level from server.m_129783_(), unlike the feature
        // setters, which prefer the sending player's level.
        FunctionConfig cfg = FunctionConfig.get(server.m_129783_());
        cfg.setEnabled(true);
        // With enabled true, applyMasterState turns showDeathMessages back on only if the stored
        // death-message mode is all; spectators and the pause flag are left alone.
        applyMasterState(server, true);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a规则改写模块已启用（pvp/视角/死亡提示/旁观/背包/坐标显示功能已恢复）"),
                true);
        // The result is 1 here and 0 in disable, so the command result reports the new switch
        // state rather than whether it ran.
        return 1;
    }

    private static int disable(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        FunctionConfig cfg = FunctionConfig.get(server.m_129783_());
        // The flag is stored before applyMasterState, so the packet that method broadcasts at its
        // end is built after every change has been made.
        cfg.setEnabled(false);
        // 关闭整个 mod 的规则改写
        applyMasterState(server, false);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§c规则改写模块已关闭（pvp/视角/死亡提示/旁观/背包/坐标显示功能已停用并还原）"),
                true);
        return 0;
    }

    /**
     * 把主开关 enabled 的当前值映射到相关的运行时状态：
     *   - 同步 showDeathMessages gamerule（仅 enabled 且死亡提示为 all 时开启）
     *   - enabled == false ：旁观者还原为默认游戏模式，并解除游戏暂停
     *
     * 最后广播 FunctionStatePacket 给所有客户端。
     */
    public static void applyMasterState(MinecraftServer server, boolean enabled) {
        // Called with the value just written by enable or disable; it reads the death-message mode
        // and pause flag from the same m_129783_ config.
        FunctionConfig cfg = FunctionConfig.get(server.m_129783_());
        // The gamerule is true only for both conditions: enabled with mode all gives true, enabled
        // with onlyop gives false, and disabled gives false whatever the mode.
        GameruleRegistry.setBool(server, "showDeathMessages", enabled && cfg.isDeathMessagesAll());

        // Only the disable path touches players; enabling never converts anyone back to spectator.
        if (!enabled) {
            // 取消死亡旁观：所有观察者恢复到世界默认游戏模式
            GameType def = server.m_130008_();
            // Every online player whose f_8941_.m_9290_() is SPECTATOR is switched to the
            // m_130008_ game type, whether or not this module made them a spectator.
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                if (p.f_8941_.m_9290_() == GameType.SPECTATOR) {
                    p.m_143403_(def);
                }
            }
            // 取消暂停：恢复玩家行动
            if (cfg.isGamePaused()) {
                // Runs only while paused, so onGameResumed and the notice are not sent when
                // nothing was paused.
                cfg.setGamePaused(false);
                PanelEventHandler.onGameResumed(server);
                // 给非 OP 玩家发送解冻通知
                for (ServerPlayer p : server.m_6846_().m_11314_()) {
                    // Players passing m_20310_(2) get no notice here; the message goes only to
                    // those failing that check.
                    if (!p.m_20310_(2)) {
                        p.m_213846_(Component.m_237113_("§a游戏已恢复（规则改写模块已关闭）"));
                    }
                }
            }
        }

        // 广播最新状态给所有客户端
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
    }

    // ====================== 死亡提示 ======================

    private static int setShowDeathMessages(CommandContext<CommandSourceStack> ctx) {
        String mode = StringArgumentType.getString(ctx, "mode");
        // The comparison is exact and case-sensitive, so a value such as ALL is rejected with
        // result 0 and the config and gamerule stay unchanged.
        if (!"all".equals(mode) && !"onlyop".equals(mode)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c用法：/function showdeathmessages <all|onlyop>"));
            return 0;
        }
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        boolean all = "all".equals(mode);

        // When m_230896_() gives null (the source is not a player), the config of
        // server.m_129783_() is used instead; the same fallback appears in every feature setter
        // below.
        FunctionConfig cfg = FunctionConfig.get(
                sender != null ? sender.m_284548_() : server.m_129783_());
        // The raw mode string is stored; applyMasterState later derives the gamerule from it
        // through isDeathMessagesAll.
        cfg.setDeathMessages(mode);

        // 联动 showDeathMessages gamerule：设为 all 时全员可见
        GameruleRegistry.setBool(server, "showDeathMessages", all);

        // The gamerule has already been set directly from the argument, so all turns it on and
        // onlyop turns it off straight away.
        ctx.getSource().m_288197_(
                () -> Component.m_237113_(all
                        ? "§a玩家死亡提示已对全员可见"
                        : "§a玩家死亡提示已改为仅管理员（OP）可见"),
                true);
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        // The result is 1 for all and 0 for onlyop, not an error code.
        return all ? 1 : 0;
    }

    private static int setPvp(CommandContext<CommandSourceStack> ctx) {
        boolean value = BoolArgumentType.getBool(ctx, "enabled");
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        // Only the stored flag changes; no player is updated in this method.
        cfg.setPvp(value);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_(value ? "§a已开启友伤（PVP）" : "§a已关闭友伤（PVP）"),
                true);
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return value ? 1 : 0;
    }

    // ====================== 视角锁定 ======================

    private static int setCamera(CommandContext<CommandSourceStack> ctx) {
        // Always within 0..3 because the argument type rejects other values before this handler
        // runs.
        int mode = IntegerArgumentType.getInteger(ctx, "mode");
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        cfg.setCameraMode(mode);
        // The same mapping is used for the feedback text, so 2 shows the second-person label.
        String desc = cameraDesc(mode);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a视角锁定已设置：" + desc),
                true);
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return 1;
    }

    /**
     * Any value other than 1, 2 or 3, including 0 or an out-of-range number, falls to the unlocked
     * label.
     */
    public static String cameraDesc(int mode) {
        switch (mode) {
            case 1:  return "§e第一人称";
            case 2:  return "§e第二人称";
            case 3:  return "§e第三人称";
            default: return "§e已解除锁定";
        }
    }

    // ====================== 死亡旁观 ======================

    private static int setLimit(CommandContext<CommandSourceStack> ctx) {
        boolean value = BoolArgumentType.getBool(ctx, "enabled");
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        cfg.setLimit(value);

        // Turning the flag on changes no current player here; it only stores the setting and
        // reports it.
        if (value) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a已开启死亡旁观：玩家死亡后将直接变为旁观模式"),
                    true);
        } else {
            // 关闭时，把所有当前的旁观者还原到默认游戏模式
            GameType def = server.m_130008_();
            // Same restore loop as applyMasterState: each current spectator is moved to the
            // m_130008_ game type.
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                if (p.f_8941_.m_9290_() == GameType.SPECTATOR) {
                    p.m_143403_(def);
                }
            }
            // The feedback names that game type using def.m_46405_().getString().
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a死亡旁观已关闭，旁观玩家已还原为" + def.m_46405_().getString()),
                    true);
        }
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return value ? 1 : 0;
    }

    // ====================== 游戏暂停 / 恢复 ======================

    /**
     * /function game pause  — (管理员) 暂停游戏：冻结非 OP 的玩家，并通知所有玩家
     */
    private static int gamePause(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        FunctionConfig cfg = FunctionConfig.get(server.m_129783_());

        // A second pause is refused with result 0, so onGamePaused is called only once for each
        // pause.
        if (cfg.isGamePaused()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c游戏已处于暂停状态"));
            return 0;
        }

        // The flag is stored before the hook runs, and the broadcast comes last, after players
        // have been notified.
        cfg.setGamePaused(true);
        PanelEventHandler.onGamePaused(server);

        // 通知所有玩家游戏已暂停
        Component msg = Component.m_237113_("§e游戏暂停中...");
        // Unlike the resume notice sent when disabling, this message reaches every online player,
        // OPs included.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            p.m_213846_(msg);
        }

        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a游戏已暂停，普通玩家已被冻结（OP 不受限制）"),
                true);
        // game has no isEnabled requirement, so a pause can still be started after the master
        // switch is off; applyMasterState clears it only at the moment of disabling.
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return 1;
    }

    /**
     * /function game continue — (管理员) 恢复游戏：解除非 OP 玩家冻结
     */
    private static int gameContinue(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        FunctionConfig cfg = FunctionConfig.get(server.m_129783_());

        // A resume without a pause returns 0 and does not call onGameResumed.
        if (!cfg.isGamePaused()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c游戏当前未暂停"));
            return 0;
        }

        cfg.setGamePaused(false);
        PanelEventHandler.onGameResumed(server);

        // 通知所有玩家游戏已恢复
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // A new component is built for each player here, while gamePause shares one instance.
            p.m_213846_(Component.m_237113_("§a游戏已恢复，你可以继续行动了"));
        }

        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a游戏已恢复，玩家行动限制已解除"),
                true);
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return 1;
    }

    // ====================== 披风显示开关 ======================

    /**
     * /function cape <true|false> —— (管理员) 披风显示开关
     * - true：取消隐藏设置，恢复所有在线玩家的披风显示
     * - false：强制隐藏所有在线玩家的披风
     */
    private static int setCape(CommandContext<CommandSourceStack> ctx) {
        boolean value = BoolArgumentType.getBool(ctx, "enabled");
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        // The config keeps the inverse: cape true stores capeHidden false, and cape false stores
        // capeHidden true.
        cfg.setCapeHidden(!value);

        if (!value) {
            // 强制隐藏所有玩家披风
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                // Each online player gets the notice through m_5661_ with true; no player data is
                // changed in this method.
                p.m_5661_(Component.m_237113_("§c该房间已强制关闭披风"), true);
            }
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a已强制隐藏所有玩家的披风"),
                    true);
        } else {
            // 恢复所有玩家披风显示
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                p.m_5661_(Component.m_237113_("§a披风显示已恢复"), true);
            }
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a已恢复所有玩家的披风显示"),
                    true);
        }
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        // The result follows the argument: 1 for showing capes and 0 for hiding them.
        return value ? 1 : 0;
    }

    private static int setSimplePlayer(CommandContext<CommandSourceStack> ctx) {
        boolean value = BoolArgumentType.getBool(ctx, "enabled");
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        // The config is written first, then SimplePlayerServerHandler is told the new value so the
        // change applies at once.
        cfg.setSimplePlayer(value);
        // 实时应用伪单人模式的开关变化
        SimplePlayerServerHandler.onSimplePlayerToggled(server, value);

        if (value) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a伪单人模式已开启：非 OP 玩家将看不到其他玩家、听不到其他玩家的声音和语音聊天，光影已锁定关闭"),
                    true);
        } else {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a伪单人模式已关闭，所有玩家恢复正常显示"),
                    true);
        }
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return value ? 1 : 0;
    }

    // ====================== 坐标显示 ======================

    private static int setCoordinates(CommandContext<CommandSourceStack> ctx) {
        // A null mode leaves the stored coordinates mode as it was and changes only the on/off
        // flag.
        return applyCoordinates(ctx, BoolArgumentType.getBool(ctx, "enabled"), null);
    }

    private static int setCoordinatesDisplay(CommandContext<CommandSourceStack> ctx, String mode) {
        return applyCoordinates(ctx, BoolArgumentType.getBool(ctx, "enabled"), mode);
    }

    /**
     * Shared by both coordinates forms; the mode, if given, is stored before the enabled flag.
     */
    private static int applyCoordinates(CommandContext<CommandSourceStack> ctx, boolean enabled, String mode) {
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        // A display mode given together with false is still stored, even though the feedback only
        // reports that the display is off.
        if (mode != null) {
            cfg.setCoordinatesMode(mode);
        }
        cfg.setCoordinatesEnabled(enabled);

        if (!enabled) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§c已关闭坐标显示"),
                    true);
        } else {
            // The label is read back from the config after any new mode was stored: coordinates
            // true display camera stores camera and then shows the block-target label.
            String desc = cfg.isCoordinatesCamera() ? "§e视角所指方块坐标" : "§e自身坐标";
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a已开启坐标显示：" + desc),
                    true);
        }
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        // The result is 1 when the display is on and 0 when it is off, whichever form was used.
        return enabled ? 1 : 0;
    }

    // ====================== 游戏时间显示 ======================

    private static int setTime(CommandContext<CommandSourceStack> ctx) {
        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer sender = ctx.getSource().m_230896_();
        FunctionConfig cfg = FunctionConfig.get(sender != null ? sender.m_284548_() : server.m_129783_());
        // Only the flag is stored; the broadcast below is the only thing that carries the change
        // to clients.
        cfg.setTimeEnabled(enabled);
        if (enabled) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§a已开启经验条上方的游戏时间显示"),
                    true);
        } else {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("§c已关闭游戏时间显示"),
                    true);
        }
        NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        return enabled ? 1 : 0;
    }
}
