/*
 * Registers two client-side event handlers. One adds a button to the options screen that opens a
 * new PersonalizationScreen. The other draws a new subtitle from SubtitleHolder whenever a
 * TitleScreen is about to open and installs it as that screen's splash through the
 * TitleScreenAccessor cast.
 */
package com.bravirix.client;

import com.bravirix.mixin.TitleScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端个性化的入口接入：
 * - 给 OptionsScreen 加一个"个性化"按钮。
 * - 每次打开标题画面时刷新启动界面副标题。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class PersonalizationHooks {

    private PersonalizationHooks() {
    }

    /**
     * 进入选项菜单时，在右下角添加"个性化"按钮。
     * 不重载整个菜单布局，只在菜单底部加一个孤立按钮。
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof OptionsScreen)) return;

        Minecraft mc = Minecraft.m_91087_();
        // x is f_96543_ minus 110 and y is f_96544_ minus 28. With the 96 by 18 size set below,
        // the button ends 14 and 10 units short of those two values.
        int x = event.getScreen().f_96543_ - 110;
        int y = event.getScreen().f_96544_ - 28;
        // This handler runs after each init of an OptionsScreen, so the button is added again
        // every time that screen is initialised. Each click opens a new PersonalizationScreen.
        event.addListener(Button.m_253074_(Component.m_237113_("个性化"),
                b -> mc.m_91152_(new PersonalizationScreen()))
                .m_252987_(x, y, 96, 18).m_253136_());
    }

    /**
     * 每次打开标题画面（包括首次启动以及从游戏返回标题）时，
     * 重新抽一句副标题，并把它设为标题画面的闪烁标语（splash）。
     */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof TitleScreen title) {
            // Picking on every opening means each return to the title screen can show a different
            // subtitle. current() then returns the string just chosen.
            SubtitleHolder.pickRandom();
            String subtitle = SubtitleHolder.current();
            // Set before the screen's init, which keeps a splash already set; with no presets the
            // vanilla splash stays.
            if (!subtitle.isEmpty()) {
                ((TitleScreenAccessor) title).bravirix$setSplash(new SplashRenderer(subtitle));
            }
        }
    }
}
