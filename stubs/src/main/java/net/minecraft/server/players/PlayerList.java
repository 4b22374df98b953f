// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public abstract class PlayerList {
    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return List.of();
    }
}
