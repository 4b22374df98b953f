/*
 * Static handlers on the client event bus read ClientFunctionState each time they fire. At the end
 * of each tick they open the main panel when its key is pressed. When functions are enabled and a
 * positive camera mode is set, they also force the camera to that mode and show a warning. When
 * the skin customization screen initialises with capes hidden, they queue a CapeToast. After the
 * level-loading screen renders, they draw the join title near its centre.
 */
package com.bravirix.panel.client;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.SkinCustomizationScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端功能事件 —— 在客户端 Forge 事件总线上负责：
 * <ul>
 *   <li>打开面板按键：按下时打开总面板</li>
 *   <li>视角锁定：每 Tick 确保视角符合强制模式</li>
 *   <li>披风禁用提示：进入皮肤设置界面时显示 Toast</li>
 *   <li>进入提示：加入房间过渡屏幕注入标题</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ClientFunctionEvents {

    private ClientFunctionEvents() {}

    @SubscribeEvent
    @SuppressWarnings("null")
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so filtering to END runs the body once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Both f_91074_ and f_91073_ must be set, so outside a loaded level nothing runs, not even
        // the panel key.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // 打开面板按键：按一下打开总面板
        if (ModKeyMappings.OPEN_PANEL.m_90859_()) mc.m_91152_(ModPanelScreen.mainScreen());

        // The panel key is checked before this gate, so the panel still opens when functions are
        // disabled.
        if (!ClientFunctionState.isFunctionEnabled()) return;

        int mode = ClientFunctionState.getCameraMode();
        // Zero or a negative value means no forced camera, so only positive modes reach
        // PanelClientHandler.toCameraType.
        if (mode <= 0) return;

        CameraType target = PanelClientHandler.toCameraType(mode);
        // Comparing first means the setter and the warning fire only on ticks where the camera
        // differs from the target, not on every tick.
        if (mc.f_91066_.m_92176_() != target) {
            mc.f_91066_.m_92157_(target);
            mc.f_91074_.m_5661_(Component.m_237113_("§c视角已被强制锁定"), true);
        }
    }

    @SubscribeEvent
    @SuppressWarnings("null")
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!ClientFunctionState.isCapeHidden()) return;
        // The toast is queued each time this screen finishes initialising while capes are hidden.
        if (!(event.getScreen() instanceof SkinCustomizationScreen)) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.m_91300_().m_94922_(new CapeToast());
        }
    }

    @SubscribeEvent
    @SuppressWarnings("null")
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        GuiGraphics gui = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91062_ == null) return;

        if (screen instanceof ReceivingLevelScreen) {
            String text = ClientFunctionState.getJoinTitle();
            // An empty title draws nothing. Otherwise the text is placed at half the width and 40
            // above half the height; on a 480x270 screen that is x 240, y 95.
            if (!text.isEmpty()) {
                gui.m_280137_(mc.f_91062_, text,
                        screen.f_96543_ / 2,
                        screen.f_96544_ / 2 - 40,
                        0xFFFFFFFF);
            }
        }
    }

}
