/*
 * Client-side cache of the local player's downed state: a flag, a max health defaulting to 10,
 * remaining countdown seconds and the set of downed entity ids. apply and setDownedIds write the
 * state and clear resets all of it. remainingHearts and urgency derive values from it plus the
 * local player's current m_21223_ value.
 */
package com.bravirix.panel.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class ClientDownedStatus {
    private static boolean downed;
    /**
     * 10 is also the value clear restores and the fallback apply uses for non-positive input, so
     * the divisions below never divide by zero.
     */
    private static float maxHealth = 10F;
    private static int remainingSeconds = 0;
    /** 当前所有濒死玩家的实体 id。 */
    private static final Set<Integer> DOWNED_IDS = ConcurrentHashMap.newKeySet();

    private ClientDownedStatus() {
    }

    /** 用给定的濒死实体 id 列表替换当前列表；传 null 则清空。 */
    public static void setDownedIds(int[] ids) {
        // Clearing first makes this a replace rather than a merge; ids absent from the new array
        // stop counting as downed.
        DOWNED_IDS.clear();
        if (ids != null) {
            for (int id : ids) DOWNED_IDS.add(id);
        }
    }

    public static boolean isDownedEntity(int entityId) {
        return DOWNED_IDS.contains(entityId);
    }

    public static void apply(boolean downed, float maxHealth) {
        // Passing 0 seconds means urgency adds no countdown term.
        apply(downed, maxHealth, 0);
    }

    public static void apply(boolean downed, float maxHealth, int remainingSeconds) {
        ClientDownedStatus.downed = downed;
        ClientDownedStatus.maxHealth = maxHealth > 0F ? maxHealth : 10F;
        ClientDownedStatus.remainingSeconds = remainingSeconds;
    }

    public static void clear() {
        downed = false;
        maxHealth = 10F;
        remainingSeconds = 0;
        DOWNED_IDS.clear();
    }

    public static boolean isDowned() {
        return downed;
    }

    public static float maxHealth() {
        return maxHealth;
    }

    public static int remainingSeconds() {
        return remainingSeconds;
    }

    private static float currentHealth() {
        if (!downed) {
            return 0F;
        }
        // With no local player this yields 0 health. Negative values are floored at 0.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? 0F : Math.max(0F, player.m_21223_());
    }

    public static int remainingHearts() {
        if (!downed) {
            return 0;
        }
        float health = currentHealth();
        // Health is split into five heart steps and rounded up, e.g. max 10 and health 3 gives 3 /
        // 2 = 1.5, which rounds up to 2 hearts.
        return (int) Math.ceil(health / (maxHealth / 5F));
    }

    /** 紧迫度 0~1，血量剩余越少越高，随濒死倒计时逼近也会上升。 */
    public static double urgency() {
        if (!downed) {
            return 0.0D;
        }
        float health = currentHealth();
        // The result is the larger of the health term and the time term, e.g. health 3 of 10 gives
        // 0.7, and 45 seconds left gives 1 - 45/60 = 0.25, so 0.7 wins.
        double healthUrgency = Math.max(0.0D, Math.min(1.0D, 1.0D - health / maxHealth));
        double timeUrgency = 0.0D;
        if (remainingSeconds > 0) {
            timeUrgency = Math.max(0.0D, Math.min(1.0D, 1.0D - remainingSeconds / 60.0D));
        }
        return Math.max(healthUrgency, timeUrgency);
    }
}
