/*
 * Pins the client's Iris or Oculus shader setting to what the server sends and gives the user's
 * own setting back once the lock ends. applyAction records the pre-lock setting once, writes the
 * locked value and starts a cooldown. At each tick end, onClientTick counts down the cooldown,
 * then runs a queued restore, or drops the lock when f_91074_ is null, or rewrites the lock when
 * the observed setting drifted from last tick's baseline. All state is in static fields shared by
 * these two paths.
 */
package com.quabeno.client;

import com.quabeno.ShaderController;
import com.quabeno.network.ShaderControlPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ShaderController.MOD_ID, value = Dist.CLIENT)
public class ClientShaderManager {

    /** 当前激进锁定状态：是否处于自动恢复锁中。 */
    private static boolean locked = false;

    /** 激进锁定的目标光影开闭状态。 */
    private static boolean lockState = false;

    /** 激进锁定的目标光影包名；无包时必须为 null。 */
    private static String lockPack = null;

    /** 锁定前的用户设置，解锁时用于恢复。 */
    private static boolean hasOriginal = false;
    /**
     * Captured only by the first FORCE action after an unlock, so chained FORCE_ON and FORCE_OFF
     * calls still restore the setting the user had before any lock.
     */
    private static boolean originalState = false;
    private static String originalPack = null;

    /** 上一 tick 的真实观测值，用于检测“用户在外部改设置”。 */
    private static boolean lastObservedState = false;
    private static String lastObservedPack = null;
    private static boolean hasBaseline = false;

    /** 动作后冷却期：跳过检测（防循环）。 */
    private static int cooldown = 0;

    /** 等待应用的单次解锁恢复。 */
    private static boolean pendingRestore = false;
    private static boolean restoreState = false;
    private static String restorePack = null;

    /**
     * Ticks skipped after a lock write, 60 or three seconds at 20 ticks per second, so the shader
     * reload settles before drift is checked.
     */
    private static final int RELOAD_COOLDOWN = 60;
    private static final int RESTORE_DELAY = 40;

    /**
     * 应用服务端下发的动作。无 Oculus/Iris 时 [OculusAdapter] 的读/写返回安全默认值（false/null）。
     */
    public static void applyAction(ShaderControlPacket.Action action, String pack) {
        switch (action) {
            case FORCE_ON -> {
                if (!hasOriginal) {
                    // While a restore is still queued, the live setting is the old locked one, so
                    // the queued values are taken as the user's original.
                    originalState = pendingRestore ? restoreState : OculusAdapter.isShaderEnabled();
                    originalPack = pendingRestore ? restorePack : OculusAdapter.getShaderPackName();
                    hasOriginal = true;
                }
                locked = true;
                lockState = true;
                lockPack = (pack != null && !pack.isEmpty()) ? pack : null;
                pendingRestore = false;
                applyLock();
                // The baseline matches what was just written, and the cooldown holds off any
                // comparison until after the reload.
                setBaselineToExpected();
                cooldown = RELOAD_COOLDOWN;
            }
            case FORCE_OFF -> {
                if (!hasOriginal) {
                    originalState = pendingRestore ? restoreState : OculusAdapter.isShaderEnabled();
                    originalPack = pendingRestore ? restorePack : OculusAdapter.getShaderPackName();
                    hasOriginal = true;
                }
                locked = true;
                lockState = false;
                lockPack = null;
                pendingRestore = false;
                applyLock();
                setBaselineToExpected();
                cooldown = RELOAD_COOLDOWN;
            }
            case CLEAR -> {
                // Nothing is written now: the restore is queued and onClientTick applies it after
                // the 40-tick delay. Without a captured original, only the lock flags are cleared.
                locked = false;
                lockPack = null;
                hasBaseline = false;
                if (hasOriginal) {
                    pendingRestore = true;
                    restoreState = originalState;
                    restorePack = originalPack;
                    hasOriginal = false;
                    originalPack = null;
                }
                cooldown = RESTORE_DELAY;
            }
            default -> {}
        }
    }

    /** 应用锁定期望值（写包名 → 写开关）。 */
    private static void applyLock() {
        // Pack goes before toggle, because setShadersEnabled is the call that saves and reloads,
        // so the reload sees the new pack.
        if (lockState && lockPack != null) {
            OculusAdapter.setShaderPackName(lockPack);
        }
        OculusAdapter.setShadersEnabled(lockState);
    }

    /** 把 baseline 设为已写入的期望值，避免下一 tick 误判为“外部改动”。 */
    private static void setBaselineToExpected() {
        lastObservedState = lockState;
        lastObservedPack = lockPack;
        hasBaseline = true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // 冷却期跳过
        if (cooldown > 0) { cooldown--; return; }

        // 单次恢复延迟触发
        if (pendingRestore) {
            pendingRestore = false;
            if (restorePack != null) OculusAdapter.setShaderPackName(restorePack);
            OculusAdapter.setShadersEnabled(restoreState);
            return;
        }

        // 玩家已退出世界：清理残留锁，避免状态污染
        if (Minecraft.m_91087_().f_91074_ == null) {
            if (locked) {
                locked = false;
                lockPack = null;
                hasBaseline = false;
                if (hasOriginal) {
                    if (originalPack != null) OculusAdapter.setShaderPackName(originalPack);
                    OculusAdapter.setShadersEnabled(originalState);
                    hasOriginal = false;
                    originalPack = null;
                }
            }
            return;
        }

        if (!locked) return;

        // 读取当前观测值
        boolean currentState = OculusAdapter.isShaderEnabled();
        String currentPack = OculusAdapter.getShaderPackName();

        // 首次检测：记录基线
        if (!hasBaseline) {
            lastObservedState = currentState;
            lastObservedPack = currentPack;
            hasBaseline = true;
            return;
        }

        // 外部修改检测：真实观测值与上一 tick 基线不同
        boolean stateChanged = currentState != lastObservedState;
        // 包名变化：新包与上次观测不同且不是锁定包时才算“外部改动”
        boolean packChanged = lockState && lockPack != null && currentPack != null
                && !currentPack.equals(lastObservedPack)
                && !currentPack.equals(lockPack);

        // The baseline tracks every observation, so a change counts only on the tick it first
        // appears.
        lastObservedState = currentState;
        lastObservedPack = currentPack;

        // Example: lockState is true and the user turns shaders off; currentState false differs
        // from baseline true, so the lock is rewritten below. Switching to lockPack itself, or a
        // pack change alone while lockPack is null, is ignored.
        if (!stateChanged && !packChanged) return;

        // 当前状态与锁定期望不符 → 重新应用
        if (currentState != lockState
                || (lockState && lockPack != null && currentPack != null
                    && !currentPack.equals(lockPack))) {
            applyLock();
            setBaselineToExpected();
            cooldown = RELOAD_COOLDOWN;
        }
    }

}
