/*
 * Applies a client's request to change one panel option on the server: the packet carries an
 * option name and a string value, and handle applies the change on the main thread. Only a sender
 * passing the m_20310_(2) check gets through. "synthesis" and "playercard" are handed to their
 * managers whether or not the global switch is on, while every other option is dropped unless
 * FunctionConfig reports enabled. Each handled change ends with a fresh FunctionStatePacket
 * broadcast so clients redraw their state.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;
import com.bravirix.playercard.PlayerCardManager;
import com.bravirix.synthesis.SynthesisManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：功能开关/选项修改。载荷 {@code name} 为功能标识，
 * {@code value} 为取值（布尔开关用 "true"/"false"）。处理器按 {@code name} 分派到对应
 * 的 {@link FunctionConfig} 字段；"synthesis"/"playercard" 由其各自 Manager 的 setEnabled 负责。
 * 处理成功后广播一次 {@link FunctionStatePacket} 刷新客户端。
 */
public class FunctionActionPacket {

    private final String name;
    private final String value;

    public FunctionActionPacket(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The write order (name, then value) and the 32 and 8 length limits must match decode exactly,
     * or the server misreads the payload.
     */
    public static void encode(FunctionActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.name, 32);
        buf.m_130072_(msg.value, 8);
    }

    public static FunctionActionPacket decode(FriendlyByteBuf buf) {
        return new FunctionActionPacket(buf.m_130136_(32), buf.m_130136_(8));
    }

    public static void handle(FunctionActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The option is changed inside enqueueWork on the main thread, while setPacketHandled runs
        // at once, outside the queued task.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // Without a sender there is no level to read the config from and no one to answer, so
            // the request is dropped.
            if (sender == null) return;

            // A failed check sends the sender a refusal message and returns before any option
            // changes or any broadcast.
            if (!sender.m_20310_(2)) {
                sender.m_213846_(Component.m_237113_("§c你没有权限执行此操作。"));
                return;
            }

            // 除 synthesis/playercard 外，其余功能需全局启用才能修改
            boolean functionEnabled = FunctionConfig.get(sender.m_284548_()).isEnabled();

            MinecraftServer server = sender.f_8924_;
            // Unknown names hit default and return, so a broadcast only follows a name that was
            // handled.
            switch (msg.name) {
                case "synthesis" ->
                        SynthesisManager.setEnabled(Boolean.parseBoolean(msg.value), server);
                case "playercard" ->
                        PlayerCardManager.setEnabled(Boolean.parseBoolean(msg.value), server);
                case "pvp" -> {
                    // Returning here leaves the option unchanged and also skips the broadcast.
                    if (!functionEnabled) return;
                    FunctionConfig.get(sender.m_284548_()).setPvp(Boolean.parseBoolean(msg.value));
                }
                case "invsee" -> {
                    if (!functionEnabled) return;
                    FunctionConfig.get(sender.m_284548_()).setInvsee(Boolean.parseBoolean(msg.value));
                }
                case "camera" -> {
                    if (!functionEnabled) return;
                    // A non-numeric value such as "abc" leaves the camera mode untouched, but the
                    // broadcast below still runs.
                    try {
                        FunctionConfig.get(sender.m_284548_()).setCameraMode(Integer.parseInt(msg.value));
                    } catch (NumberFormatException ignored) {}
                }
                case "deathmessages" -> {
                    if (!functionEnabled) return;
                    FunctionConfig config =
                            FunctionConfig.get(sender.m_284548_());
                    // The raw string is stored as sent; the showDeathMessages gamerule is then set
                    // from isDeathMessagesAll, so it follows how the config reads that string.
                    config.setDeathMessages(msg.value);
                    GameruleRegistry.setBool(server, "showDeathMessages", config.isDeathMessagesAll());
                }
                case "limit" -> {
                    if (!functionEnabled) return;
                    FunctionConfig config =
                            FunctionConfig.get(sender.m_284548_());
                    boolean enabled = Boolean.parseBoolean(msg.value);
                    config.setLimit(enabled);
                    // 关闭限制时，将所有旁观模式玩家复位为默认游戏模式
                    if (!enabled) {
                        // For example, with value "false", two spectators and one survival player
                        // online, both spectators switch to this mode and the survival player is
                        // unchanged; "true" changes no one's mode here.
                        GameType defaultGameType = server.m_130008_();
                        for (ServerPlayer player :
                                server.m_6846_().m_11314_()) {
                            if (player.f_8941_.m_9290_() == GameType.SPECTATOR) {
                                player.m_143403_(defaultGameType);
                            }
                        }
                    }
                }
                default -> {
                    return;
                }
            }
            // The snapshot is built after the change, so clients receive the new values.
            NetworkHandler.broadcast(server, FunctionStatePacket.create(server));
        });
        ctx.get().setPacketHandled(true);
    }
}
