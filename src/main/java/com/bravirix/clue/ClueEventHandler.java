/*
 * On each player login, loads the server's clue image library and streams every stored image to
 * that player. Each image goes as one header packet with its chunk count and length, then its
 * Base64 text cut into pieces of at most CHUNK_CHARS characters, in index order. The client
 * buffers the pieces and builds a texture once all of them have arrived.
 */
package com.bravirix.clue;

import com.bravirix.network.NetworkHandler;

import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 线索相关服务端事件：玩家登录时把全部已入库线索图片推送给该玩家。 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class ClueEventHandler {

    private ClueEventHandler() { }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        Map<String, String> snapshot = ClueImageStore.get().snapshot(server);
        for (Map.Entry<String, String> e : snapshot.entrySet()) {
            String hash = e.getKey();
            String base64 = e.getValue();
            // Entries with no hash or no data are skipped, so no header is sent for them.
            if (hash == null || base64 == null || base64.isEmpty()) continue;
            // Ceiling division: 13000 characters give (13000 + 5999) / 6000 = 3 chunks, covering
            // 0–6000, 6000–12000 and 12000–13000.
            int total = Math.max(1, (base64.length() + ClueImagePushPacket.CHUNK_CHARS - 1) / ClueImagePushPacket.CHUNK_CHARS);
            // The header goes first because the client ignores chunks for any hash that has no
            // pending buffer.
            NetworkHandler.sendTo(player, new ClueImagePushPacket(hash, total, base64.length()));
            for (int i = 0; i < total; i++) {
                int from = i * ClueImagePushPacket.CHUNK_CHARS;
                int to = Math.min(base64.length(), from + ClueImagePushPacket.CHUNK_CHARS);
                NetworkHandler.sendTo(player, new ClueImageChunkPushPacket(hash, i, base64.substring(from, to)));
            }
        }
    }
}
