/*
 * Holds the single time speed multiplier as SavedData under the name bravirix_time, reached
 * through the data storage of m_129783_. A fresh instance with speed 1.0 is created when none
 * exists. load and m_7176_ read and write the value under the time_speed key, and setTimeSpeed
 * calls m_77762_ after each change.
 */
package com.bravirix.time;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 持久化的时间流速配置（倍率）。存于主世界 SavedData（bravirix_time.dat），
 * 单人世界重启后保留。
 *
 * 流速 = 每 tick 推进的 dayTime 数（1 = 原生速度）。
 * TimeTickHandler 通过累加器（dayTime += factor - vanillaAdvance）完成推进，
 * 故 1 = 昼夜正常、0 = 完全冻结、2 = 2 倍速。
 */
public final class TimeConfig extends SavedData {

    private static final String DATA_NAME = "bravirix_time";

    private double timeSpeed = 1.0D;

    public static TimeConfig get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(TimeConfig::load, TimeConfig::new, DATA_NAME);
    }

    public static TimeConfig load(CompoundTag tag) {
        TimeConfig cfg = new TimeConfig();
        // A tag without time_speed yields 1.0, the same default as a new instance.
        cfg.timeSpeed = tag.m_128441_("time_speed") ? tag.m_128459_("time_speed") : 1.0D;
        return cfg;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128347_("time_speed", this.timeSpeed);
        return tag;
    }

    public double getTimeSpeed() { return timeSpeed; }

    /**
     * There is no range check here; only the command's argument bounds keep the value between 0
     * and 1000.
     */
    public void setTimeSpeed(double speed) {
        this.timeSpeed = speed;
        this.m_77762_();
    }
}
