/*
 * Counts in-game days by dividing the day time by 24000 at the end of each server tick. Whenever
 * the resulting index rises, the difference is added to DayState and the new state is broadcast to
 * all online players. lastDayIndex lives only in a static field, and while it is -1 the first tick
 * just records a baseline without counting.
 */
package com.bravirix.day;

import com.bravirix.network.NetworkHandler;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 自动按游戏日递增天数（基于主世界时间）
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class DayTickHandler {
    private static final long TICKS_PER_DAY = 24000L; // 1个游戏日 = 24000 ticks
    private static long lastDayIndex = -1L;

    private DayTickHandler() {}

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // 服务器关闭时清除基准，下一个世界重新记录
        lastDayIndex = -1L;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Without this phase filter the handler would run twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        ServerLevel overworld = server.m_129783_();
        long dayTime = overworld.m_46468_(); // 使用昼夜时间
        long dayIndex = dayTime / TICKS_PER_DAY;

        if (lastDayIndex < 0) {
            lastDayIndex = dayIndex;
            return;
        }

        // A jump from index 4 to 6, for example after 48000 ticks are skipped, adds 2 days at
        // once. When time moves backward the baseline drops to the new index without touching the
        // counter, so counting resumes from there.
        if (dayIndex > lastDayIndex) {
            long delta = dayIndex - lastDayIndex;
            lastDayIndex = dayIndex;

            // 累加天数并广播
            DayState state = DayState.get(server);
            state.setDay(state.getDay() + delta);
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                NetworkHandler.sendTo(p, new DayPacket(state.isEnabled(), state.getDay()));
            }
        } else if (dayIndex < lastDayIndex) {
            // 游戏时间被回调，重置基准
            lastDayIndex = dayIndex;
        }
    }
}
