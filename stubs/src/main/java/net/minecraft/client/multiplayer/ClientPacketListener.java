// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: the client's end of the connection.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import standin.ClientHost;
import standin.Host;
import standin.Out;

public class ClientPacketListener {
    /** Host hook: Forge's client command handler; true when it ran the command (client commands go first). */
    public static Predicate<String> standin$clientCommands = cmd -> false;

    private final GameProfile localGameProfile;
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();
    private ClientLevel level;
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientPacketListener(GameProfile localGameProfile) {
        this.localGameProfile = localGameProfile;
    }

    /** getRecipeManager: the recipes the server sent (ClientboundUpdateRecipesPacket) */
    public RecipeManager m_105141_() {
        return recipeManager;
    }

    /** getLocalGameProfile */
    public GameProfile m_105144_() {
        return localGameProfile;
    }

    /** Host hook: the client level this connection plays in. */
    public void standin$setLevel(ClientLevel level) {
        this.level = level;
    }

    /** The tab list the host keeps in step with the server's player list. */
    public Map<UUID, PlayerInfo> standin$playerInfoMap() {
        return playerInfoMap;
    }

    /** getPlayerInfo by UUID */
    public PlayerInfo m_104949_(UUID id) {
        return playerInfoMap.get(id);
    }

    /** getPlayerInfo by name */
    public PlayerInfo m_104938_(String name) {
        for (PlayerInfo info : playerInfoMap.values()) if (info.m_105312_().getName().equals(name)) return info;
        return null;
    }

    /** getOnlinePlayers */
    public Collection<PlayerInfo> m_105142_() {
        return new ArrayList<>(playerInfoMap.values());
    }

    /** getListedOnlinePlayers: every player is listed here. */
    public Collection<PlayerInfo> m_246170_() {
        return new ArrayList<>(playerInfoMap.values());
    }

    /** sendChat: the server broadcasts "<Name> text" (the sender's display name) to every player. */
    public void m_246175_(String message) {
        String text = message.length() > 256 ? message.substring(0, 256) : message;
        Host.runOnServer(() -> {
            ServerPlayer sender = Host.localServerPlayer;
            if (Host.server == null || sender == null) return;
            Component line = Component.m_237113_("<").m_7220_(sender.m_5446_()).m_7220_(Component.m_237113_("> " + text));
            for (ServerPlayer p : Host.server.m_6846_().m_11314_()) {
                if (Host.hasClient(p)) ClientHost.playerChat(line, sender.m_20148_());
                else Out.print("chat>" + p.m_36316_().getName(), line.getString());
            }
        });
    }

    /** sendCommand (no leading slash): Forge's client commands first, else the server runs it as the local player. */
    public void m_246623_(String command) {
        if (standin$clientCommands.test(command)) return;
        Host.runOnServer(() -> {
            ServerPlayer sender = Host.localServerPlayer;
            if (Host.server == null || sender == null) return;
            Host.server.m_129892_().m_230957_(sender.m_20203_(), command);
        });
    }
}
