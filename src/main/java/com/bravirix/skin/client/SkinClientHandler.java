/*
 * Client-side entry points for the skin feature: opening the selection screen with a preset list,
 * passing uploaded image bytes to ClientSkinStore, and sending apply or upload packets to the
 * server through NetworkHandler. The preset list is also kept in a volatile field that takePresets
 * hands out once.
 */
package com.bravirix.skin.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.skin.SkinApplyRequestPacket;
import com.bravirix.skin.SkinPresets;
import com.bravirix.skin.SkinUploadPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;

/**
 * 客户端皮肤处理。
 */
public final class SkinClientHandler {

    // 最近一次打开面板时的预设列表，由 takePresets 取出
    private static volatile List<SkinPresets.Preset> pendingPresets = null;

    private SkinClientHandler() {
    }

    /** 直接打开皮肤选择屏幕。 */
    public static void openPanel(List<SkinPresets.Preset> presets) {
        // Presets are stored before the screen is scheduled, so takePresets can return them even
        // though the screen also receives them directly.
        pendingPresets = presets;
        final Minecraft mc = Minecraft.m_91087_();
        // execute hands screen opening to the client's main thread, so openPanel may be called
        // from any thread.
        mc.execute(() -> mc.m_91152_(new SkinSelectScreen(presets)));
    }

    /** 应用皮肤上传数据。 */
    public static void applyData(UUID playerId, String model, byte[] imageData) {
        ClientSkinStore.applyData(playerId, model, imageData);
    }

    /** 发送皮肤应用请求到服务端。 */
    public static void sendApply(String source, String model) {
        NetworkHandler.sendToServer(new SkinApplyRequestPacket(source, model));
    }

    /** 发送本地皮肤上传到服务端。 */
    public static void sendUpload(String model, byte[] imageData) {
        NetworkHandler.sendToServer(new SkinUploadPacket(model, imageData));
    }

    /** 取出并清空 openPanel 保存的预设。 */
    public static List<SkinPresets.Preset> takePresets() {
        // Reading then nulling the field means a second call returns null until openPanel runs
        // again.
        List<SkinPresets.Preset> p = pendingPresets;
        pendingPresets = null;
        return p;
    }
}
