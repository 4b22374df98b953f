package com.bravirix.chat.client;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * For every message that carries a known chat-favorites {@code [图片:...]}
 * marker, rebuild it as the text before the marker, an all-black copy of the
 * marker and 4 trailing newlines. The chat renderer
 * ({@link FavoriteChatRenderer#renderInChat}) then draws the real image in
 * the blank area.
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ChatFavoritesHandler {

    /**
     * Four newlines leave blank chat lines below the marker for the image. The endsWith check
     * below relies on this exact string.
     */
    static final String PADDING = "\n\n\n\n";

    private ChatFavoritesHandler() {}

    @SubscribeEvent
    public static void onClientChatReceived(ClientChatReceivedEvent event) {
        try {
            Component message = event.getMessage();
            if (message == null) return;
            String plain = message.getString();
            String fileName = FavoritesManager.markerFileName(plain);
            if (fileName == null) return;
            FavoritesManager.Favorite fav = FavoritesManager.find(fileName);
            if (fav == null) return;
            // Avoid stacking padding on messages already processed.
            if (plain.endsWith(PADDING)) return;

            int start = plain.indexOf(FavoritesManager.MARKER_PREFIX);
            // If start is -1 this searches from index 0. The check below rejects that case anyway.
            int end = plain.indexOf(']', start);
            if (start < 0 || end < 0) return;
            // Only the text before the marker and the marker itself are kept; anything after ']'
            // is dropped.
            String prefix = plain.substring(0, start);
            String marker = plain.substring(start, end + 1);
            // The marker text stays in the message, now in black. renderInChat finds the favorite
            // by reading this marker back from the chat line.
            Component padded = Component.m_237113_(prefix)
                .m_7220_(Component.m_237113_(marker).m_130940_(ChatFormatting.BLACK))
                .m_7220_(Component.m_237113_(PADDING));
            event.setMessage(padded);
        } catch (Throwable ignored) {}
    }
}
