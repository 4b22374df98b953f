/*
 * Client-to-server request to change one rule setting, given as a key name and a string value. The
 * handler runs on the main thread and rejects senders failing the m_20310_(2) check with a chat
 * message. For other senders it dispatches the key to the matching FunctionConfig setter. Each
 * setter returns whether the stored value changed. Only when it did does the handler broadcast a
 * fresh DownedStatePacket through NetworkHandler and confirm to the sender. Unknown keys are
 * dropped silently.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** C2S：下伏规则热更新。校验权限(OP2)后写入配置,变更时广播状态。 */
public class DownedConfigPacket {

    private final String key;
    private final String value;

    public DownedConfigPacket(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static void encode(DownedConfigPacket msg, FriendlyByteBuf buf) {
        // Key is capped at 32 and value at 16 characters; decode uses the same caps and order, so
        // the two must change together.
        buf.m_130072_(msg.key, 32);
        buf.m_130072_(msg.value, 16);
    }

    public static DownedConfigPacket decode(FriendlyByteBuf buf) {
        return new DownedConfigPacket(buf.m_130136_(32), buf.m_130136_(16));
    }

    public static void handle(DownedConfigPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Deferred to the server main thread so the config and player state are touched there, not
        // on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // No sender means the packet did not come from a player connection, so there is
            // nothing to authorize.
            if (sender == null) return;
            if (!sender.m_20310_(2)) {
                sender.m_213846_(Component.m_237113_("§c你没有权限执行此操作。"));
                return;
            }
            FunctionConfig cfg = FunctionConfig.get(sender.m_284548_());
            boolean changed;
            switch (msg.key) {
                // Boolean.parseBoolean gives true only for "true" ignoring case, so any other
                // value, including garbage, sets the flag to false.
                case "downedEnabled": changed = cfg.setDownedEnabled(Boolean.parseBoolean(msg.value)); break;
                case "downedMaxCount": changed = parseInt(cfg, msg.value, "downedMaxCount", 1, 100); break;
                case "downedAutoDeathSeconds": changed = parseInt(cfg, msg.value, "downedAutoDeathSeconds", 10, 3600); break;
                case "corpseEnabled": changed = cfg.setCorpseEnabled(Boolean.parseBoolean(msg.value)); break;
                case "corpseRetentionSeconds": changed = parseInt(cfg, msg.value, "corpseRetentionSeconds", 10, 600); break;
                case "corpseBurnInLava": changed = cfg.setCorpseBurnInLava(Boolean.parseBoolean(msg.value)); break;
                case "medkitEnabled": changed = cfg.setMedkitEnabled(Boolean.parseBoolean(msg.value)); break;
                case "medkitChargeSeconds": changed = parseInt(cfg, msg.value, "medkitChargeSeconds", 1, 30); break;
                case "medkitHealAmount": changed = parseInt(cfg, msg.value, "medkitHealAmount", 1, 20); break;
                case "medkitMaxUses": changed = parseInt(cfg, msg.value, "medkitMaxUses", 1, 10); break;
                // Unrecognized keys end here with neither a message nor a broadcast.
                default: return;
            }
            // Unchanged values, or numbers that fail to parse, skip the broadcast and the
            // confirmation entirely.
            if (changed) {
                MinecraftServer server = sender.f_8924_;
                NetworkHandler.broadcast(server, DownedStatePacket.create(server));
                sender.m_5661_(Component.m_237113_("§a规则配置已更新并实时生效"), true);
            }
        });
        // Marked handled right away; the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Trims whitespace before parsing, so " 5 " becomes 5; a non-numeric value returns false and
     * no setter runs. Any field name not listed falls through to setMedkitMaxUses, so callers must
     * pass one of the six numeric keys.
     */
    private static boolean parseInt(FunctionConfig cfg, String raw, String field, int min, int max) {
        int v;
        try {
            v = Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        switch (field) {
            case "downedMaxCount": return cfg.setDownedMaxCount(v);
            case "downedAutoDeathSeconds": return cfg.setDownedAutoDeathSeconds(v);
            case "corpseRetentionSeconds": return cfg.setCorpseRetentionSeconds(v);
            case "medkitChargeSeconds": return cfg.setMedkitChargeSeconds(v);
            case "medkitHealAmount": return cfg.setMedkitHealAmount(v);
            default: return cfg.setMedkitMaxUses(v);
        }
    }
}
