/*
 * Static entry points that apply panel data from the server on the client. Screen and option
 * changes are queued onto the game thread with mc.execute, while plain state setters are called
 * directly on whatever thread invokes them. openPanel reuses an open XqPanelJavaScreen when there
 * is one, and applyFunctionState also pushes the camera mode and the simple-player flag onward.
 */
package com.bravirix.panel.client;

import com.bravirix.panel.OpenPanelPacket;
import com.bravirix.panel.ToastPacket;
import com.bravirix.simpleplayer.SimplePlayerClientHandler;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/** 面板相关的客户端处理入口。 */
public final class PanelClientHandler {

    private PanelClientHandler() {}

    /**
     * 打开子面板——当前已是 {@link XqPanelJavaScreen} 则交给它的 {@code openEmbedded} 原地切换，否则新开一个界面。
     *   1=游戏规则 2=功能开关 3=帮助 4=倒地规则 5=区域面板
     */
    public static void openPanel(byte panel) {
        Minecraft mc = Minecraft.m_91087_();
        // The current screen is read and replaced only inside execute, on the game thread.
        mc.execute(() -> {
            Screen current = mc.f_91080_;
            // An open host panel switches in place and no new screen is created.
            if (current instanceof XqPanelJavaScreen host) {
                host.openEmbedded(panel); // 已在面板内 → 原地切换
                return;
            }
            // Unknown panel bytes map to null, so nothing opens for them.
            Screen screen = switch (panel) {
                case OpenPanelPacket.PANEL_GAMERULE -> new GameruleScreen();
                case OpenPanelPacket.PANEL_FUNCTION -> new FunctionScreen();
                case OpenPanelPacket.PANEL_HELP -> new HelpScreen();
                case OpenPanelPacket.PANEL_DOWNED -> new DownedRulesScreen();
                case OpenPanelPacket.PANEL_AREA -> new AreaPanelScreen();
                default -> null;
            };
            if (screen != null) mc.m_91152_(screen);
        });
    }

    /** 应用 OP 等级：同步到 {@link ClientOpState}。 */
    public static void applyOpLevel(int level) {
        ClientOpState.set(level);
    }

    /**
     * 应用功能状态：缓存到 {@link ClientFunctionState}。
     * 功能总开关开启且 cameraMode > 0 时切到对应视角；cameraMode == 0 时不改视角。
     */
    public static void applyFunctionState(boolean pvp, boolean invsee, boolean synthesis,
                                          boolean playercard, int cameraMode,
                                          boolean deathMessagesAll,
                                          boolean limit, boolean bravirixEnabled,
                                          boolean functionEnabled,
                                          boolean capeHidden,
                                          boolean simplePlayer,
                                          boolean coordinatesEnabled, String coordinatesMode,
                                          boolean timeEnabled) {
        // The cache is filled before any camera change, so it is current even when the camera is
        // left alone; the simple-player update below runs whatever these flags are.
        ClientFunctionState.setAll(pvp, invsee, synthesis, playercard,
                cameraMode, deathMessagesAll, limit, bravirixEnabled, functionEnabled, capeHidden, simplePlayer, coordinatesEnabled, coordinatesMode, timeEnabled);
        // For example cameraMode 2 with functionEnabled gives THIRD_PERSON_BACK, while cameraMode
        // 0 or below, or functionEnabled false, leaves the camera as it is.
        if (functionEnabled && cameraMode > 0) {
            Minecraft mc = Minecraft.m_91087_();
            // The camera option is written on the game thread rather than the calling thread.
            mc.execute(() -> mc.f_91066_.m_92157_(toCameraType(cameraMode)));
        }
        // 同步简化玩家功能开关
        SimplePlayerClientHandler.onStateUpdated(simplePlayer);
    }

    /** 应用倒地/尸体/医疗包配置到客户端缓存。 */
    public static void applyDownedState(boolean downedEnabled, int maxCount, int autoDeathSeconds,
                                        boolean corpseEnabled, int corpseRetentionSeconds, boolean corpseBurnInLava,
                                        boolean medkitEnabled, int medkitChargeSeconds, int medkitHealAmount,
                                        int medkitMaxUses) {
        // Stored directly without a thread hop; nothing here changes screens.
        ClientDownedState.setAll(downedEnabled, maxCount, autoDeathSeconds,
                corpseEnabled, corpseRetentionSeconds, corpseBurnInLava,
                medkitEnabled, medkitChargeSeconds, medkitHealAmount, medkitMaxUses);
    }

    /** 打开查看他人背包界面。 */
    public static void openInvSee(String targetName, UUID targetId, boolean canTake, List<ItemStack> slots) {
        Minecraft mc = Minecraft.m_91087_();
        // The slot list is handed to the screen as received and is read there by slot index.
        mc.execute(() -> mc.m_91152_(new InvSeeScreen(targetName, targetId, canTake, slots)));
    }

    /** 显示自定义 Toast 通知。 */
    public static void showToast(boolean original, int backgroundColor, long displayTimeMs, List<ToastPacket.Line> lines) {
        Minecraft mc = Minecraft.m_91087_();
        // Builds a CustomToast and hands it to m_91300_().m_94922_ on the game thread.
        mc.execute(() -> mc.m_91300_().m_94922_(new CustomToast(original, backgroundColor, displayTimeMs, lines)));
    }

    /** 应用进入/退出提示设置到客户端状态。 */
    public static void applyJoinLeave(String joinTitle) {
        ClientFunctionState.setJoinTitle(joinTitle);
    }

    /** 2=第三人称背后 3=第三人称正面，其余为第一人称。 */
    public static CameraType toCameraType(int mode) {
        // Any mode other than 2 or 3, including 0, 1 and negatives, gives FIRST_PERSON.
        return switch (mode) {
            case 2 -> CameraType.THIRD_PERSON_BACK;
            case 3 -> CameraType.THIRD_PERSON_FRONT;
            default -> CameraType.FIRST_PERSON;
        };
    }
}
