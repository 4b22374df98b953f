/*
 * Declares two client key mappings under one shared category and registers both on the mod event
 * bus on the client side. ModPanelScreen reads OPEN_PANEL to build its hint line.
 */
package com.bravirix.panel.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 模组按键。
 *  · 打开面板 —— 默认未绑定，在【控制】设置中可改键。
 *  · 救援 —— 默认 F 键。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModKeyMappings {

    /**
     * Translation key shared by both mappings so they appear grouped together in the controls
     * settings.
     */
    public static final String CATEGORY = "key.categories.bravirix";

    public static final KeyMapping OPEN_PANEL = new KeyMapping(
            "key.bravirix.open_panel",
            InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(),     // 默认未绑定
            CATEGORY
    );

    /** 救援按键 —— 默认 F 键。 */
    public static final KeyMapping RESCUE = new KeyMapping(
            "key.bravirix.rescue",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_F,                    // = GLFW 的 F 键
            CATEGORY
    );

    private ModKeyMappings() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // A mapping only appears in the controls settings and receives input once it has been
        // registered through this event.
        event.register(OPEN_PANEL);
        event.register(RESCUE);
    }
}
