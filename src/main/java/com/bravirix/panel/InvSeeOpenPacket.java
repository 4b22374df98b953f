/*
 * Carries one player's inventory slots, the viewer's take permission and the target's name and id
 * from the server to a viewing client, where it opens the inventory-view screen. send builds the
 * packet from the live inventory. encode and decode must mirror each other field by field. handle
 * passes the decoded data to PanelClientHandler on the client side only.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.client.PanelClientHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 下发某玩家完整库存（41格），在客户端打开库存查看界面。 */
public class InvSeeOpenPacket {

    /**
     * Number of slots read by index in send, per the class comment the whole inventory.
     */
    public static final int SLOT_COUNT = 41;

    private final String targetName;
    private final UUID targetId;
    /**
     * Sent as given by the caller of send; the client screen receives it and nothing here enforces
     * it.
     */
    private final boolean canTake;
    private final List<ItemStack> slots;

    public InvSeeOpenPacket(String targetName, UUID targetId, boolean canTake, List<ItemStack> slots) {
        this.targetName = targetName;
        this.targetId = targetId;
        this.canTake = canTake;
        this.slots = slots;
    }

    public static void send(ServerPlayer viewer, ServerPlayer target, boolean canTake) {
        List<ItemStack> slots = new ArrayList<>(SLOT_COUNT);
        // Reads slots 0 to 40 of the target inventory through m_8020_ by index.
        for (int i = 0; i < SLOT_COUNT; i++) slots.add(target.m_150109_().m_8020_(i));
        NetworkHandler.sendTo(viewer, new InvSeeOpenPacket(target.m_7755_().getString(), target.m_20148_(), canTake, slots));
    }

    public static void encode(InvSeeOpenPacket msg, FriendlyByteBuf buf) {
        // The 64-character limit must match the limit used in decode; a longer name makes the two
        // sides disagree.
        buf.m_130072_(msg.targetName, 64);
        buf.m_130077_(msg.targetId);
        buf.writeBoolean(msg.canTake);
        // The count goes on the wire, so decode does not assume 41 and rebuilds however many slots
        // were sent.
        buf.m_130130_(msg.slots.size());
        for (ItemStack stack : msg.slots) {
            // Each slot gets a presence flag, and the stack itself follows only when it is not
            // empty; decode relies on this to restore empty slots without reading stack data.
            buf.writeBoolean(!stack.m_41619_());
            if (!stack.m_41619_()) buf.m_130055_(stack);
        }
    }

    /**
     * Reads the fields in exactly the order encode wrote them: name, id, flag, count, then one
     * flag and an optional stack per slot.
     */
    public static InvSeeOpenPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130136_(64);
        UUID id = buf.m_130259_();
        boolean canTake = buf.readBoolean();
        int size = buf.m_130242_();
        List<ItemStack> slots = new ArrayList<>(size);
        // A false flag yields ItemStack.f_41583_ in place of reading a stack.
        for (int i = 0; i < size; i++) slots.add(buf.readBoolean() ? buf.m_130267_() : net.minecraft.world.item.ItemStack.f_41583_);
        return new InvSeeOpenPacket(name, id, canTake, slots);
    }

    public static void handle(InvSeeOpenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued on the main thread and runs only on the client dist, so the server
        // side never touches PanelClientHandler.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> PanelClientHandler.openInvSee(msg.targetName, msg.targetId, msg.canTake, msg.slots)));
        ctx.get().setPacketHandled(true);
    }
}
