package com.bravirix.prizepool;

import com.bravirix.panel.ToastPacket;
import com.bravirix.panel.client.PanelClientHandler;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 -> 客户端：抽奖结果（奖池标题、副标题、抽中的物品），客户端以 Toast 弹窗显示。
 */
public class PrizeDrawPacket {

    private final String title;
    private final String subtitle;
    private final ItemStack item;

    public PrizeDrawPacket(String title, String subtitle, ItemStack item) {
        this.title = title;
        this.subtitle = subtitle;
        this.item = item;
    }

    public static void encode(PrizeDrawPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.title);
        buf.m_130070_(msg.subtitle);
        buf.m_130055_(msg.item);
    }

    public static PrizeDrawPacket decode(FriendlyByteBuf buf) {
        return new PrizeDrawPacket(buf.m_130277_(), buf.m_130277_(), buf.m_130267_());
    }

    public static void handle(PrizeDrawPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Shown with the mod's own toast: title, subtitle, then the item and its count. A display
        // time of 0 takes CustomToast's default.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> PanelClientHandler.showToast(true, 0, 0L, List.of(
                        new ToastPacket.Line(true, msg.title, 0xFFFFAA00),
                        new ToastPacket.Line(false, msg.subtitle, 0xFFFFFFFF),
                        new ToastPacket.Line(false, msg.item.m_41786_().getString() + " x" + msg.item.m_41613_(),
                                0xFFFFFF55)))));
        ctx.get().setPacketHandled(true);
    }
}
