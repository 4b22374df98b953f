/*
 * One target's values, built by ViewManager.sendVitals for each valid viewer on every server tick.
 * It carries the target UUID, health and maximum health as floats, a food int, the selected index
 * and nine item stacks. All fields are final and travel in a fixed order. On the client, handle
 * forwards every field to ClientViewManager.applyVitals.
 */
package com.bravirix.view;

import com.bravirix.view.client.ClientViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C：每个 tick 向查看者推送最新的目标生命值+饥饿值+选中槽+槽位 0-8 物品栏。
 */
public class ViewVitalsPacket {
    private final UUID targetId;
    private final float health;
    private final float maxHealth;
    private final int foodLevel;
    private final int selected;
    /**
     * Must hold at least nine stacks, because encode calls get(i) for indices 0–8 and ignores
     * anything beyond.
     */
    private final List<ItemStack> hotbar;

    public ViewVitalsPacket(UUID targetId, float health, float maxHealth,
                            int foodLevel, int selected, List<ItemStack> hotbar) {
        this.targetId = targetId;
        this.health = health;
        this.maxHealth = maxHealth;
        this.foodLevel = foodLevel;
        this.selected = selected;
        this.hotbar = hotbar;
    }

    /**
     * The order is UUID, two floats, two ints and nine stacks. decode mirrors it exactly, so a new
     * field must be added at the same place in both.
     */
    public static void encode(ViewVitalsPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.targetId);
        buf.writeFloat(msg.health);
        buf.writeFloat(msg.maxHealth);
        buf.m_130130_(msg.foodLevel);
        buf.m_130130_(msg.selected);
        for (int i = 0; i < 9; i++) buf.writeItemStack(msg.hotbar.get(i), false);
    }

    public static ViewVitalsPacket decode(FriendlyByteBuf buf) {
        UUID targetId = buf.m_130259_();
        float health = buf.readFloat();
        float maxHealth = buf.readFloat();
        int food = buf.m_130242_();
        int selected = buf.m_130242_();
        List<ItemStack> hotbar = new ArrayList<>(9);
        // Always reads exactly nine stacks, because no count is sent and encode writes a fixed
        // nine.
        for (int i = 0; i < 9; i++) hotbar.add(buf.m_130267_());
        return new ViewVitalsPacket(targetId, health, maxHealth, food, selected, hotbar);
    }

    public static void handle(ViewVitalsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Runs on the client main thread. The nested supplier keeps ClientViewManager off a
        // dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientViewManager.applyVitals(
                        msg.targetId, msg.health, msg.maxHealth, msg.foodLevel,
                        msg.selected, msg.hotbar)));
        ctx.get().setPacketHandled(true);
    }
}
