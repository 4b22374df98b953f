/*
 * Holds the client's copy of the downed, corpse and medkit settings in static fields that start
 * with fixed defaults. setAll replaces all ten values together and the getters read them back.
 * hash folds every value into one int.
 */
package com.bravirix.panel.client;

/**
 * 倒地 / 尸体 / 解药 配置镜像。
 */
public final class ClientDownedState {

    // ---- 倒地 ----
    private static boolean downedEnabled = false;
    /**
     * Defaults until the first setAll call.
     */
    private static int maxCount = 3;
    private static int autoDeathSeconds = 120;

    // ---- 尸体 ----
    private static boolean corpseEnabled = false;
    private static int corpseRetentionSeconds = 60;
    private static boolean corpseBurnInLava = false;

    // ---- 解药 ----
    private static boolean medkitEnabled = true;
    private static int medkitChargeSeconds = 3;
    private static int medkitHealAmount = 6;
    private static int medkitMaxUses = 3;

    private ClientDownedState() {}

    /**
     * Stores the values exactly as given, with no range checks.
     */
    public static void setAll(boolean enabled, int total, int death,
                              boolean corpseOn, int corpseSec, boolean corpseLava,
                              boolean medkitOn, int charge, int heal, int uses) {
        downedEnabled = enabled;
        maxCount = total;
        autoDeathSeconds = death;
        corpseEnabled = corpseOn;
        corpseRetentionSeconds = corpseSec;
        corpseBurnInLava = corpseLava;
        medkitEnabled = medkitOn;
        medkitChargeSeconds = charge;
        medkitHealAmount = heal;
        medkitMaxUses = uses;
    }

    public static boolean isDownedEnabled() { return downedEnabled; }
    public static int getMaxCount() { return maxCount; }
    public static int getAutoDeathSeconds() { return autoDeathSeconds; }
    public static boolean isCorpseEnabled() { return corpseEnabled; }
    public static int getCorpseRetentionSeconds() { return corpseRetentionSeconds; }
    public static boolean isCorpseBurnInLava() { return corpseBurnInLava; }
    public static boolean isMedkitEnabled() { return medkitEnabled; }
    public static int getMedkitChargeSeconds() { return medkitChargeSeconds; }
    public static int getMedkitHealAmount() { return medkitHealAmount; }
    public static int getMedkitMaxUses() { return medkitMaxUses; }

    /** 所有配置值的组合哈希。 */
    public static int hash() {
        // Packs the first six values into bit slots: bit 0 for downed, bit 1 for corpse, maxCount
        // from bit 4, autoDeathSeconds from bit 12, lava at bit 22 and retention from bit 24; for
        // example maxCount 3 adds 48 and autoDeathSeconds 120 adds 491,520. Values wider than
        // their slot overlap the next slot, so two different settings can produce the same packed
        // value.
        int h = (downedEnabled ? 1 : 0) | (corpseEnabled ? 2 : 0)
                | (maxCount << 4) | (autoDeathSeconds << 12)
                | (corpseBurnInLava ? 1 << 22 : 0)
                | (corpseRetentionSeconds << 24);
        // The medkit values are then folded in one at a time with the multiplier 31, so the order
        // of these steps affects the result.
        h = 31 * h + (medkitEnabled ? 1 : 0);
        h = 31 * h + medkitChargeSeconds;
        h = 31 * h + medkitHealAmount;
        h = 31 * h + medkitMaxUses;
        return h;
    }
}
