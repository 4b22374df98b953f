/*
 * Runs the client side of viewing another player. requestStart only asks the server. The server
 * answers through applyState, which moves to the main thread and then either tears down locally or
 * records the target. Recording the target seeds the HUD snapshot, hands the entity to m_91118_,
 * unbinds the inventory key and raises the target's voice volume. applyVitals then refreshes the
 * snapshot, but only for the current target. stopLocal undoes the start steps. The tick handler
 * stops viewing when the target vanishes or dies, and logout resets state. While viewing, pressing
 * the saved inventory key asks the server to open the target's inventory.
 */
package com.bravirix.view.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.view.OpenTargetInvPacket;
import com.bravirix.view.ViewStartPacket;
import com.bravirix.view.ViewStopPacket;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * 客户端观察状态机：发起开始/停止、应用全量状态、注销/死亡本地清理、按键拦截、SVC 音量适配。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ClientViewManager {

    /**
     * Null means not viewing. Volatile, so a thread that reads it sees the latest write.
     */
    private static volatile UUID viewing = null;
    /**
     * -1 is the "nothing saved" sentinel. It also makes onKeyInput ignore keys until a binding has
     * been recorded.
     */
    private static int savedInvKey = -1;
    /** The saved binding with its input type (keyboard or mouse); set together with savedInvKey. */
    private static InputConstants.Key savedInvInput = null;

    // 目标状态快照（驱动自绘 HUD）
    private static volatile float lastHealth = 20F;
    /**
     * Both values start at 20. They are replaced from the target entity on start and later by
     * applyVitals.
     */
    private static volatile float lastMaxHealth = 20F;
    private static volatile int lastFood = 20;
    /**
     * Stays null until the first applyVitals for the current target. drawHotbar draws nothing
     * while it is null.
     */
    private static volatile net.minecraft.world.item.ItemStack[] lastHotbar = null;
    private static volatile int lastHotbarSelected = -1;

    private ClientViewManager() {}

    public static boolean isViewing() { return viewing != null; }
    @Nullable public static UUID getViewing() { return viewing; }

    public static float getHealth() { return lastHealth; }
    public static float getMaxHealth() { return lastMaxHealth; }
    public static int getFood() { return lastFood; }
    @Nullable public static net.minecraft.world.item.ItemStack[] getHotbar() { return lastHotbar; }
    public static int getHotbarSelected() { return lastHotbarSelected; }

    /**
     * No local state changes here; viewing is set only when the server replies through applyState.
     */
    public static void requestStart(UUID targetId) {
        NetworkHandler.sendToServer(new ViewStartPacket(targetId));
    }

    /**
     * Only sends the request. Local cleanup waits for the server to send back a null state.
     */
    public static void requestStop() {
        if (viewing != null) {
            NetworkHandler.sendToServer(new ViewStopPacket());
        }
    }

    /**
     * 应用服务端下发的全量状态，切到客户端主线程处理。
     *
     * @param targetId 目标 UUID；为 null 表示停止观察
     */
    public static void applyState(@Nullable UUID targetId) {
        // Defers the work to the client main thread, so the world, the key binding and the camera
        // are touched only there.
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> applyStateOnMain(targetId));
    }

    private static void applyStateOnMain(@Nullable UUID targetId) {
        Minecraft mc = Minecraft.m_91087_();

        if (targetId == null) {
            if (viewing != null) {
                stopLocal(null);
            }
            return;
        }

        // With no world loaded, a start state is dropped without telling the server.
        if (mc.f_91073_ == null) return;
        Player ent = mc.f_91073_.m_46003_(targetId);
        if (ent == null) {
            // 目标不在客户端范围：清理并告知服务端停止（避免 camera 残留）
            if (viewing != null) {
                stopLocal(null);
            }
            // Sent even when nothing was being viewed, so the server does not keep a target this
            // client cannot show.
            NetworkHandler.sendToServer(new ViewStopPacket());
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237113_("§c目标不在你的视野范围内，无法观看"), true);
            }
            return;
        }

        // On a switch from one target straight to another, viewing is just replaced. The original
        // key is kept because unbindInventoryKey records it only once.
        viewing = targetId;

        // 生命取目标当前值，饱食先按 20 初始化，待服务端推送更新
        lastHealth = ent.m_21223_();
        // The floor of 1 keeps the HUD's health-per-heart and ratio maths away from zero.
        lastMaxHealth = Math.max(1f, ent.m_21233_());
        lastFood = 20;

        mc.m_91118_(ent);

        unbindInventoryKey();

        SvcVoiceAdapter.onWatchStart(targetId);
    }

    /** 解除背包键绑定，防止误开自己的背包界面（首次进入时记录原键） */
    private static void unbindInventoryKey() {
        Minecraft mc = Minecraft.m_91087_();
        // This is the raw key code of the current binding. onKeyInput compares presses against it.
        int key = mc.f_91066_.f_92092_.getKey().m_84873_();
        // The key is recorded only on the first start. A second start while already unbound would
        // otherwise save the unbound key and lose the original.
        if (savedInvKey < 0) {
            savedInvKey = key;
            savedInvInput = mc.f_91066_.f_92092_.getKey();
        }
        mc.f_91066_.f_92092_.m_90848_(InputConstants.f_84822_);
    }

    /** 恢复背包键原绑定 */
    private static void restoreInventoryKey() {
        // Resetting to -1 lets the next start record the binding again.
        if (savedInvKey >= 0) {
            Minecraft.m_91087_().f_91066_.f_92092_.m_90848_(savedInvInput);
            savedInvKey = -1;
        }
    }

    /**
     * Clears the target and hotbar snapshot, restores the key and hands the local player back to
     * m_91118_. It optionally shows feedback to the local player. The voice volume is restored
     * even when there is no local player.
     */
    private static void stopLocal(@Nullable Component feedback) {
        Minecraft mc = Minecraft.m_91087_();
        viewing = null;
        lastHotbar = null;
        lastHotbarSelected = -1;
        restoreInventoryKey();
        if (mc.f_91074_ != null) {
            mc.m_91118_(mc.f_91074_);
            if (mc.f_91063_ != null) mc.f_91063_.m_109150_();
            if (feedback != null) {
                mc.f_91074_.m_5661_(feedback, true);
            }
        }
        SvcVoiceAdapter.onWatchStop();
    }

    /** 应用服务端推送：目标生命/饱食/快捷栏（驱动自绘 HUD） */
    public static void applyVitals(java.util.UUID targetId, float health, float maxHealth, int food,
                                   int hotbarSelected, java.util.List<net.minecraft.world.item.ItemStack> hotbar) {
        // Vitals for any other UUID are dropped, for example a late packet that arrives after
        // switching or stopping.
        if (viewing == null || !viewing.equals(targetId)) return;
        lastHealth = health;
        lastMaxHealth = Math.max(1f, maxHealth);
        lastFood = food;
        lastHotbarSelected = hotbarSelected;
        // A new array is made, so later changes to the packet's list do not change what the HUD
        // reads; the stacks themselves are the same objects.
        lastHotbar = hotbar.toArray(new net.minecraft.world.item.ItemStack[0]);
    }

    // ---------- 事件 ----------

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Runs once per tick, in the END phase only.
        if (e.phase != TickEvent.Phase.END) return;
        if (viewing == null) return;

        Minecraft mc = Minecraft.m_91087_();
        // Without a player or world the state is reset quietly. The camera and voice are not
        // touched and the server is not told.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            viewing = null;
            lastHotbar = null;
            lastHotbarSelected = -1;
            restoreInventoryKey();
            return;
        }

        // 目标在客户端消失或死亡时停止观察并通知服务端
        Player ent = mc.f_91073_.m_46003_(viewing);
        // Stops when the target is no longer in the client world or m_6084_ reports false. The
        // server is then notified so both sides agree.
        if (ent == null || !ent.m_6084_()) {
            stopLocal(Component.m_237113_("§c目标已死亡或离线，停止观看"));
            NetworkHandler.sendToServer(new ViewStopPacket());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut e) {
        viewing = null;
        lastHotbar = null;
        lastHotbarSelected = -1;
        restoreInventoryKey();
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key e) {
        // Only the initial press counts; repeats and releases are ignored.
        if (e.getAction() != GLFW.GLFW_PRESS) return;
        if (viewing == null) return;
        if (savedInvKey < 0) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91080_ != null) return;

        // Matches the raw key code saved at start, because the live binding has been unbound at
        // this point.
        if (e.getKey() == savedInvKey) {
            // 请求打开目标背包
            NetworkHandler.sendToServer(new OpenTargetInvPacket());
        }
    }

}
