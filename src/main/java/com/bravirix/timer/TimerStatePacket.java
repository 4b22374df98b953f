/*
 * Carries one snapshot of the timer from server to client: state, mode, target and elapsed
 * milliseconds, plus the template string. encode and decode must keep the same field order. handle
 * queues the update and forwards it to ClientTimerState only on the client dist.
 */
package com.bravirix.timer;

import com.bravirix.timer.client.ClientTimerState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: 计时器状态 —— (state, mode, targetMs, elapsedMs) + 模板。
 * 由客户端 ClientTimerState 应用。
 */
public class TimerStatePacket {

    private final int state;          // TimerManager.STATE_*
    private final int mode;           // TimerManager.MODE_*
    private final long targetMs;      // 倒计时总毫秒
    private final long elapsedMs;     // 已经过去的毫秒
    private final String template;    // 自定义文本的 JSON 文本组件数组（如 [{"text":"计时","color":"red"},{"time":""}]）；空 = 无模板

    public TimerStatePacket(int state, int mode, long targetMs, long elapsedMs, String template) {
        this.state = state;
        this.mode = mode;
        this.targetMs = targetMs;
        this.elapsedMs = elapsedMs;
        // null is stored as "" so encode always has a string to write, and the client receives ""
        // rather than null when no template is set.
        this.template = template == null ? "" : template;
    }

    /**
     * The fields are written in the same order that decode reads them, and the template uses the
     * same 32767 limit on both sides.
     */
    public static void encode(TimerStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.state);
        buf.m_130130_(msg.mode);
        buf.m_130103_(msg.targetMs);
        buf.m_130103_(msg.elapsedMs);
        buf.m_130072_(msg.template, 32767);
    }

    public static TimerStatePacket decode(FriendlyByteBuf buf) {
        return new TimerStatePacket(buf.m_130242_(), buf.m_130242_(),
                buf.m_130258_(), buf.m_130258_(), buf.m_130136_(32767));
    }

    public static void handle(TimerStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the receiving side's main thread, while the packet is
        // marked handled right away.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientTimerState.setState(msg.state, msg.mode, msg.targetMs, msg.elapsedMs, msg.template)));
        ctx.get().setPacketHandled(true);
    }
}
