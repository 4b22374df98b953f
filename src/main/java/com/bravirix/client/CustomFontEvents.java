/*
 * Whenever the language selection screen finishes initialising, adds a button at its top-right
 * corner that opens CustomFontScreen, passing the language screen in. Every other screen is
 * ignored.
 */
package com.bravirix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.LanguageSelectScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件：在原版语言选择界面（{@link LanguageSelectScreen}）
 * 右上角注入一个「自定义字体...」按钮，点击后打开 {@link CustomFontScreen}。
 *
 * <p>仅在客户端 dist 注册，专用服务端不会加载此类，避免引用未加载类触发异常。</p>
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class CustomFontEvents {

    /** 注入按钮的右边距 / 上边距 / 宽度 / 高度 */
    private static final int BTN_MARGIN_RIGHT = 5;
    private static final int BTN_MARGIN_TOP = 5;
    private static final int BTN_WIDTH = 100;
    private static final int BTN_HEIGHT = 20;

    private CustomFontEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof LanguageSelectScreen langScreen)) {
            return;
        }
        // For a screen width of 427, the left edge lands at 427 - 5 - 100 = 322, leaving a 5 pixel
        // right margin.
        int x = langScreen.f_96543_ - BTN_MARGIN_RIGHT - BTN_WIDTH;
        int y = BTN_MARGIN_TOP;

        Button btn = Button.m_253074_(Component.m_237113_("自定义字体..."),
                button -> Minecraft.m_91087_().m_91152_(new CustomFontScreen(langScreen)))
                .m_252987_(x, y, BTN_WIDTH, BTN_HEIGHT)
                .m_253136_();
        // The position is recomputed on every init event, so the button follows the screen's
        // current width.
        event.addListener(btn);
    }
}
