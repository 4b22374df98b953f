/*
 * Client-to-server request from the inventory-view screen to take one slot of another player's
 * inventory. On the server thread the right is checked again, the whole stack in that slot moves
 * to the viewer (what does not fit is dropped at the viewer's feet), and the viewer gets a fresh
 * InvSeeOpenPacket, because the screen only shows the snapshot it was opened with.
 */
package com.bravirix.panel;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** C2S：从他人背包的指定格子拿取整组物品。 */
public class InvSeeTakePacket {

    private final UUID targetId;
    /** Inventory slot number: 0-8 hotbar, 9-35 main rows, 36-39 armour, 40 off-hand. */
    private final int slot;

    public InvSeeTakePacket(UUID targetId, int slot) {
        this.targetId = targetId;
        this.slot = slot;
    }

    public static void encode(InvSeeTakePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.targetId);
        buf.m_130130_(msg.slot);
    }

    public static InvSeeTakePacket decode(FriendlyByteBuf buf) {
        return new InvSeeTakePacket(buf.m_130259_(), buf.m_130242_());
    }

    public static void handle(InvSeeTakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            // The same rights that open the screen: the master switch, then either OP 2 (/invsee
            // see) or the sneak-click invsee switch.
            FunctionConfig cfg = FunctionConfig.get(sender.m_284548_());
            if (!cfg.isEnabled() || !(sender.m_20310_(2) || cfg.isInvsee())) return;
            ServerPlayer target = sender.f_8924_.m_6846_().m_11259_(msg.targetId);
            if (target == null || target == sender) return;
            if (msg.slot < 0 || msg.slot >= InvSeeOpenPacket.SLOT_COUNT) return;
            ItemStack stack = target.m_150109_().m_8016_(msg.slot);
            // 放入查看者背包，放不下的部分掉落在查看者脚下
            if (!stack.m_41619_()) sender.m_150109_().m_150079_(stack);
            InvSeeOpenPacket.send(sender, target, true);
        });
        ctx.get().setPacketHandled(true);
    }
}
