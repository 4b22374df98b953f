/*
 * Server-to-client snapshot of the ten rule values held in FunctionConfig. create reads them from
 * the level returned by server.m_129783_(), and DownedConfigPacket sends one after any change.
 * Booleans travel as single values and ints through m_130130_, read back with m_130242_. The write
 * and read orders must match field for field. On arrival the values go to
 * PanelClientHandler.applyDownedState on the client main thread.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.PanelClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S2C：服务器→客户端，下发当前下伏功能配置（含医疗包参数）。 */
public class DownedStatePacket {

    /**
     * Each field mirrors one FunctionConfig value; maxCount and autoDeathSeconds correspond to the
     * downed count and auto-death seconds getters.
     */
    private final boolean downedEnabled;
    private final int maxCount;
    private final int autoDeathSeconds;
    private final boolean corpseEnabled;
    private final int corpseRetentionSeconds;
    private final boolean corpseBurnInLava;
    private final boolean medkitEnabled;
    private final int medkitChargeSeconds;
    private final int medkitHealAmount;
    private final int medkitMaxUses;

    public DownedStatePacket(boolean downedEnabled, int maxCount, int autoDeathSeconds,
                             boolean corpseEnabled, int corpseRetentionSeconds, boolean corpseBurnInLava,
                             boolean medkitEnabled, int medkitChargeSeconds, int medkitHealAmount, int medkitMaxUses) {
        this.downedEnabled = downedEnabled;
        this.maxCount = maxCount;
        this.autoDeathSeconds = autoDeathSeconds;
        this.corpseEnabled = corpseEnabled;
        this.corpseRetentionSeconds = corpseRetentionSeconds;
        this.corpseBurnInLava = corpseBurnInLava;
        this.medkitEnabled = medkitEnabled;
        this.medkitChargeSeconds = medkitChargeSeconds;
        this.medkitHealAmount = medkitHealAmount;
        this.medkitMaxUses = medkitMaxUses;
    }

    /**
     * Builds the snapshot from the config of one fixed level, so every receiver gets the same
     * values regardless of which dimension it is in.
     */
    public static DownedStatePacket create(MinecraftServer server) {
        FunctionConfig c = FunctionConfig.get(server.m_129783_());
        return new DownedStatePacket(c.isDownedEnabled(), c.getDownedMaxCount(), c.getDownedAutoDeathSeconds(),
                c.isCorpseEnabled(), c.getCorpseRetentionSeconds(), c.isCorpseBurnInLava(),
                c.isMedkitEnabled(), c.getMedkitChargeSeconds(), c.getMedkitHealAmount(), c.getMedkitMaxUses());
    }

    /**
     * Wire order is bool, int, int, bool, int, bool, bool, int, int, int; decode depends on
     * exactly this sequence.
     */
    public static void encode(DownedStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.downedEnabled);
        buf.m_130130_(msg.maxCount);
        buf.m_130130_(msg.autoDeathSeconds);
        buf.writeBoolean(msg.corpseEnabled);
        buf.m_130130_(msg.corpseRetentionSeconds);
        buf.writeBoolean(msg.corpseBurnInLava);
        buf.writeBoolean(msg.medkitEnabled);
        buf.m_130130_(msg.medkitChargeSeconds);
        buf.m_130130_(msg.medkitHealAmount);
        buf.m_130130_(msg.medkitMaxUses);
    }

    public static DownedStatePacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads happen in the same
        // order encode wrote them and each lands in the matching parameter.
        return new DownedStatePacket(buf.readBoolean(), buf.m_130242_(), buf.m_130242_(),
                buf.readBoolean(), buf.m_130242_(), buf.readBoolean(),
                buf.readBoolean(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(DownedStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier means PanelClientHandler is referenced only when running on the
        // client, so a dedicated server never loads that class.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                PanelClientHandler.applyDownedState(msg.downedEnabled, msg.maxCount, msg.autoDeathSeconds,
                        msg.corpseEnabled, msg.corpseRetentionSeconds, msg.corpseBurnInLava,
                        msg.medkitEnabled, msg.medkitChargeSeconds, msg.medkitHealAmount, msg.medkitMaxUses)));
        // Marked handled at once; the client-side update runs when the queued task executes.
        ctx.get().setPacketHandled(true);
    }
}
