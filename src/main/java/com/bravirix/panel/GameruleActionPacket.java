/*
 * Client request that either sets one game rule by name or, with the REFRESH name, only asks for
 * the current rule list. handle runs on the server's work queue. It drops the request if there is
 * no sender, rejects it with a message if the sender lacks the permission check, and ignores it if
 * the panel is disabled. Otherwise it applies the value through GameruleRegistry and replies with
 * a full GameruleListPacket.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** 客→服：执行游戏规则动作（type 0=bool 1=int），或用 REFRESH 哨兵仅请求刷新。 */
public class GameruleActionPacket {

    /**
     * Sentinel name, compared with equals in handle before any rule is set. No key in
     * GameruleRegistry's maps equals it.
     */
    public static final String REFRESH = "__refresh";

    private final String name;
    /**
     * In handle, 0 selects setBool and any other value selects setInt.
     */
    private final byte type;
    private final boolean boolValue;
    private final int intValue;

    public GameruleActionPacket(String name, byte type, boolean boolValue, int intValue) {
        this.name = name;
        this.type = type;
        this.boolValue = boolValue;
        this.intValue = intValue;
    }

    public static GameruleActionPacket ofBool(String name, boolean v) {
        // intValue is zero and ignored because type 0 routes to setBool.
        return new GameruleActionPacket(name, (byte) 0, v, 0);
    }

    public static GameruleActionPacket ofInt(String name, int v) {
        // boolValue is false and ignored because type 1 routes to setInt.
        return new GameruleActionPacket(name, (byte) 1, false, v);
    }

    public static GameruleActionPacket ofRefresh() {
        return new GameruleActionPacket(REFRESH, (byte) 0, false, 0);
    }

    public static void encode(GameruleActionPacket msg, FriendlyByteBuf buf) {
        // The bound 64 must match decode, and it must fit the longest rule id in GameruleRegistry.
        buf.m_130072_(msg.name, 64);
        buf.writeByte(msg.type);
        buf.writeBoolean(msg.boolValue);
        buf.m_130130_(msg.intValue);
    }

    public static GameruleActionPacket decode(FriendlyByteBuf buf) {
        return new GameruleActionPacket(buf.m_130136_(64), buf.readByte(), buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(GameruleActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Packets without a server player sender are dropped with no reply.
            if (sender == null) return;
            // 权限校验：仅 OP（权限等级 2）可执行
            if (!sender.m_20310_(2)) {
                sender.m_213846_(Component
                        .m_237113_("§c你没有权限执行此操作。"));
                return;
            }
            // 启用开关：关闭时忽略动作（不改游戏规则）
            if (!com.bravirix.panel.FunctionConfig.get(sender.m_284548_()).isEnabled()) return;
            MinecraftServer server = sender.f_8924_;
            // ok stays false for a refresh, but the error message is only reached inside the
            // non-refresh branch.
            boolean ok = false;
            if (!REFRESH.equals(msg.name)) {
                ok = msg.type == 0
                        ? GameruleRegistry.setBool(server, msg.name, msg.boolValue)
                        : GameruleRegistry.setInt(server, msg.name, msg.intValue);
                // false means the name is missing from the map chosen by type. For example, a bool
                // rule name sent with type 1 is reported as unknown.
                if (!ok) {
                    sender.m_213846_(Component
                            .m_237113_("§c未知规则：" + msg.name));
                }
            }
            // 无论成败都回发全量状态
            NetworkHandler.sendTo(sender, GameruleListPacket.create(server));
        });
        ctx.get().setPacketHandled(true);
    }
}
