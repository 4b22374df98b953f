/*
 * Rebuilds the function creative tab's item list on the client whenever the local player's
 * permission-level-2 check changes result. The tick handler runs only in the END phase and only
 * once both a player and a level exist. It compares the current check with lastApplied and
 * rebuilds the tab from the level's enabled features, the op flag and the level's registry access.
 * shouldShowForClient gives the same check as a standalone query that leans towards showing the
 * tab.
 */
package com.bravirix.item.client;

import com.bravirix.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 根据客户端玩家是否为 OP（权限等级 2）刷新 FUNCTION_TAB 的显示内容
 * - 只在 OP 状态变化时重建一次
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class CreativeTabOpGate {

    /**
     * Null until the first rebuild, so the first tick with a player and a level always rebuilds.
     * After that it holds the op flag last applied, and no shown code resets it.
     */
    private static Boolean lastApplied = null;

    private CreativeTabOpGate() {
    }

    /**
     * 客户端 OP 判定（无玩家或出错时视为可见）
     */
    public static boolean shouldShowForClient() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            // With no player yet the answer is true, which matches the result when an exception is
            // thrown.
            return mc.f_91074_ == null || mc.f_91074_.m_20310_(2);
        } catch (Throwable t) {
            return true;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                return;
            }

            boolean op = mc.f_91074_.m_20310_(2);
            // The null test must come first, because comparing the Boolean with a boolean unboxes
            // it.
            if (lastApplied != null && lastApplied == op) {
                return;
            }
            lastApplied = op;

            CreativeModeTab tab = ModItems.FUNCTION_TAB.get();
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(
                    mc.f_91073_.m_246046_(),
                    op,
                    mc.f_91073_.m_9598_()
            ));
        } catch (Throwable ignored) {
        }
    }
}
