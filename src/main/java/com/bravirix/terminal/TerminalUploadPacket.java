/*
 * Sends the stack a player wants to share from client to server. On the server the handler rejects
 * empty requests and finds an inventory slot holding enough of that item. It builds the upload
 * from the server-side slot contents and passes it to SharedTerminalState.upload. Any error text
 * is relayed in chat; on success every client is resynced.
 */
package com.bravirix.terminal;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 客户端 -> 服务器：上传整堆物品
 */
public class TerminalUploadPacket {
    private final ItemStack stack;

    public TerminalUploadPacket(ItemStack stack) {
        this.stack = stack;
    }

    public static void encode(TerminalUploadPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.stack.m_41739_(new CompoundTag()));
    }

    public static TerminalUploadPacket decode(FriendlyByteBuf buf) {
        return new TerminalUploadPacket(ItemStack.m_41712_(buf.m_130260_()));
    }

    public static void handle(TerminalUploadPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (msg.stack == null || msg.stack.m_41619_()) {
                player.m_213846_(Component.m_237113_("§c不能上传空物品"));
                return;
            }
            // The client's stack only picks the slot and the count. The stored item is copied from
            // the player's own slot, with its count then set to the requested amount. Example: a
            // slot holding 32 and a request for 16 uploads a copy of 16.
            int slot = findSlot(player, msg.stack);
            if (slot < 0) {
                player.m_213846_(Component.m_237113_("§c背包中没有足够的该物品"));
                return;
            }
            ItemStack toUpload = player.m_150109_().m_8020_(slot).m_41777_();
            toUpload.m_41764_(msg.stack.m_41613_());
            SharedTerminalState state = SharedTerminalState.get(player.f_8924_);
            // The profile name is used as the owner, and countByOwner compares against it for the
            // per-player limit.
            String owner = player.m_36316_().getName();
            String err = state.upload(owner, toUpload);
            if (err != null) {
                player.m_213846_(Component.m_237113_("§c上传失败：" + err));
                return;
            }
            player.m_213846_(Component.m_237113_(
                "§a已上传 §f" + msg.stack.m_41786_().getString() + " §7x" + msg.stack.m_41613_() + " §a到共享终端"));
            TerminalSyncPacket.broadcast(player.f_8924_);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Returns the first slot whose stack matches wanted and holds at least its count, or -1. A
     * request spread over several smaller stacks is not found.
     */
    private static int findSlot(ServerPlayer player, ItemStack wanted) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (ItemStack.m_150942_(s, wanted) && s.m_41613_() >= wanted.m_41613_()) {
                return i;
            }
        }
        return -1;
    }
}
