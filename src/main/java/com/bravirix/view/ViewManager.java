/*
 * Server-side map from each viewer's UUID to the UUID of the player they watch. start and stop are
 * driven by ViewStartPacket and ViewStopPacket, and each replies with a ViewStatePacket.
 * onServerTick sends every valid pair a ViewVitalsPacket. It drops an entry when its viewer can't
 * be found, or when its target fails the checks, after first closing the target menu.
 * openTargetInventory acts only for a viewer who already has an entry.
 */
package com.bravirix.view;

import com.bravirix.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

/**
 * 服务端权威的活跃背包查看管理。维护
 * {@code viewer UUID -> target UUID} 映射并在 ServerTick 时分发目标状态。
 */
public final class ViewManager {
    /**
     * One target per viewer, so a later start replaces the earlier one. ConcurrentHashMap lets
     * onServerTick remove entries while it iterates the entry set.
     */
    private static final Map<UUID, UUID> VIEWING = new ConcurrentHashMap<>();
    private ViewManager() {}

    public static void start(ServerPlayer viewer, UUID targetId) {
        // 服务端验证——目标必须是当前在线且不是自己的玩家。
        ServerPlayer target = viewer.f_8924_.m_6846_().m_11259_(targetId);
        // Refuses a UUID that resolves to no player or to the viewer's own UUID, and answers with
        // a null state.
        if (target == null || target.m_20148_().equals(viewer.m_20148_())) {
            // 拒绝——发送一个空的状态包。
            ViewStatePacket.send(viewer, null);
            return;
        }
        // Overwrites any earlier target for this viewer, then confirms targetId back to the
        // client.
        VIEWING.put(viewer.m_20148_(), targetId);
        ViewStatePacket.send(viewer, targetId);
    }

    public static void stop(ServerPlayer viewer) {
        // The null reply is sent only when an entry existed, so a repeated stop sends nothing
        // more.
        boolean had = VIEWING.remove(viewer.m_20148_()) != null;
        if (had) ViewStatePacket.send(viewer, null);
    }

    /** 给定一个查看者 UUID，返回其当前目标，如果不在查看则返回 null。 */
    @Nullable
    public static UUID targetOf(UUID viewerId) {
        return VIEWING.get(viewerId);
    }

    /** 每 tick 调用——逐个查看者推送最新状态。 */
    public static void onServerTick(MinecraftServer server) {
        if (VIEWING.isEmpty()) return;
        for (Map.Entry<UUID, UUID> e : VIEWING.entrySet()) {
            ServerPlayer viewer = server.m_6846_().m_11259_(e.getKey());
            // A viewer who can't be found is removed without a packet, since there is no one to
            // send it to.
            if (viewer == null) { VIEWING.remove(e.getKey()); continue; }
            ServerPlayer target = server.m_6846_().m_11259_(e.getValue());
            if (target == null || target.m_213877_() || !target.m_6084_()) {
                // 目标已离线、被移除或死亡：关闭背包菜单并停止查看。
                closeTargetMenu(viewer);
                // stop removes the entry and tells the viewer the view ended, so ClientViewManager
                // gets a null state.
                stop(viewer);
                continue;
            }
            sendVitals(viewer, target);
        }
    }

    private static void sendVitals(ServerPlayer viewer, ServerPlayer target) {
        List<ItemStack> hotbar = new ArrayList<>(9);
        var inv = target.m_150109_().f_35974_; // 主背包列表——前 9 个是快捷栏
        // Exactly nine stacks are collected because ViewVitalsPacket.encode reads indices 0–8 from
        // this list.
        for (int i = 0; i < 9; i++) hotbar.add(inv.get(i).m_41777_());
        // Arguments follow the constructor order: UUID, two floats, food int, f_35977_ as the
        // selected index, then the hotbar list.
        ViewVitalsPacket pkt = new ViewVitalsPacket(
                target.m_20148_(),
                target.m_21223_(),
                target.m_21233_(),
                target.m_36324_().m_38702_(),
                target.m_150109_().f_35977_,
                hotbar);
        NetworkHandler.sendTo(viewer, pkt);
    }

    private static void closeTargetMenu(ServerPlayer viewer) {
        // Only a TargetInventoryMenu is closed; any other menu the viewer has open stays open.
        if (viewer.f_36096_ instanceof TargetInventoryMenu) {
            viewer.m_6915_();
        }
    }

    /** 应观察者的请求，打开目标的真实背包菜单。 */
    public static void openTargetInventory(ServerPlayer viewer) {
        UUID targetId = VIEWING.get(viewer.m_20148_());
        if (targetId == null) return;
        ServerPlayer target = viewer.f_8924_.m_6846_().m_11259_(targetId);
        // If the target can't be found, the view ends and the viewer gets a null state instead of
        // a menu.
        if (target == null) { stop(viewer); return; }
        NetworkHooks.openScreen(viewer, new TargetInventoryMenu.Provider(target), buf -> {
            // Writes the target UUID into the extra data handed to the client-side menu
            // constructor.
            buf.m_130077_(target.m_20148_());
        });
    }

    /** 查看者登出时调用，防止映射泄漏。 */
    public static void onViewerLoggedOut(UUID viewerId) {
        // Sends no state packet, since the viewer has already disconnected.
        VIEWING.remove(viewerId);
    }
}
