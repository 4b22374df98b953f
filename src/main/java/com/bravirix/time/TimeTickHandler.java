package com.bravirix.time;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 时间流速引擎。每个服务端 tick 后修改主世界 dayTime 使昼夜循环加速或减速；
 * 故意不改 gameTime，因此实体 Age 等依赖 gameTime 的逻辑仍为每 tick 递增，保持不受影响。
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class TimeTickHandler {

    private TimeTickHandler() {}

    /** 累计的小数推进量，防止微小倍率下被整数截断（< 1 时累积到整 tick 再推进）。 */
    private static double accumulator = 0.0D;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so the adjustment lands after the vanilla dayTime step of this
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        double factor = TimeConfig.get(server).getTimeSpeed();
        // 1.0 = 完全原生速度，不做任何修改。
        if (factor == 1.0D) { accumulator = 0.0D; return; }

        ServerLevel overworld = server.m_129783_();
        // 昼夜循环受 gamerule doDaylightCycle 控制：关闭时原版已不推进 dayTime，
        // 故这里只需补齐「额外」推进，而不是直接加 factor（否则冻结昼夜会被强行推进）。
        boolean levelAdvances = overworld.m_46469_().m_46207_(GameRules.f_46140_);
        if (!levelAdvances) { accumulator = 0.0D; return; }

        // Worked example: factor 2.5 with the day cycle on adds 1.5 per tick, so dayTime jumps 1,
        // then 2, alternately. Factor 0 with it on adds -1, which undoes vanilla's step and holds
        // dayTime still.
        accumulator += factor - 1.0D;
        // Math.floor, not a cast, so negative leftovers round down; with factor 0.5 the
        // accumulator reaches -1 every second tick and pulls dayTime back one.
        long advance = (long) Math.floor(accumulator);
        if (advance != 0L) {
            // 使 dayTime 前进 `advance` tick：
            accumulator -= advance;
            overworld.m_8615_(overworld.m_46468_() + advance);
        }
    }
}
