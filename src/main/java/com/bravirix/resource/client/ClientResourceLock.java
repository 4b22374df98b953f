/*
 * The client's copy of its resource-pack lock, set by ResourceLockPacket. While locked, any attempt
 * to open the resource-pack screen (Options > Resource Packs) is cancelled with a chat note, so the
 * selected packs can't be changed. Logging out lifts it.
 */
package com.bravirix.resource.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.packs.PackSelectionScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 客户端资源包锁定：锁定期间阻止打开资源包选择界面。 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ClientResourceLock {

    private static volatile boolean locked;

    private ClientResourceLock() {}

    public static void setLocked(boolean value) { locked = value; }

    /** The lock belongs to the server: leaving it lifts the lock (the server sends it again at each login). */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) { locked = false; }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (!locked || !(event.getNewScreen() instanceof PackSelectionScreen)) return;
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237113_("§c资源包已被管理员锁定，无法切换"), false);
        }
    }
}
