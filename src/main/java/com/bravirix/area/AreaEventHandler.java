/*
 * Forge event hooks for the area selector. Left-clicking a block with it stores point 1 on the
 * server, and an attack on an entity with it is cancelled. Every 20 server ticks the handlers run
 * the AreaManager enter and leave scan. On login the player gets the current region snapshot. Each
 * handler swallows any Throwable, so a failing check never propagates into the event bus.
 */
package com.bravirix.area;

import com.bravirix.BravirixMod;
import com.bravirix.item.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 区域选择器交互事件处理。
 * <p>
 * 无权限拦截。
 * <ul>
 *   <li>{@link PlayerInteractEvent.LeftClickBlock}：设点1。</li>
 *   <li>{@link AttackEntityEvent}：手持区域选择器时取消攻击。</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = BravirixMod.MODID)
public final class AreaEventHandler {
    /**
     * Only the static handlers are used, so the class is never instantiated.
     */
    private AreaEventHandler() {
    }

    // ── 设点1：左键方块 ──────────────────────────────────────────────────────

    // 设点1：左键（双端取消以免真的挖方块）
    @SubscribeEvent
    public static void onLeftClickBlock(final PlayerInteractEvent.LeftClickBlock event) {
        // Runs on both sides. It cancels as soon as the selector check matches, so the block isn't
        // broken. It then returns when level.f_46443_ is set or the player isn't a ServerPlayer,
        // so setPoint runs only past both checks.
        try {
            final Level level = event.getLevel();
            if (level == null) {
                return;
            }
            final Player player = event.getEntity();
            // It returns only when both stack checks fail. A match in either of the two checked
            // stacks is enough to continue.
            if (!player.m_21205_().m_150930_(ModItems.AREA_SELECTOR.get())
                    && !player.m_21206_().m_150930_(ModItems.AREA_SELECTOR.get())) {
                return;
            }
            // Cancellation comes before the f_46443_ check, so the default handling is stopped in
            // both branches, not just the one that stores the point.
            event.setCanceled(true);
            if (level.f_46443_) {
                return;
            }
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }
            if (event.getPos() == null) {
                return;
            }
            // This writes KEY_P1 into the player's persistent data, shows a message and pushes a
            // fresh sync packet to that player.
            AreaManager.setPoint(serverPlayer, AreaManager.KEY_P1, event.getPos());
        } catch (final Throwable ignored) {
        }
    }

    // ── 攻击实体：双端取消，防止伤害 ──────────────────────────────────────────

    // 攻击实体也取消
    @SubscribeEvent
    public static void onAttackEntity(final AttackEntityEvent event) {
        try {
            // There is no side or player-type check here, so the attack is cancelled on whichever
            // side fires the event.
            final Player player = event.getEntity();
            if (player.m_21205_().m_150930_(ModItems.AREA_SELECTOR.get())
                    || player.m_21206_().m_150930_(ModItems.AREA_SELECTOR.get())) {
                event.setCanceled(true);
            }
        } catch (final Throwable ignored) {
        }
    }

    // ── 服务端每秒检测 ───────────────────────────────────────────────────────

    // 每20tick统计一次进入/离开
    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases. Only END is handled, so the scan
        // runs once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        try {
            MinecraftServer server = event.getServer();
            if (server == null) {
                return;
            }
            // This is the throttle. For example, a count of 40 passes and 41 returns, so regions
            // are scanned once every 20 ticks.
            if (server.m_129921_() % 20 != 0) {
                return;
            }
            AreaManager.tick(server);
        } catch (final Throwable ignored) {
        }
    }

    // ── 玩家登录 → 推送区域快照 ──────────────────────────────────────────────

    // 上线就给他现成的列表
    @SubscribeEvent
    public static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        try {
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                // The send is deferred through f_8924_.execute rather than done inside the login
                // handler. syncTo then builds the packet from the current occupancy and this
                // player's stored points.
                serverPlayer.f_8924_.execute(() -> AreaManager.syncTo(serverPlayer));
            }
        } catch (final Throwable ignored) {
        }
    }
}
