/*
 * Client-to-server request to create, delete or rename a region. The packet carries a type byte
 * and two strings, and encode and decode must keep the same field order. handle queues the work,
 * runs the matching AreaManager call for the sender and reports the result to that player in a
 * coloured message. It then marks the packet handled.
 */
package com.bravirix.area;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 → 服务端：区域操作（创建 / 删除 / 重命名），服务端校验并执行。
 */
public class RegionActionPacket {
    /**
     * These are the wire values for type. Any other byte reaches the default branch and does
     * nothing.
     */
    public static final byte TYPE_CREATE = 0;
    public static final byte TYPE_DELETE = 1;
    public static final byte TYPE_RENAME = 2;

    private final byte type;
    private final String name;
    /**
     * Only the rename branch reads newName, but encode writes it for every type, so both strings
     * travel in every packet.
     */
    private final String newName;

    public RegionActionPacket(final byte type, final String name, final String newName) {
        this.type = type;
        this.name = name;
        this.newName = newName;
    }

    public static void encode(final RegionActionPacket msg, final FriendlyByteBuf buf) {
        buf.writeByte(msg.type);
        buf.m_130070_(msg.name);
        buf.m_130070_(msg.newName);
    }

    public static RegionActionPacket decode(final FriendlyByteBuf buf) {
        // Constructor arguments are evaluated left to right, so the fields are read in the order
        // encode wrote them: type, name, newName.
        return new RegionActionPacket(buf.readByte(), buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(final RegionActionPacket msg, final Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run inline, so AreaManager is called from the queued work
        // instead of the network thread.
        ctx.get().enqueueWork(() -> {
            try {
                // A packet with no sender player is dropped.
                final ServerPlayer player = ctx.get().getSender();
                if (player == null) {
                    return;
                }
                switch (msg.type) {
                    case TYPE_CREATE -> {
                        // Create needs both stored points. The region takes the sender's current
                        // dimension, not the one where the points were picked.
                        final int[] p1 = AreaManager.readPoint(player, AreaManager.KEY_P1);
                        final int[] p2 = AreaManager.readPoint(player, AreaManager.KEY_P2);
                        if (p1 == null || p2 == null) {
                            player.m_5661_(Component.m_237113_("§c请先手持区域选择器：左键点方块设点1、右键点方块设点2"), true);
                            return;
                        }
                        final String dim = player.m_9236_().m_46472_().m_135782_().toString();
                        final AreaRegion region = AreaManager.create(player.f_8924_, msg.name, dim, p1, p2);
                        player.m_5661_(Component.m_237113_("§a已创建区域 [" + region.name + "]"), true);
                    }
                    case TYPE_DELETE -> {
                        // The message echoes the requested name, and the failure text appears only
                        // when no region matched it.
                        final boolean ok = AreaManager.delete(player.f_8924_, msg.name);
                        player.m_5661_(Component.m_237113_(ok
                                ? "§a已删除区域 [" + msg.name + "]"
                                : "§c删除失败：区域不存在"), true);
                    }
                    case TYPE_RENAME -> {
                        // rename returns null on success, including an unchanged name. Otherwise
                        // its error text is shown after the §c code.
                        final String err = AreaManager.rename(player.f_8924_, msg.name, msg.newName);
                        player.m_5661_(Component.m_237113_(
                                err == null ? "§a已重命名为 [" + msg.newName + "]" : ("§c" + err)), true);
                    }
                    default -> {
                        // 未知类型，忽略。
                    }
                }
            } catch (final Throwable ignored) {
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
