/*
 * Holds the server-wide feature switches and numeric tuning values as one SavedData record shared
 * by the whole server. get returns that single instance, built by load from stored data or by the
 * field initializers when nothing is stored yet. m_7176_ writes every field back under the same
 * keys load reads. Each setter checks or clamps its input and calls m_77762_ only on a real
 * change, returning whether one happened, so callers can tell a no-op from an update.
 */
package com.bravirix.panel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 服务器级功能开关的持久化存储。
 * 数据存放在主世界的数据存储中。
 */
public class FunctionConfig extends SavedData {

    /**
     * Key under which the record is looked up in the data store; changing it makes existing stored
     * settings unreachable, so every field falls back to its default.
     */
    private static final String DATA_NAME = "bravirix_functions";

    /**
     * Master switch: MenuCommand hides all /menu subcommands from every source while this is
     * false.
     */
    private boolean enabled = true;
    private boolean pvp = true;
    // 视角模式（0~3），默认 0。
    private int cameraMode = 0;
    // 库存查看开关，默认关。
    private boolean invsee = false;
    // 死亡信息：all=全部广播，onlyop=只给OP。默认 all。
    private String deathMessages = "all";
    // 限制开关，默认关闭。
    private boolean limit = false;
    // 游戏暂停开关，默认关。
    private boolean gamePaused = false;
    // 隐藏披风，默认关。
    private boolean capeHidden = false;
    // 简化玩家开关，默认关。
    private boolean simplePlayer = false;
    // 入服标题，空=不显示，默认空。
    private String joinTitle = "";
    // 坐标显示：开关（默认关）+ 模式（oneself / camera，默认 oneself）。
    private boolean coordinatesEnabled = false;
    /**
     * Only "oneself" and "camera" pass setCoordinatesMode; isCoordinatesCamera treats anything
     * else as oneself.
     */
    private String coordinatesMode = "oneself";
    // 时间显示开关，默认关。
    private boolean timeEnabled = false;

    // ---- 濒死功能 ----
    private boolean downedEnabled = false;       // 默认关闭
    /**
     * Setters keep these within their ranges, but load takes stored numbers as they are without
     * clamping.
     */
    private int downedMaxCount = 3;              // 1~100
    private int downedAutoDeathSeconds = 120;    // 10~3600，濒死超过该时长未复活则死亡

    // ---- 尸体机制 ----
    private boolean corpseEnabled = false;        // 默认关闭
    private int corpseRetentionSeconds = 60;      // 尸体保留时长（秒，10~600）
    // 尸体在岩浆中是否燃烧消失，默认关闭
    private boolean corpseBurnInLava = false;

    // ---- 医疗包（含蓄力读条） ----
    private boolean medkitEnabled = true;
    private int medkitChargeSeconds = 3;     // 蓄力时长（秒，1~30）
    private int medkitHealAmount = 6;        // 每次治疗回复生命值（1~20）
    private int medkitMaxUses = 3;           // 总共可使用次数（1~10，次数耗尽即销毁）

    // 缺失的键使用默认值
    public static FunctionConfig load(CompoundTag tag) {
        // Two default patterns follow: `!present || value` for switches that default to true, and
        // `present && value` for those that default to false. With no "pvp" key the first gives
        // true; with no "invsee" key the second gives false.
        FunctionConfig cfg = new FunctionConfig();
        // A stored false still wins here: present is true and the value is false, so the result is
        // false.
        cfg.enabled = !tag.m_128441_("enabled") || tag.m_128471_("enabled");
        cfg.pvp = !tag.m_128441_("pvp") || tag.m_128471_("pvp");
        // Numbers are not clamped on load, so a stored cameraMode of 9 stays 9 until setCameraMode
        // is called.
        cfg.cameraMode = tag.m_128441_("cameraMode") ? tag.m_128451_("cameraMode") : 0;
        cfg.invsee = tag.m_128441_("invsee") && tag.m_128471_("invsee");
        // Any stored string is accepted, even one that setDeathMessages would reject;
        // isDeathMessagesAll then reads it as "all".
        cfg.deathMessages = tag.m_128441_("deathMessages") ? tag.m_128461_("deathMessages") : "all";
        cfg.limit = tag.m_128441_("limit") && tag.m_128471_("limit");
        cfg.gamePaused = tag.m_128441_("gamePaused") && tag.m_128471_("gamePaused");
        cfg.capeHidden = tag.m_128441_("capeHidden") && tag.m_128471_("capeHidden");
        cfg.simplePlayer = tag.m_128441_("simplePlayer") && tag.m_128471_("simplePlayer");
        cfg.joinTitle = tag.m_128441_("joinTitle") ? tag.m_128461_("joinTitle") : "";
        cfg.coordinatesEnabled = tag.m_128441_("coordinatesEnabled") && tag.m_128471_("coordinatesEnabled");
        cfg.coordinatesMode = tag.m_128441_("coordinatesMode") ? tag.m_128461_("coordinatesMode") : "oneself";
        cfg.timeEnabled = tag.m_128441_("timeEnabled") && tag.m_128471_("timeEnabled");
        cfg.downedEnabled = tag.m_128441_("downedEnabled") && tag.m_128471_("downedEnabled");
        cfg.downedMaxCount = tag.m_128441_("downedMaxCount") ? tag.m_128451_("downedMaxCount") : 3;
        cfg.downedAutoDeathSeconds = tag.m_128441_("downedAutoDeathSeconds") ? tag.m_128451_("downedAutoDeathSeconds") : 120;
        cfg.corpseEnabled = tag.m_128441_("corpseEnabled") && tag.m_128471_("corpseEnabled");
        cfg.corpseRetentionSeconds = tag.m_128441_("corpseRetentionSeconds") ? tag.m_128451_("corpseRetentionSeconds") : 60;
        cfg.corpseBurnInLava = tag.m_128441_("corpseBurnInLava") && tag.m_128471_("corpseBurnInLava");
        cfg.medkitEnabled = !tag.m_128441_("medkitEnabled") || tag.m_128471_("medkitEnabled");
        cfg.medkitChargeSeconds = tag.m_128441_("medkitChargeSeconds") ? tag.m_128451_("medkitChargeSeconds") : 3;
        cfg.medkitHealAmount = tag.m_128441_("medkitHealAmount") ? tag.m_128451_("medkitHealAmount") : 6;
        cfg.medkitMaxUses = tag.m_128441_("medkitMaxUses") ? tag.m_128451_("medkitMaxUses") : 3;
        return cfg;
    }

    /**
     * Writes every field under the exact key strings load reads; a key renamed in only one of the
     * two methods makes that setting reset to its default on every load.
     */
    public net.minecraft.nbt.CompoundTag m_7176_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128379_("enabled", enabled); tag.m_128379_("pvp", pvp); tag.m_128405_("cameraMode", cameraMode);
        tag.m_128379_("invsee", invsee); tag.m_128359_("deathMessages", deathMessages);
		tag.m_128379_("limit", limit); tag.m_128379_("gamePaused", gamePaused); tag.m_128379_("capeHidden", capeHidden);
        tag.m_128379_("simplePlayer", simplePlayer); tag.m_128359_("joinTitle", joinTitle); tag.m_128379_("coordinatesEnabled", coordinatesEnabled); tag.m_128359_("coordinatesMode", coordinatesMode);
        tag.m_128379_("timeEnabled", timeEnabled); tag.m_128379_("downedEnabled", downedEnabled);
        tag.m_128405_("downedMaxCount", downedMaxCount); tag.m_128405_("downedAutoDeathSeconds", downedAutoDeathSeconds);
        tag.m_128379_("corpseEnabled", corpseEnabled); tag.m_128405_("corpseRetentionSeconds", corpseRetentionSeconds);
        tag.m_128379_("corpseBurnInLava", corpseBurnInLava); tag.m_128379_("medkitEnabled", medkitEnabled);
        tag.m_128405_("medkitChargeSeconds", medkitChargeSeconds); tag.m_128405_("medkitHealAmount", medkitHealAmount); tag.m_128405_("medkitMaxUses", medkitMaxUses);
        return tag;
    }

    public static FunctionConfig get(ServerLevel level) {
        // The given level is only used to reach the server, so every caller gets the same shared
        // instance: load runs when data already exists under DATA_NAME, and the no-arg constructor
        // runs otherwise.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(FunctionConfig::load, FunctionConfig::new, DATA_NAME);
    }

    public boolean isPvp() {
        return pvp;
    }

    /**
     * Returns false and leaves the record untouched when nothing changes. Every boolean setter
     * below follows this same pattern.
     */
    public boolean setPvp(boolean value) {
        if (this.pvp == value) return false;
        this.pvp = value;
        m_77762_();
        return true;
    }

    public boolean isInvsee() { return invsee; }

    public boolean setInvsee(boolean value) {
        if (this.invsee == value) return false;
        this.invsee = value; m_77762_(); return true;
    }

    public int getCameraMode() { return cameraMode; }

    public boolean setCameraMode(int value) {
        // Out-of-range input is clamped rather than rejected: 7 becomes 3 and -2 becomes 0. If the
        // clamped value equals the current one, the call returns false.
        int clamped = Math.max(0, Math.min(3, value));
        if (this.cameraMode == clamped) return false;
        this.cameraMode = clamped; m_77762_(); return true;
    }

    public String getDeathMessages() { return deathMessages; }

    /**
     * Only the exact string "onlyop" limits broadcasts; every other value, including one read
     * unchecked by load, counts as broadcasting to all.
     */
    public boolean isDeathMessagesAll() { return !"onlyop".equals(deathMessages); }

    public boolean setDeathMessages(String value) {
        // Null fails both checks and returns false before value.equals is reached, so an invalid
        // or null value never changes the field.
        if (!"all".equals(value) && !"onlyop".equals(value)) return false;
        if (value.equals(this.deathMessages)) return false;
        this.deathMessages = value; m_77762_(); return true;
    }

    public boolean isLimit() { return limit; }

    public boolean setLimit(boolean value) {
        if (this.limit == value) return false;
        this.limit = value; m_77762_(); return true;
    }

    public boolean isGamePaused() { return gamePaused; }

    public boolean setGamePaused(boolean value) {
        if (this.gamePaused == value) return false;
        this.gamePaused = value; m_77762_(); return true;
    }

    public boolean isCapeHidden() { return capeHidden; }

    public boolean setCapeHidden(boolean value) {
        if (this.capeHidden == value) return false;
        this.capeHidden = value; m_77762_(); return true;
    }

    public boolean isSimplePlayer() { return simplePlayer; }

    public boolean setSimplePlayer(boolean value) {
        if (this.simplePlayer == value) return false;
        this.simplePlayer = value; m_77762_(); return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean setEnabled(boolean value) {
        if (this.enabled == value) return false;
        this.enabled = value;
        m_77762_();
        return true;
    }

    public String getJoinTitle() { return joinTitle; }

    /**
     * Unlike the other setters this one has no equality check and returns nothing, so m_77762_
     * runs even when the title is unchanged. Null is stored as "", which the field comment treats
     * as showing no title.
     */
    public void setJoinTitle(String value) { this.joinTitle = (value == null) ? "" : value; m_77762_(); }

    public boolean isCoordinatesEnabled() { return coordinatesEnabled; }

    public boolean setCoordinatesEnabled(boolean value) {
        if (this.coordinatesEnabled == value) return false;
        this.coordinatesEnabled = value; m_77762_(); return true;
    }

    /** 模式：oneself 或 camera */
    public String getCoordinatesMode() { return coordinatesMode; }
    public boolean isCoordinatesCamera() { return "camera".equals(coordinatesMode); }

    public boolean setCoordinatesMode(String value) {
        // Same shape as setDeathMessages: unknown strings and null are rejected with false, and an
        // unchanged mode also returns false.
        if (!"oneself".equals(value) && !"camera".equals(value)) return false;
        if (value.equals(this.coordinatesMode)) return false;
        this.coordinatesMode = value; m_77762_(); return true;
    }

    public boolean isTimeEnabled() { return timeEnabled; }

    public boolean setTimeEnabled(boolean value) {
        if (this.timeEnabled == value) return false;
        this.timeEnabled = value; m_77762_(); return true;
    }

    public boolean isDownedEnabled() { return downedEnabled; }

    public boolean setDownedEnabled(boolean value) {
        if (this.downedEnabled == value) return false;
        this.downedEnabled = value; m_77762_(); return true;
    }

    public int getDownedMaxCount() { return downedMaxCount; }

    public boolean setDownedMaxCount(int value) {
        // Example: 0 clamps to 1 and 250 clamps to 100; if downedMaxCount is already 100,
        // setDownedMaxCount(250) returns false.
        int clamped = Math.max(1, Math.min(100, value));
        if (this.downedMaxCount == clamped) return false;
        this.downedMaxCount = clamped; m_77762_(); return true;
    }

    public int getDownedAutoDeathSeconds() { return downedAutoDeathSeconds; }

    public boolean setDownedAutoDeathSeconds(int value) {
        // Example: 5 becomes 10 and 5000 becomes 3600.
        int clamped = Math.max(10, Math.min(3600, value));
        if (this.downedAutoDeathSeconds == clamped) return false;
        this.downedAutoDeathSeconds = clamped; m_77762_(); return true;
    }

    public boolean isCorpseEnabled() { return corpseEnabled; }

    public boolean setCorpseEnabled(boolean value) {
        if (this.corpseEnabled == value) return false;
        this.corpseEnabled = value; m_77762_(); return true;
    }

    public boolean isCorpseBurnInLava() { return corpseBurnInLava; }

    public boolean setCorpseBurnInLava(boolean value) {
        if (this.corpseBurnInLava == value) return false;
        this.corpseBurnInLava = value; m_77762_(); return true;
    }

    public int getCorpseRetentionSeconds() { return corpseRetentionSeconds; }

    public boolean setCorpseRetentionSeconds(int value) {
        // Example: 1 becomes 10 and 900 becomes 600.
        int clamped = Math.max(10, Math.min(600, value));
        if (this.corpseRetentionSeconds == clamped) return false;
        this.corpseRetentionSeconds = clamped; m_77762_(); return true;
    }

    public boolean isMedkitEnabled() { return medkitEnabled; }

    public boolean setMedkitEnabled(boolean value) {
        if (this.medkitEnabled == value) return false;
        this.medkitEnabled = value; m_77762_(); return true;
    }

    public int getMedkitChargeSeconds() { return medkitChargeSeconds; }

    public boolean setMedkitChargeSeconds(int value) {
        // MedkitSystem multiplies this by 20 to get the required charge ticks, so the 1~30 range
        // means 20 to 600 ticks; the default of 3 means 60.
        int clamped = Math.max(1, Math.min(30, value));
        if (this.medkitChargeSeconds == clamped) return false;
        this.medkitChargeSeconds = clamped; m_77762_(); return true;
    }

    public int getMedkitHealAmount() { return medkitHealAmount; }

    public boolean setMedkitHealAmount(int value) {
        // Passed unchanged to the heal call in MedkitSystem.completeHeal; 0 becomes 1 and 50
        // becomes 20.
        int clamped = Math.max(1, Math.min(20, value));
        if (this.medkitHealAmount == clamped) return false;
        this.medkitHealAmount = clamped; m_77762_(); return true;
    }

    public int getMedkitMaxUses() { return medkitMaxUses; }

    public boolean setMedkitMaxUses(int value) {
        // MedkitSystem passes this to MedkitItem.currentUses as the count for a medkit with no
        // stored uses; 0 clamps to 1.
        int clamped = Math.max(1, Math.min(10, value));
        if (this.medkitMaxUses == clamped) return false;
        this.medkitMaxUses = clamped; m_77762_(); return true;
    }

}
