/*
 * Sends clients the registered effect names in config order, plus the join effect. fromConfig
 * builds the packet from the overworld SoundEffectConfig; sendTo targets one player and broadcast
 * targets every online player. SoundEffectCommand calls broadcast after remove and join, and the
 * client hands both values to ClientSoundEffectHandler.setEffectList.
 */
package com.bravirix.soundeffect;

import com.bravirix.network.NetworkHandler;
import com.bravirix.soundeffect.client.ClientSoundEffectHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * サーバー→クライアント: 登録済みサウンドエフェクト名の一覧（ファイル名は含まない）と入室時の効果名。
 */
public class SoundEffectListPacket {

    /** 名前1つの最大長（アップロードのファイル名上限と同じ） */
    private static final int MAX_NAME_LENGTH = 256;
    /** 一度に送る名前の上限 */
    private static final int MAX_ENTRIES = 512;

    private final List<String> names;
    private final String joinEffect;

    public SoundEffectListPacket(List<String> names, String joinEffect) {
        // The names are copied into a new list so the packet keeps its own list, and a null join
        // effect becomes "".
        this.names = new ArrayList<>(names);
        this.joinEffect = joinEffect == null ? "" : joinEffect;
    }

    /** 1人のプレイヤーに最新の一覧を送る。 */
    public static void sendTo(ServerPlayer player) {
        // player.f_8924_ is passed where fromConfig takes a MinecraftServer, so the list comes
        // from that player's server.
        NetworkHandler.sendTo(player, fromConfig(player.f_8924_));
    }

    /** オンラインの全プレイヤーに一覧を送る。 */
    public static void broadcast(MinecraftServer server) {
        NetworkHandler.broadcast(server, fromConfig(server));
    }

    private static SoundEffectListPacket fromConfig(MinecraftServer server) {
        SoundEffectConfig config = SoundEffectConfig.get(server.m_129783_());
        // The key set is copied into a list here, and the constructor copies it once more.
        return new SoundEffectListPacket(new ArrayList<>(config.getAll().keySet()), config.getJoinEffect());
    }

    public static void encode(SoundEffectListPacket msg, FriendlyByteBuf buf) {
        // Only the first 512 names are written, and the count written is the truncated one, so
        // decode reads exactly what was sent. For example, 600 registered names write a count of
        // 512, and names 512 to 599 are left out.
        int size = Math.min(msg.names.size(), MAX_ENTRIES);
        buf.m_130130_(size);
        for (int i = 0; i < size; i++) {
            buf.m_130072_(msg.names.get(i), MAX_NAME_LENGTH);
        }
        // The join effect comes after the names, which is the order decode reads them in.
        buf.m_130072_(msg.joinEffect, MAX_NAME_LENGTH);
    }

    public static SoundEffectListPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<String> names = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            names.add(buf.m_130136_(MAX_NAME_LENGTH));
        }
        return new SoundEffectListPacket(names, buf.m_130136_(MAX_NAME_LENGTH));
    }

    public static void handle(SoundEffectListPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSoundEffectHandler.setEffectList(msg.names, msg.joinEffect)));
        ctx.get().setPacketHandled(true);
    }
}
