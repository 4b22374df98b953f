/*
 * Runs the server side of medkit charging: each onHold call, one per held tick, adds progress to a
 * per-player session. When the session reaches the configured charge time, completeHeal heals the
 * player and uses up a charge. onPlayerTick and onHurt end a session early and tell the client
 * with MedkitResultPacket. A session exists only while a charge is in progress, so any remove call
 * marks its end.
 */
package com.bravirix.panel;

import com.bravirix.item.MedkitItem;
import com.bravirix.network.NetworkHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 医疗包蓄力系统（服务端）。
 * <p>按住期间每个游戏 tick 累计一次进度，用 lastHoldTick 判断连续性；
 * 切到非医疗包/松开/受伤=中断。蓄满后治疗并扣减使用次数，给客户端推送
 * 1（完成）/2（中断）。</p>
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class MedkitSystem {

    public static final byte STATE_DONE = 1;
    public static final byte STATE_INTERRUPTED = 2;

    /**
     * Sessions keyed by player UUID. A ConcurrentHashMap is used because onHold and the tick and
     * hurt events can touch the same entries.
     */
    private static final Map<UUID, MedkitSession> SESSIONS = new ConcurrentHashMap<>();

    private static final class MedkitSession {
        int progress;              // 已累计 tick 数
        volatile long lastHoldTick; // 最近一次"按住"的游戏 tick
        /**
         * Starts at Long.MIN_VALUE so the first onHold always counts; after that, repeated calls
         * in the same game tick add progress only once.
         */
        long lastCountedTick = Long.MIN_VALUE; // 上次累计进度时的游戏 tick
    }

    private MedkitSystem() {
    }

    public static void onHold(ServerPlayer player) {
        // Removed, downed or unusable players are ignored, and no session is created for them.
        if (player.m_213877_() || DownedSystem.isDowned(player) || !usableContext(player)) {
            return;
        }

        // Checked before computeIfAbsent, so the start sound plays only when a new session begins.
        boolean fresh = !SESSIONS.containsKey(player.m_20148_());
        MedkitSession session = SESSIONS.computeIfAbsent(player.m_20148_(), key -> new MedkitSession());
        long now = player.m_284548_().m_46467_();
        // Refreshed on every call, even a repeat within the same tick, because onPlayerTick uses
        // it to detect that the player let go.
        session.lastHoldTick = now;
        if (fresh) {
            playMedkitHeal(player);
        }
        if (session.lastCountedTick != now) {
            session.lastCountedTick = now;
            session.progress++;
            FunctionConfig cfg = FunctionConfig.get(player.m_284548_());
            // Example: a charge of 3 seconds needs 60 progress, so the heal happens on the 60th
            // distinct game tick with a hold.
            if (session.progress >= cfg.getMedkitChargeSeconds() * 20) {
                // The session is removed before healing so onPlayerTick cannot send an interrupt
                // for a charge that has already finished.
                SESSIONS.remove(player.m_20148_());
                completeHeal(player, cfg);
            }
        }
    }

    /** 每个玩家 tick 末尾：若 lastHoldTick 距今太久或条件不满足，则中断读条。 */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side is handled, so this runs once per player tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        MedkitSession session = SESSIONS.get(player.m_20148_());
        if (session == null) return;
        long gap = player.m_284548_().m_46467_() - session.lastHoldTick;
        // A gap larger than 5 ticks counts as a release. Example: last hold at tick 100, check at
        // tick 106, gap 6, interrupted.
        if (gap > 5 || !usableContext(player)) {
            SESSIONS.remove(player.m_20148_());
            NetworkHandler.sendTo(player, new MedkitResultPacket(STATE_INTERRUPTED));
        }
    }

    private static void completeHeal(ServerPlayer player, FunctionConfig cfg) {
        ItemStack stack = player.m_21205_();
        // Checks the held item again, since it may have changed between the last hold and
        // completion.
        if (!(stack.m_41720_() instanceof MedkitItem)) {
            NetworkHandler.sendTo(player, new MedkitResultPacket(STATE_INTERRUPTED));
            return;
        }
        player.m_5634_(cfg.getMedkitHealAmount());
        // 使用次数递减；耗尽时销毁物品
        CompoundTag tag = stack.m_41784_();
        // currentUses falls back to the configured maximum for a stack without stored uses; with 1
        // use left, left becomes 0 and the stack is shrunk by one.
        int left = MedkitItem.currentUses(stack, cfg.getMedkitMaxUses()) - 1;
        if (left <= 0) {
            stack.m_41774_(1);
            player.m_5661_(Component.m_237113_("\u00a7c医疗包使用次数耗尽，已销毁。"), true);
        } else {
            // Remaining uses are stored on the stack under MedkitItem.K_USES, which
            // MedkitItem.currentUses reads back.
            tag.m_128405_(MedkitItem.K_USES, left);
        }
        // Calls m_38946_ on both menu fields after the stack has changed.
        player.f_36096_.m_38946_();
        player.f_36095_.m_38946_();
        player.m_5496_(SoundEvents.f_12216_.get(), 0.8f, 1.5f);
        // Sent only after the heal and the use count update have been applied.
        NetworkHandler.sendTo(player, new MedkitResultPacket(STATE_DONE));
    }

    private static void playMedkitHeal(ServerPlayer player) {
        player.m_5496_(SoundEvents.f_11675_, 0.6f, 1.1f);
    }

    /** 受伤立即中断。 */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Any hurt event on a player with an active charge ends it; players without a session get
        // no packet.
        if (SESSIONS.remove(player.m_20148_()) != null) {
            NetworkHandler.sendTo(player, new MedkitResultPacket(STATE_INTERRUPTED));
        }
    }

    /**
     * Shared by onHold and onPlayerTick: the feature must be on, the player not downed, holding a
     * MedkitItem in the main hand, and below max health. Full health therefore both blocks a start
     * and interrupts a charge in progress.
     */
    private static boolean usableContext(ServerPlayer player) {
        FunctionConfig cfg = FunctionConfig.get(player.m_284548_());
        if (!cfg.isMedkitEnabled() || DownedSystem.isDowned(player)) return false;
        if (!(player.m_21205_().m_41720_() instanceof MedkitItem)) return false;
        return player.m_21223_() < player.m_21233_();
    }
}
