/*
 * During client setup, binds the TARGET_INVENTORY menu type to a factory that builds
 * TargetInventoryScreen. From then on, opening that menu on the client shows this custom panel.
 */
package com.bravirix.view.client;

import com.bravirix.view.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** 客户端注册目标背包菜单屏幕 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ViewClientSetup {

    private ViewClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread, because the setup event handler
        // itself may run off that thread.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModMenus.TARGET_INVENTORY.get(),
                (menu, inventory, title) -> new TargetInventoryScreen(menu, inventory, title)));
    }
}
