/*
 * Keeps the day counter and display flag as saved data stored under DATA_NAME. get returns the
 * shared instance, building it through load or the constructor. load falls back to false and 1 for
 * any missing key, and each setter calls m_77762_ after changing its field.
 */
package com.bravirix.day;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 存档中的天数状态与显示开关
 */
public final class DayState extends SavedData {
    private static final String DATA_NAME = "bravirix_day";

    private boolean enabled = false;
    /**
     * A fresh instance starts at day 1, the same value load uses when the key is absent.
     */
    private long day = 1L;

    public static DayState get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(DayState::load, DayState::new, DATA_NAME);
    }

    public static DayState load(CompoundTag tag) {
        DayState s = new DayState();
        s.enabled = tag.m_128441_("enabled") ? tag.m_128471_("enabled") : false;
        s.day = tag.m_128441_("day") ? tag.m_128454_("day") : 1L;
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("enabled", enabled);
        tag.m_128356_("day", day);
        return tag;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) { this.enabled = value; this.m_77762_(); }

    public long getDay() { return day; }
    /**
     * Negative input is clamped, so setDay(-5) stores 0.
     */
    public void setDay(long value) { this.day = Math.max(0, value); this.m_77762_(); }
}
