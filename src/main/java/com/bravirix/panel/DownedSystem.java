/*
 * Keeps a player alive in a "downed" state after a lethal hit, lets another player revive them
 * through repeated hold calls, and turns player deaths into corpse entities that carry the drops.
 * Per-player downed state lives in the player's persistent NBT under the K_* keys, while running
 * rescues live in RESCUE_SESSIONS, keyed by rescuer UUID. onHurt enters the state, onPlayerTick
 * enforces it and advances rescues, and death, respawn and logout clear it. Clients are updated
 * with DownedStatusPacket for the player's own state and with DownedSyncPacket broadcasts of all
 * downed entity IDs. Corpses take two events: onDeath spawns one and parks it in PENDING_DROPS,
 * and onDrops later fills it and cancels the normal drops.
 */
package com.bravirix.panel;

import com.bravirix.entity.CorpseEntity;
import com.bravirix.entity.ModEntities;
import com.bravirix.network.NetworkHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 倒地 / 救援 / 死亡遗体。
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class DownedSystem {

    public static final boolean CORPSE_FEATURES_ENABLED = true;

    /**
     * Keys in the player's persistent data. K_DOWNED is the flag (positive means downed), K_COUNT
     * counts downs in the current life, and K_DEADLINE is the absolute game time of auto-death.
     * K_PAUSE and K_PAUSE_REMAINING hold a frozen countdown while a rescue is running.
     */
    private static final String K_DOWNED = "XqDowned";
    private static final String K_COUNT = "XqDownedCount";
    private static final String K_HEALTH = "XqDownedHealth";
    private static final String K_DEADLINE = "XqDownedDeadline";
    private static final String K_PAUSE = "XqDownedPause";
    private static final String K_PAUSE_REMAINING = "XqDownedPauseRemaining";

    /** 救援需持续长按约 10 秒（200 tick）。 */
    private static final int REVIVE_TICKS = 200;
    /**
     * Checked against rescuer.m_20270_(tp) both when a hold arrives and on every rescue tick, so
     * moving past 4.5 mid-rescue breaks the session.
     */
    private static final float RESCUE_RANGE = 4.5F;

    /**
     * One rescuer's state: targetId is the downed player's entity ID, progress counts valid ticks
     * toward REVIVE_TICKS, and lastHoldTick is the game time of the latest onRescueHold call. Only
     * lastHoldTick is volatile.
     */
    private static final class RescueSession {
        int targetId;
        int progress;
        volatile long lastHoldTick;
        RescueSession(int targetId) { this.targetId = targetId; }
    }

    /** 救援会话：以【救援者】UUID 为键（谁在救援谁）。 */
    private static final Map<UUID, RescueSession> RESCUE_SESSIONS = new ConcurrentHashMap<>();
    private static final Logger CORPSE_LOG = LoggerFactory.getLogger("XQ-Corpse");
    /**
     * Cap applied when entering the downed state and again on every downed tick; it is also the
     * maximum sent to the client in DownedStatusPacket.
     */
    private static final float DOWNED_MAX_HEALTH = 10F;
    private static final float REVIVE_HEALTH = 4F;

    /** 死亡时已生成、待装入掉落物的遗体：以【死者】UUID 为键，由 LivingDropsEvent 装入。 */
    private static final Map<UUID, CorpseEntity> PENDING_DROPS = new ConcurrentHashMap<>();
    /**
     * Server tick count used only by onServerTick for its every-100-ticks sweep of PENDING_DROPS.
     */
    private static int tickCounter = 0;

    private DownedSystem() {}

    /** 广播当前所有倒地玩家的实体 ID 列表（可排除一名玩家）。 */
    public static void broadcastDownedSync(MinecraftServer server, ServerPlayer exclude) {
        // The array is sized for all players and filled only with those that pass the filter, then
        // trimmed. Example: 5 online and 2 downed gives ids.length 5, n = 2, and a packet with 2
        // IDs.
        List<ServerPlayer> list = server.m_6846_().m_11314_();
        int[] ids = new int[list.size()];
        int n = 0;
        for (ServerPlayer p : list) {
            if (p != exclude && !p.m_213877_() && isDowned(p)) ids[n++] = p.m_19879_();
        }
        NetworkHandler.broadcast(server, new DownedSyncPacket(Arrays.copyOf(ids, n)));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        // A joining player has no list yet, so the full list is broadcast to everyone, including
        // them.
        if (event.getEntity() instanceof ServerPlayer p) broadcastDownedSync(p.f_8924_, null);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            // 下线：结束其救援会话，被救者恢复计时，并广播
            RescueSession s = RESCUE_SESSIONS.remove(p.m_20148_());
            // The session is removed before this check so that releaseTarget's scan no longer
            // finds it. Otherwise the target's timer would never resume.
            if (s != null && p.m_9236_().m_6815_(s.targetId) instanceof ServerPlayer tp && isDowned(tp)) {
                releaseTarget(tp);
            }
            // The leaving player is excluded, since they are about to go away.
            broadcastDownedSync(p.f_8924_, p);
        }
    }

    /** 判断玩家是否处于倒地状态。 */
    public static boolean isDowned(ServerPlayer p) {
        // completeRevive, onDeath and onRespawn remove this key rather than set it to zero; an
        // absent key reads as not downed.
        return p.getPersistentData().m_128451_(K_DOWNED) > 0;
    }

    /* ================= 倒地状态同步 ================= */

    /** 以 DownedStatusPacket 把该玩家自身的倒地状态/剩余秒数推给客户端。 */
    private static void syncDownedStatus(ServerPlayer p) {
        boolean downed = isDowned(p);
        int remaining = 0;
        if (downed) {
            CompoundTag d = p.getPersistentData();
            long left;
            // While paused, the frozen snapshot is used; otherwise the remaining time is the
            // deadline minus the current game time.
            if (d.m_128451_(K_PAUSE) == 1) {
                left = d.m_128454_(K_PAUSE_REMAINING);
            } else {
                left = d.m_128454_(K_DEADLINE) - p.m_284548_().m_46467_();
            }
            // Ticks are turned into whole seconds, rounding up. Example: 21 ticks left gives
            // ceil(1.05) = 2, so the client shows 0 only when no ticks remain.
            remaining = left <= 0L ? 0 : (int) Math.ceil(left / 20.0);
        }
        NetworkHandler.sendTo(p, new DownedStatusPacket(downed, DOWNED_MAX_HEALTH, remaining));
    }

    /** 设置最大生命值基础值，当前血量超出时一并下调。 */
    private static void setMaxHealth(ServerPlayer p, float value) {
        AttributeInstance attr = p.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            attr.m_22100_(value);
            // Lowering the cap alone would leave the current value above it, so that value is cut
            // down too. Raising the cap, as with 20 on revive, leaves the current value as it is.
            if (p.m_21223_() > value) p.m_21153_(value);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (p.m_7500_() || p.m_5833_()) return;   // 创造/旁观模式不处理

        FunctionConfig cfg = FunctionConfig.get(p.m_284548_());

        // 已倒地：照常扣血，并记录倒地血量
        if (isDowned(p)) {
            if (event.getAmount() > 0) {
                float newHp = p.m_21223_() - event.getAmount();
                // Example: 3 left and 5 damage. The amount becomes 3, so the hit lands exactly at
                // 0, and K_HEALTH records 0; death follows in enforceDowned on the next player
                // tick.
                if (newHp <= 0F) {
                    event.setAmount(p.m_21223_()); // 扣到 0 后由 enforceDowned 处理死亡
                    p.getPersistentData().m_128350_(K_HEALTH, 0F);
                } else {
                    p.getPersistentData().m_128350_(K_HEALTH, newHp);
                }
            }
            // Downed players never enter the downed state again, and the config switch does not
            // apply to them.
            return;
        }
        if (!cfg.isDownedEnabled()) return; // 关开关：不拦截，原版死亡

        float after = p.m_21223_() - event.getAmount();
        // Example: 6 current and 4 damage gives 2, a normal hit that returns here. 6 current and 6
        // damage gives 0, which is lethal and continues below.
        if (after > 0F) return; // 非致命伤害

        // 主手持不死图腾：交给原版处理
        ItemStack mainhand = p.m_21120_(InteractionHand.MAIN_HAND);
        if (mainhand.m_150930_(Items.f_42747_)) return;

        CompoundTag d = p.getPersistentData();
        int count = d.m_128451_(K_COUNT);
        // K_COUNT is reset only by onRespawn. With a max of 3, downs 1 to 3 store counts 1 to 3,
        // and the fourth lethal hit in the same life is handled as normal damage.
        if (count >= cfg.getDownedMaxCount()) return; // 达到上限：不再倒地，按原版伤害处理

        // 致命且允许入倒地：取消伤害，进入倒地
        event.setAmount(0F);
        // The hit is absorbed by zeroing its amount; enterDowned then sets the value to the cap.
        enterDowned(p, cfg, count + 1);
    }

    /** 倒地期间禁止一切治疗。 */
    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p)) {
            event.setCanceled(true);
        }
    }

    /**
     * The flag and count are written first, so isDowned is already true when the sync calls at the
     * end run. Deadline example: 60 seconds at game time 1000 gives 1000 + 1200 = 2200.
     */
    private static void enterDowned(ServerPlayer p, FunctionConfig cfg, int newCount) {
        CompoundTag d = p.getPersistentData();
        d.m_128405_(K_DOWNED, 1);
        d.m_128405_(K_COUNT, newCount);
        // 血量与上限都降为 10（5 颗心）
        p.m_21153_(DOWNED_MAX_HEALTH);
        setMaxHealth(p, DOWNED_MAX_HEALTH);
        d.m_128350_(K_HEALTH, DOWNED_MAX_HEALTH);
        // 自动死亡时限：按配置
        d.m_128356_(K_DEADLINE, p.m_284548_().m_46467_() + cfg.getDownedAutoDeathSeconds() * 20L);

        String name = p.m_7755_().getString();
        p.f_8924_.m_6846_().m_240416_(
                Component.m_237113_("§e" + name + " §f倒下了！§7准星对准他并长按 F 键 10 秒即可救助（第 " + newCount + "/"
                        + cfg.getDownedMaxCount() + " 次倒地，" + cfg.getDownedAutoDeathSeconds() + " 秒后自动死亡）"), false);
        p.m_5661_(Component.m_237113_(
                "§c你倒下了，剩余 5 颗心，" + cfg.getDownedAutoDeathSeconds() + " 秒后无人救助将死亡…"), false);
        syncDownedStatus(p); // 推送本人倒地状态
        broadcastDownedSync(p.f_8924_, null); // 广播最新倒地列表
    }

    /* ================= 倒地期间的每 tick 处理 ================= */

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server-side players is handled. tickRescue runs for every player
        // because any player may own a rescue session as rescuer.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        if (isDowned(p)) enforceDowned(p);
        // 救援者会话推进：无论救援者自己是否倒地都继续跑（若自己也倒地会中断救援）
        tickRescue(p);
    }

    /** 倒地期间的每 tick 强制：减速移动 + 缓慢效果 + 夹紧血量 + 血量归零或超时则死亡 + 每秒同步剩余时间。 */
    private static void enforceDowned(ServerPlayer p) {
        // 1) 限制移动：水平速度大幅衰减 + 缓慢效果
        Vec3 mv = p.m_20184_();
        // The first and third velocity components are scaled by 0.06 each tick, so 0.5 drops to
        // 0.03; the second component is kept.
        p.m_20334_(mv.f_82479_ * 0.06, mv.f_82480_, mv.f_82481_ * 0.06);
        // Reapplied every tick with a 40-tick duration and amplifier 4, so the effect cannot run
        // out while the player stays downed.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4, false, false));

        // 2) 血量夹在倒地上限以内
        if (p.m_21223_() > DOWNED_MAX_HEALTH) p.m_21153_(DOWNED_MAX_HEALTH);

        // 3) 倒地期间血量被打空：直接死亡
        if (p.m_21223_() <= 0F && !p.m_213877_()) {
            p.m_213846_(Component.m_237113_("§c你因伤重不治死亡。"));
            p.m_6074_();
            return;
        }

        CompoundTag d = p.getPersistentData();
        // While paused, the deadline is not checked at all. A deadline of 0 never triggers because
        // of the deadline > 0 guard.
        if (d.m_128451_(K_PAUSE) == 0) {
            long deadline = d.m_128454_(K_DEADLINE);
            if (deadline > 0 && p.m_284548_().m_46467_() >= deadline) {
                // Zeroed before m_6074_, so the deadline > 0 guard skips this branch if it runs
                // again before onDeath removes the key.
                d.m_128356_(K_DEADLINE, 0L);
                p.m_213846_(Component.m_237113_("§c你因倒地过久无人救助死亡。"));
                p.m_6074_();
                return;
            }
        }
        // 每 20 tick 重新推送一次剩余秒数（救援暂停时为冻结快照）
        if (p.f_19797_ % 20 == 0) syncDownedStatus(p);
    }

    /** 救援者长按时调用：对准倒地目标并在范围内则开启或续上救援会话。 */
    public static void onRescueHold(ServerPlayer rescuer, int targetId) {
        // Preconditions in order: the rescuer is usable and not downed, the target is another
        // server player, the target is downed, and the target is within RESCUE_RANGE. Failing any
        // of them does nothing, so an existing session is left for tickRescue to expire.
        if (rescuer.m_213877_() || isDowned(rescuer)) return; // 倒地者自己救不了人
        if (!(rescuer.m_9236_().m_6815_(targetId) instanceof ServerPlayer tp) || tp == rescuer) return;
        if (!isDowned(tp)) return;
        if (rescuer.m_20270_(tp) > RESCUE_RANGE) return;
        // The first hold creates a session with progress 0. Later holds on the same target only
        // refresh lastHoldTick, so progress keeps building across consecutive holds.
        RescueSession s = RESCUE_SESSIONS.computeIfAbsent(rescuer.m_20148_(), k -> new RescueSession(targetId));
        if (s.targetId != targetId) {
            Entity old = rescuer.m_9236_().m_6815_(s.targetId);
            s.targetId = targetId;
            s.progress = 0; // 换了目标才清零；同一目标的持续长按不回退进度
            // The old target is released only after targetId has changed. Otherwise releaseTarget
            // would still find this session and skip resuming that target's timer.
            if (old instanceof ServerPlayer otp && isDowned(otp)) releaseTarget(otp);
        }
        // tickRescue requires now - lastHoldTick <= 1. Example: hold at time 100 is valid at 101
        // but not at 102, which cancels the rescue.
        s.lastHoldTick = rescuer.m_284548_().m_46467_();
    }

    private static void tickRescue(ServerPlayer rescuer) {
        RescueSession s = RESCUE_SESSIONS.get(rescuer.m_20148_());
        if (s == null) return;
        long now = rescuer.m_284548_().m_46467_();
        Entity t = rescuer.m_9236_().m_6815_(s.targetId);
        ServerPlayer tp = t instanceof ServerPlayer sp ? sp : null;
        // The session breaks if the target is gone or no longer downed, the rescuer is downed, the
        // pair is out of range, or no hold arrived within the last tick.
        boolean valid = tp != null && isDowned(tp) && !isDowned(rescuer)
                && rescuer.m_20270_(tp) <= RESCUE_RANGE
                && now - s.lastHoldTick <= 1L;
        if (!valid) {
            RESCUE_SESSIONS.remove(rescuer.m_20148_());
            if (tp != null && isDowned(tp)) releaseTarget(tp); // 中断：恢复被救者倒地计时
            // 已救援满 1 秒才提示中断，否则只清空提示
            if (s.progress >= 20) {
                rescuer.m_5661_(Component.m_237113_("§c救助已中断，进度已重置。"), true);
            } else {
                rescuer.m_5661_(Component.m_237113_(""), true);
            }
            return;
        }
        // 首次进入救援时暂停被救者的死亡计时；进度提示每 20 tick 刷新一次
        if (s.progress == 0) pauseDeathTimer(tp);
        s.progress++;
        if (s.progress % 20 == 0) {
            // Example: progress 60 gives 60 * 100 / 200 = 30. Messages go out at 20, 40 ... 200,
            // which is 10% steps.
            int pct = s.progress * 100 / REVIVE_TICKS;
            rescuer.m_5661_(Component.m_237113_("§e正在救助 " + tp.m_7755_().getString()
                    + "… " + pct + "%"), true);
            tp.m_5661_(Component.m_237113_("§a" + rescuer.m_7755_().getString()
                    + " 正在救你… " + pct + "%"), true);
        }
        if (s.progress >= REVIVE_TICKS) {
            RESCUE_SESSIONS.remove(rescuer.m_20148_());
            rescuer.m_5661_(Component.m_237113_(""), true);
            completeRevive(rescuer, tp);
        }
    }

    /**
     * Every downed key except K_COUNT is removed, so revived downs still count toward the limit
     * until respawn.
     */
    private static void completeRevive(ServerPlayer rescuer, ServerPlayer tp) {
        CompoundTag td = tp.getPersistentData();
        td.m_128473_(K_DOWNED);
        td.m_128473_(K_HEALTH);
        td.m_128473_(K_DEADLINE);
        td.m_128473_(K_PAUSE);
        td.m_128473_(K_PAUSE_REMAINING);
        // 恢复 2 颗心，最大生命值恢复 20
        tp.m_21153_(REVIVE_HEALTH);
        setMaxHealth(tp, 20F);
        syncDownedStatus(tp);
        broadcastDownedSync(rescuer.f_8924_, null);

        rescuer.f_8924_.m_6846_().m_240416_(Component.m_237113_(
                "§a" + tp.m_7755_().getString() + " §f被 §a" + rescuer.m_7755_().getString()
                        + " §f从倒地状态中救起！"), false);
        tp.m_5661_(Component.m_237113_("§a你被救起了，恢复 2 颗心。"), false);
    }

    /** 若再无其他救援者在救该目标，则恢复其死亡计时。 */
    private static void releaseTarget(ServerPlayer tp) {
        // Matches by entity ID. Callers remove or retarget their own session first; otherwise this
        // loop would find it and return without resuming.
        for (RescueSession other : RESCUE_SESSIONS.values()) {
            if (other.targetId == tp.m_19879_()) return;
        }
        resumeDeathTimer(tp);
    }

    /** 冻结倒地死亡计时：记下剩余 tick（至少 1），期间不会超时死亡。 */
    private static void pauseDeathTimer(ServerPlayer tp) {
        CompoundTag td = tp.getPersistentData();
        if (td.m_128451_(K_PAUSE) == 1) return; // 已暂停不重复
        // Clamped to at least 1, so an already-passed deadline still resumes one tick ahead.
        // Example: deadline 1000 at now 1200 gives left -200, stored as 1.
        long left = td.m_128454_(K_DEADLINE) - tp.m_284548_().m_46467_();
        td.m_128405_(K_PAUSE, 1);
        td.m_128356_(K_PAUSE_REMAINING, Math.max(1L, left));
    }

    /** 恢复计时：Deadline = 现在 + 剩余快照，清暂停标记。 */
    private static void resumeDeathTimer(ServerPlayer tp) {
        CompoundTag td = tp.getPersistentData();
        if (td.m_128451_(K_PAUSE) != 1) return;
        // Example: paused with 300 ticks left and resumed at game time 5000 gives a deadline of
        // 5300.
        td.m_128356_(K_DEADLINE, tp.m_284548_().m_46467_() + td.m_128454_(K_PAUSE_REMAINING));
        td.m_128473_(K_PAUSE);
        td.m_128473_(K_PAUSE_REMAINING);
    }

    /* ================= 拦截：倒地期间不能攻击与交互 ================= */

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // This handler and the three below cancel attacks and block or item clicks from downed
        // server players.
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer p && isDowned(p)) event.setCanceled(true);
    }

    // Runs before other handlers of the same click (e.g. the sneak-click inventory view), which a cancel then skips.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity target = event.getTarget();
        // Any right-click on a downed player is cancelled, including from another downed player;
        // only a non-downed other player gets the hint.
        if (target instanceof ServerPlayer tp && isDowned(tp)) {
            event.setCanceled(true); // 目标倒地：拒绝对其的右键交互
            // 提示救助方式
            if (tp != player && !isDowned(player)) {
                player.m_5661_(Component.m_237113_("§e准星对准他并长按 F 键 10 秒即可救助"), true);
            }
        }
    }

    /* ================= 遗体 ================= */

    /** 玩家与遗体交互的入口：出错时记录日志并提示玩家。 */
    public static void handleCorpseInteract(ServerPlayer player, CorpseEntity corpse) {
        // Any Exception from the real handler is logged with player name and corpse UUID instead
        // of propagating.
        try {
            doHandleCorpseInteract(player, corpse);
        } catch (Exception e) {
            CORPSE_LOG.error("遗体交互处理异常 player={} corpse={}",
                    player.m_7755_().getString(), corpse.m_20148_(), e);
            player.m_5661_(Component.m_237113_("§c遗物交互出现异常，请重试或联系管理员。"), true);
        }
    }

    /** 潜行时一次取回全部遗物（背包放不下则掉落在地），否则打开遗体箱子界面。 */
    private static void doHandleCorpseInteract(ServerPlayer player, CorpseEntity corpse) {
        String owner = corpse.getOwnerName();
        ListTag items = corpse.items();
        if (items.isEmpty()) {
            player.m_5661_(Component.m_237113_("§7这具遗体没有遗物。"), true);
            return;
        }
        if (player.m_6144_()) {
            int taken = 0;
            for (int i = 0; i < items.size(); i++) {
                // Each NBT entry becomes a stack again. Empty stacks are skipped, and taken counts
                // non-empty stacks whether they went into the inventory or through m_36176_.
                ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
                if (!stack.m_41619_()) {
                    if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
                    taken++;
                }
            }
            // The list is cleared after the loop, and expiry is restarted from now plus the
            // configured retention, e.g. 300 seconds gives 6000 ticks.
            items.clear();
            corpse.setHasItems(false);
            corpse.setExpireTime(corpse.m_9236_().m_46467_()
                    + FunctionConfig.get(player.m_284548_()).getCorpseRetentionSeconds() * 20L);
            player.m_213846_(Component.m_237113_("§a从 §e" + owner
                    + " §a的遗体中取回了 §e" + taken + " §a组遗物。"));
        } else {
            // Without sneaking, a chest menu is opened over a CorpseContainer wrapping this corpse
            // instead.
            player.m_5893_(new SimpleMenuProvider((containerId, inv, who) -> ChestMenu.m_39246_(containerId, inv,
                    new CorpseContainer(corpse)), Component.m_237113_(owner + " 的遗体")));
        }
    }

    /** 死亡：清除倒地状态并同步；开启遗体功能时在死亡地点生成遗体（落入岩浆且配置焚毁时不生成）。 */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;

        // Downed keys are removed before syncing so the dying player's status packet reports not
        // downed. K_COUNT stays until onRespawn.
        p.getPersistentData().m_128473_(K_DOWNED);
        p.getPersistentData().m_128473_(K_HEALTH);
        p.getPersistentData().m_128473_(K_DEADLINE);
        p.getPersistentData().m_128473_(K_PAUSE);
        p.getPersistentData().m_128473_(K_PAUSE_REMAINING);
        // Removes the dead player's own session as a rescuer, then frees their target if no one
        // else is still rescuing it.
        RescueSession s = RESCUE_SESSIONS.remove(p.m_20148_());
        if (s != null && p.m_9236_().m_6815_(s.targetId) instanceof ServerPlayer tp && isDowned(tp)) {
            releaseTarget(tp);
        }
        syncDownedStatus(p);
        // The dead player is excluded from the broadcast list.
        broadcastDownedSync(p.f_8924_, p);

        FunctionConfig cfg = FunctionConfig.get(p.m_284548_());
        if (!cfg.isCorpseEnabled()) return;

        ServerLevel level = p.m_284548_();
        // With burn-in-lava on and the bounding box overlapping that fluid, no corpse is made, so
        // no PENDING_DROPS entry exists and onDrops leaves the drops alone.
        if (cfg.isCorpseBurnInLava() && CorpseEntity.overlapsFluid(level, p.m_20191_(), Fluids.f_76195_)) {
            p.m_213846_(Component.m_237113_("§8你的遗体被岩浆吞噬了。"));
            return;
        }

        CorpseEntity corpse = new CorpseEntity(ModEntities.CORPSE.get(), level);
        corpse.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        corpse.m_146922_(p.m_146908_());
        corpse.setOwner(p.m_20148_(), p.m_7755_().getString());
        // Expiry is the current game time plus retention seconds * 20.
        corpse.setExpireTime(level.m_46467_() + cfg.getCorpseRetentionSeconds() * 20L);
        level.m_7967_(corpse);
        // Keyed by the dead player's UUID. onDrops takes this entry out when the drops event for
        // that player fires.
        PENDING_DROPS.put(p.m_20148_(), corpse); // 等掉落事件把物品装入遗体
        p.m_213846_(Component.m_237113_("§8你的遗体留在了死亡地点。"));
    }

    /** 把死亡掉落装入对应遗体并取消原版掉落。 */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // With no pending corpse (feature off, lava, or swept away) or a removed one, the drops
        // are left uncancelled.
        CorpseEntity corpse = PENDING_DROPS.remove(p.m_20148_());
        if (corpse != null && !corpse.m_213877_()) {
            ListTag list = new ListTag();
            for (ItemEntity ie : event.getDrops()) {
                ItemStack stack = ie.m_32055_();
                // Each non-empty dropped stack is serialized into the corpse's NBT list;
                // cancelling the event then keeps the item entities from spawning.
                if (!stack.m_41619_()) list.add(stack.m_41739_(new CompoundTag()));
            }
            corpse.setItems(list);
            event.setCanceled(true);
        }
    }

    /** 重生：清除倒地状态并重置倒地次数。 */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        CompoundTag d = event.getEntity().getPersistentData();
        d.m_128473_(K_DOWNED);
        d.m_128473_(K_HEALTH);
        d.m_128473_(K_DEADLINE);
        d.m_128473_(K_PAUSE);
        d.m_128473_(K_PAUSE_REMAINING);
        // The down count is set to 0 rather than removed, giving each new life the full number of
        // downs.
        d.m_128405_(K_COUNT, 0);
        // Clears the respawning player's own rescuer session without touching its target's paused
        // timer.
        RESCUE_SESSIONS.remove(event.getEntity().m_20148_());
        if (event.getEntity() instanceof ServerPlayer p) {
            syncDownedStatus(p);
            broadcastDownedSync(p.f_8924_, null);
        }
    }

    /** 每 100 tick 清理一次已被移除的待装遗体。 */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        // Pre-increment, so the sweep runs on the 100th, 200th ... START tick. Entries whose
        // corpse still exists are left for onDrops to remove.
        if (++tickCounter % 100 != 0) return;
        PENDING_DROPS.entrySet().removeIf(entry -> entry.getValue().m_213877_());
    }
}
