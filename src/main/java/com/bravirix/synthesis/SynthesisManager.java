/*
 * The panel's crafting switch. Turning it off takes every recipe out of the server's recipe
 * manager, keeping them aside, and sends clients the now-empty list, so nothing can be crafted or
 * shown in the recipe book. Turning it on puts the kept recipes back and sends the full list
 * again. The flag is global and lives in memory only, like PlayerCardManager's; it starts on. It
 * holds for the recipe manager it emptied: a data pack reload or another world brings a new one,
 * with every recipe, and the switch reads on again.
 */
package com.bravirix.synthesis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

/** 合成开关：关闭时移除服务器全部合成配方，开启时恢复。 */
public final class SynthesisManager {

    private static volatile boolean enabled = true;
    /** 关闭期间暂存的配方。 */
    private static List<Recipe<?>> removed = new ArrayList<>();
    /** The recipe manager that switching off emptied. */
    private static RecipeManager emptied;

    private SynthesisManager() {}

    public static boolean isEnabled(MinecraftServer server) { return enabled || server.m_129894_() != emptied; }

    public static synchronized void setEnabled(boolean value, MinecraftServer server) {
        // Repeating the current state changes nothing, so the kept recipes are never overwritten
        // by the empty list.
        if (isEnabled(server) == value) return;
        RecipeManager recipes = server.m_129894_();
        if (value) {
            recipes.m_44024_(removed);
            removed = new ArrayList<>();
        } else {
            removed = new ArrayList<>(recipes.m_44051_());
            recipes.m_44024_(new ArrayList<>());
            emptied = recipes;
        }
        enabled = value;
        // 通知所有客户端刷新配方列表
        server.m_6846_().m_11268_(new ClientboundUpdateRecipesPacket(recipes.m_44051_()));
    }
}
