// Stand-in for Forge's net.minecraftforge.network.NetworkHooks.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import standin.Net;

public class NetworkHooks {
    /**
     * Opens a menu on the server (next container id) and, for a player with a client, the client's menu made by the
     * MenuType's factory from the extra data (encoded, then decoded from bytes) and its screen through MenuScreens.
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        player.m_9230_();
        player.m_9217_();
        int windowId = player.f_8940_;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        // Only the extra data is measured against 32600 bytes here, while Forge measures the
        // message buffer, which also holds the data's length prefix.
        if (extraData.readableBytes() > 32600) {
            throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + extraData.readableBytes() + " bytes");
        }
        byte[] bytes = new byte[extraData.readableBytes()];
        extraData.readBytes(bytes);
        AbstractContainerMenu menu = containerSupplier.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        MenuType<?> type = menu.m_6772_();
        Component title = containerSupplier.m_5446_();
        Net.toClient(player, () -> openOnClient(type, windowId, title, new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes))));
        // No PlayerContainerEvent.Open is posted after the menu is set, though Forge posts one.
        player.f_36096_ = menu;
        player.m_143399_(menu);
    }

    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, int windowId, Component title, FriendlyByteBuf data) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        Inventory inv = mc.f_91074_.m_150109_();
        T menu = type.create(windowId, inv, data);
        Screen screen = MenuScreens.standin$create(type, menu, inv, title);
        if (screen == null) return;
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
    }
}
