package com.bravirix.client;

import com.bravirix.area.client.AreaClientState;
import com.bravirix.chatimg.client.ChatImageClientState;
import com.bravirix.clue.ClueImageClientState;
import com.bravirix.ime.ImeController;
import com.bravirix.panel.client.ClientCorpses;
import com.bravirix.panel.client.ClientDownedStatus;
import com.bravirix.playercard.client.ClientPlayerStatus;
import com.bravirix.view.client.ClientPlayerVitals;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端会话事件：每 tick 推进输入法状态与遗体缓存；退出世界时清空只属于该世界的客户端状态。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ClientSessionEvents {

    private ClientSessionEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Runs on the title screen too: the IME follows every open screen, in a world or not.
        ImeController.tick();
        ClientCorpses.tick();
    }

    /**
     * 断开连接时清空图片缓存、区域、玩家状态与体征、倒地状态和鬼化状态，使其不带入下一个世界。
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ChatImageClientState.clearAll();
        ClueImageClientState.clearAll();
        AreaClientState.clear();
        ClientPlayerStatus.clear();
        ClientPlayerVitals.clear();
        ClientDownedStatus.clear();
        ClientDemonState.clear();
    }
}
