/*
 * Server-side Forge handlers that register every mod command, enforce the game-pause freeze and
 * apply the FunctionConfig switches. A pause starts with onGamePaused, which records non-OP
 * players in frozenPositions. onPlayerTick then pins each player to the recorded point, while the
 * attack, interaction, block-break, item-use and pickup handlers consult isFrozen and cancel the
 * action. Login sends each client its config, downed state, OP level, join text and Day state, and
 * adds the player to a pause that is already running. Other handlers route death messages, block
 * friendly fire, switch players to spectator on respawn and open another player's inventory on a
 * sneak-click.
 */
package com.bravirix.panel;

import com.bravirix.camera.ShakerCommand;
import com.bravirix.command.RandomTeamCommand;
import com.bravirix.day.DayCommand;
import com.bravirix.day.DayPacket;
import com.bravirix.day.DayState;
import com.bravirix.fakeplayer.FakePlayerCommand;
import com.bravirix.health.HealthCommand;
import com.bravirix.help.HelpCommand;
import com.bravirix.html.HtmlCommand;
import com.bravirix.music.MusicCommand;
import com.bravirix.network.NetworkHandler;
import com.bravirix.playercard.CustomIdCommand;
import com.bravirix.playercard.PlayerCardCommand;
import com.bravirix.playercard.PlayerCardManager;
import com.bravirix.prizepool.PrizePoolCommand;
import com.bravirix.properties.PropertiesCommand;
import com.bravirix.resource.ResourceCommand;
import com.bravirix.rummage.RummageCommand;
import com.bravirix.skin.SkinCommand;
import com.bravirix.snapshot.SnapshotCommand;
import com.bravirix.soundeffect.SoundEffectCommand;
import com.bravirix.time.TimeCommand;
import com.bravirix.timer.TimerCommand;
import com.bravirix.vote.VoteCommand;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 面板相关事件处理器与命令注册。
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class PanelEventHandler {

    private PanelEventHandler() {}

    // ==================== 游戏暂停：玩家位置锁定 ====================

    /** 记录每个玩家在游戏暂停时的位置 */
    private static final Map<UUID, Vec3> frozenPositions = new ConcurrentHashMap<>();

    /**
     * 暂停游戏时调用：锁定所有非 OP 玩家位置。
     * 玩家：记录位置并施加效果，每 tick 检查偏移自动恢复。
     */
    public static void onGamePaused(MinecraftServer server) {
        // Clearing first drops entries left from an earlier pause, so every player is recorded
        // where they stand now.
        frozenPositions.clear();

        // 记录所有非 OP 玩家的位置
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // Players passing the m_20310_(2) check, which the code treats as OP, are left free
            // and get no entry.
            if (!p.m_20310_(2)) {
                frozenPositions.put(p.m_20148_(),
                        new Vec3(p.m_20185_(), p.m_20186_(), p.m_20189_()));
                // The f_19610_ effect lasts 200 ticks, with particles and icon hidden.
                // onPlayerTick renews it while the pause lasts.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0, false, false, false));
            }
        }
    }

    /** 游戏恢复时调用：解除所有冻结。 */
    public static void onGameResumed(MinecraftServer server) {
        // onPlayerTick stops pinning only when FunctionConfig reports no pause. While the config
        // still reports one, this now-empty map is simply refilled with current positions.
        frozenPositions.clear();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (!p.m_20310_(2)) {
                // Only non-OP players received the effect, so only they have it removed.
                p.m_21195_(MobEffects.f_19610_);
            }
        }
    }

    /** 检查玩家是否因游戏暂停而被冻结（非 OP 且暂停中）。 */
    private static boolean isFrozen(Player player) {
        if (player instanceof ServerPlayer sp) {
            if (sp.m_20310_(2)) return false; // OP 免疫
            // Being frozen depends on the live config flag, not on frozenPositions. A player
            // therefore counts as frozen even before onPlayerTick has recorded a position for
            // them.
            return FunctionConfig.get(sp.m_284548_()).isGamePaused();
        }
        // Any Player that is not a ServerPlayer is never treated as frozen.
        return false;
    }

    // ==================== 命令注册 ====================
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Every mod command is added to the same dispatcher in this one event, so a command not
        // listed here does not exist in game.
        MenuCommand.register(dispatcher);
        FunctionCommand.register(dispatcher);
        PlayerCardCommand.register(dispatcher);
        PropertiesCommand.register(dispatcher);
        InvSeeCommand.register(dispatcher);
        ToastCommand.register(dispatcher);
        JoinLeaveCommand.register(dispatcher);
        MusicCommand.register(dispatcher);
        ShakerCommand.register(dispatcher);
        SoundEffectCommand.register(dispatcher);
        ResourceCommand.register(dispatcher);
        TimerCommand.register(dispatcher);
        SkinCommand.register(dispatcher);
        TimeCommand.register(dispatcher);
        HealthCommand.register(dispatcher);
        CustomIdCommand.register(dispatcher);
        SnapshotCommand.register(dispatcher);
        HelpCommand.register(dispatcher);
        RummageCommand.register(dispatcher);
        RandomTeamCommand.register(dispatcher);
        FakePlayerCommand.register(dispatcher);
        HtmlCommand.register(dispatcher);
        PrizePoolCommand.register(dispatcher);
        DayCommand.register(dispatcher);
        VoteCommand.register(dispatcher);
    }

    // ==================== 玩家登录=================================
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The OP level is sent only as 2 or 0, never as the exact permission value, so
        // OpLevelPacket's single byte is always enough.
        if (event.getEntity() instanceof ServerPlayer player) {
            // 同步功能配置给客户端
            NetworkHandler.sendTo(player, FunctionStatePacket.create(player.f_8924_));
            // 同步倒地/死亡状态（玩家重新加入时不丢失）
            NetworkHandler.sendTo(player, DownedStatePacket.create(player.f_8924_));
            // 初始化倒地状态
            NetworkHandler.sendTo(player, new DownedStatusPacket(false, 10.0f));
            // 同步 OP 等级
            NetworkHandler.sendTo(player,
                    new OpLevelPacket(player.m_20310_(2) ? 2 : 0));
            // 同步入队/离队文字
            FunctionConfig config = FunctionConfig.get(player.m_284548_());
            // The join text is read from the player's own level config, the same source the pause
            // check below uses.
            JoinLeavePacket.send(player, config.getJoinTitle());
            // 同步 Day 状态
            DayState dayState =
                    DayState.get(player.f_8924_);
            NetworkHandler.sendTo(player, new DayPacket(
                    dayState.isEnabled(), dayState.getDay()));
            // 新加入的玩家若游戏正在暂停中，自动冻结
            if (FunctionConfig.get(player.m_284548_()).isGamePaused()
                    && !player.m_20310_(2)) {
                // A player who joins mid-pause was offline when onGamePaused ran. They are
                // recorded, given the effect and told about the pause here, instead of waiting for
                // onPlayerTick to record them.
                frozenPositions.put(player.m_20148_(),
                        new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0, false, false, false));
                player.m_213846_(
                        Component.m_237113_("§e游戏暂停中..."));
            }
        }
    }

    // ==================== 玩家登出（清理 frozenPositions） ====================
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Dropping the entry means a player who returns during the same pause is pinned at
            // their new login position rather than the old one.
            frozenPositions.remove(player.m_20148_());
        }
    }

    // ==================== 位置锁定：每 tick 冻结非 OP 玩家位置 ====================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase acts, so the pin runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        if (!FunctionConfig.get(player.m_284548_()).isGamePaused()) return;
        // These two returns repeat isFrozen's test inline.
        if (player.m_20310_(2)) return;

        // 每 100 tick 重新施加效果
        if (player.f_19797_ % 100 == 0) {
            // The 200-tick effect is renewed whenever f_19797_ is a multiple of 100, which leaves
            // about 100 ticks of overlap so it does not lapse mid-pause.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0, false, false, false));
        }

        Vec3 pos = frozenPositions.get(player.m_20148_());
        // A missing entry, such as one emptied by onGameResumed while the config still reports a
        // pause, is filled from the current position. Pinning then starts on the next tick.
        if (pos == null) {
            // 尚未记录位置时在此补录
            frozenPositions.put(player.m_20148_(),
                    new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()));
            return;
        }

        // 强制零速度
        player.m_20256_(Vec3.f_82478_);

        // 如果偏移超过 0.01 格，传送回记录位置
        double dx = player.m_20185_() - pos.f_82479_;
        double dy = player.m_20186_() - pos.f_82480_;
        double dz = player.m_20189_() - pos.f_82481_;
        if (dx * dx + dy * dy + dz * dz > 0.0001) {
            // Teleporting only past the threshold avoids a position reset every tick for tiny
            // differences. Velocity has already been zeroed above.
            player.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }
    }



    // ==================== 服务器启动：同步 gameRule 到游戏内 ====================
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        FunctionConfig config = FunctionConfig.get(server.m_129783_());
        boolean functionEnabled = config.isEnabled();
        // showDeathMessages: 仅在总开关和死亡消息都开时为 true
        boolean showDeathMsg = functionEnabled && config.isDeathMessagesAll();
        // The vanilla gamerule is derived at startup. If the switch is enabled but
        // deathMessagesAll is off, the result is false, and onLivingDeath then delivers messages
        // itself.
        GameruleRegistry.setBool(server, "showDeathMessages", showDeathMsg);
        PlayerCardManager.applyEffectiveState(server);
        // 强制重置：总开关关闭但存档里保存了"暂停中"时，取消暂停
        if (!functionEnabled && config.isGamePaused()) {
            config.setGamePaused(false);
        }
        // 初始化入队离队文字缓存
        JoinLeavePacket.updateServerCache(config.getJoinTitle());
    }

    // ==================== 死亡消息：管理员关闭时只对 OP 显示 ====================
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer dead)) return;
        ServerLevel level = dead.m_284548_();
        // With the master switch off, death messages are left to the vanilla gamerule alone.
        if (!FunctionConfig.get(level).isEnabled()) return;
        // 总开关开且死亡消息开：让原版消息正常显示
        if (FunctionConfig.get(level).isDeathMessagesAll()) return;
        // 原版 showDeathMessages 开启时由原版正常发送，不需要我们处理
        if (level.m_46469_().m_46207_(GameRules.f_46142_)) return;
        // 原版消息已关闭，改为只对死者和 OP 显示
        Component deathMessage = dead.m_21231_().m_19293_();
        MinecraftServer server = level.m_7654_();
        // 发给死者自己（让死者看到）：排在原版随后发出的空消息之后，死亡界面显示最后一条
        server.m_6937_(new TickTask(server.m_129921_(), () -> dead.f_8906_.m_9829_(
                new ClientboundPlayerCombatKillPacket(
                        dead.m_19879_(), deathMessage))));
        // 只对 OP 显示
        // The dead player gets the message through the packet above. The loop
        // therefore skips them and sends chat to every other player passing the m_20310_(2) check.
        for (ServerPlayer viewer : server.m_6846_().m_11314_()) {
            if (viewer != dead && viewer.m_20310_(2)) {
                viewer.m_213846_(deathMessage);
            }
        }
    }

    // ==================== PVP 切断：友伤时攻击者取消攻击动作 ====================
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only player-on-player hits are handled: both source and victim must be ServerPlayers,
        // and hitting oneself is ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        if (!(event.getEntity() instanceof ServerPlayer victim) || attacker == victim) return;
        // 暂停状态：取消攻击
        if (isFrozen(attacker)) {
            // The pause check comes before the master switch, so a frozen player cannot attack
            // even when the panel functions are disabled.
            event.setCanceled(true);
            attacker.m_5661_(
                    Component.m_237113_("§7游戏暂停中，你无法行动"), true);
            return;
        }
        // With the master switch off, or PVP allowed, the attack proceeds untouched.
        if (!FunctionConfig.get(attacker.m_284548_()).isEnabled()) return;
        if (FunctionConfig.get(attacker.m_284548_()).isPvp()) return;
        // PVP 已关闭：取消攻击
        event.setCanceled(true);
        attacker.m_5661_(
                Component.m_237113_("§7友伤已被关闭"), true);
    }

    // ==================== 限制：死亡后自动进入旁观模式（总开关开 + 限制开） ====================
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // 从末地返回时不处理
        if (event.isEndConquered()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!FunctionConfig.get(player.m_284548_()).isEnabled()) return;
        if (!FunctionConfig.get(player.m_284548_()).isLimit()) return;
        // 重生后切换旁观模式
        MinecraftServer server = player.f_8924_;
        // The switch to spectator is queued on the server thread rather than made inside the
        // respawn event, so it runs after respawn handling ends. The m_213877_ check drops the
        // change if it is true by then.
        server.execute(() -> {
            if (player.m_213877_()) return;
            player.m_143403_(GameType.SPECTATOR);
            player.m_213846_(
                    Component.m_237113_("§e你已死亡，现为旁观模式（由管理员开启死亡旁观限制）"));
        });
    }

    // ==================== 窃取：玩家右键实体（需潜行 + 总开关 + 窃取开）====================
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // The m_5776_ and main-hand checks let each click through once, so the off-hand event for
        // the same click is ignored.
        if (event.getLevel().m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer viewer)) return;
        // 暂停状态：取消所有交互（含潜行窃取），不触发 GUI
        if (isFrozen(viewer)) {
            event.setCanceled(true);
            viewer.m_5661_(
                    Component.m_237113_("§7游戏暂停中，你无法行动"), true);
            return;
        }
        if (!(event.getTarget() instanceof ServerPlayer target)) return;
        if (target == viewer) return;
        // Opening another inventory needs m_6144_, the master switch and the invsee switch, all
        // true, tested in that order.
        if (!viewer.m_6144_()) return;
        if (!FunctionConfig.get(viewer.m_284548_()).isEnabled()) return;
        if (!FunctionConfig.get(viewer.m_284548_()).isInvsee()) return;
        InvSeeOpenPacket.send(viewer, target, true);
        // Cancelling with SUCCESS stops the normal interaction with the target once the inventory
        // packet has been sent.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    // ==================== 暂停：阻止方块破坏 ====================
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (isFrozen(event.getPlayer())) {
            // A frozen player's block break is cancelled outright.
            event.setCanceled(true);
        }
    }

    // ==================== 暂停：阻止右键方块交互 ====================
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (isFrozen(event.getEntity())) {
            // Both results are set to DENY instead of cancelling the event, so neither the block
            // reacts nor the held item is used.
            event.setUseItem(Event.Result.DENY);
            event.setUseBlock(Event.Result.DENY);
        }
    }

    // ==================== 暂停：阻止使用物品 ====================
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (isFrozen(event.getEntity())) {
            // Item use from the air is cancelled for frozen players.
            event.setCanceled(true);
        }
    }

    // ==================== 暂停：阻止拾取物品 ====================
    @SubscribeEvent
    public static void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        if (isFrozen(event.getEntity())) {
            // 取消拾取：把物品放回地面
            Player player = event.getEntity();
            ItemStack stack = event.getStack();
            // The pickup has already happened when this fires, and the event's stack is a copy of
            // what was picked up. That many matching items are taken back out of the inventory and
            // the copy is dropped again; an empty one is skipped because there is nothing to return.
            if (!stack.m_41619_()) {
                int left = stack.m_41613_();
                for (int i = 0; i < player.m_150109_().m_6643_() && left > 0; i++) {
                    ItemStack s = player.m_150109_().m_8020_(i);
                    if (ItemStack.m_150942_(s, stack)) { int n = Math.min(left, s.m_41613_()); s.m_41774_(n); left -= n; }
                }
                player.m_36176_(stack, false);
            }
        }
    }
}
