// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket: tab-list changes for some players.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientPacketListener> {
    private final EnumSet<Action> actions;
    private final List<Entry> entries = new ArrayList<>();

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = actions;
        for (ServerPlayer p : players) entries.add(new Entry(p));
    }

    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) {
        this(EnumSet.of(action), List.of(player));
    }

    /** One player's row as it was when the packet was made. */
    public static final class Entry {
        public final UUID profileId;
        public final String name;
        public final int latency;
        public final GameType gameMode;
        public final Component displayName;

        /**
         * Only these five values are copied; Minecraft's entry also keeps the whole game profile,
         * the chat session and a listed flag, which is true for a player.
         */
        Entry(ServerPlayer p) {
            this.profileId = p.m_20148_();
            this.name = p.m_36316_().getName();
            this.latency = p.f_8943_;
            this.gameMode = p.f_8941_.m_9290_();
            this.displayName = p.m_8957_();
        }
    }

    public static enum Action {
        ADD_PLAYER, INITIALIZE_CHAT, UPDATE_GAME_MODE, UPDATE_LISTED, UPDATE_LATENCY, UPDATE_DISPLAY_NAME
    }
}
