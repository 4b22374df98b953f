// Stand-in host: the client's end of the vanilla connection (chat, titles, sounds and vanilla packets reach the client here).
package standin;

import java.util.UUID;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

import net.minecraft.network.chat.Component;

public final class ClientHost {
    private ClientHost() {}

    /** A system message for the local player; overlay = action bar. */
    public static void systemChat(Component message, boolean overlay) {
        Out.print(overlay ? "actionbar" : "chat", message.getString());
    }

    /** A player's chat message as the server broadcasts it. */
    public static void playerChat(Component message) {
        Out.print("chat", message.getString());
    }

    /** Title and subtitle; either may be null. */
    public static void title(Component title, Component subtitle) {
        if (title != null) Out.print("title", title.getString());
        if (subtitle != null) Out.print("subtitle", subtitle.getString());
    }

    /** A vanilla packet (net.minecraft.network.protocol.*) sent to the local player. */
    public static void handlePacket(Object packet) {
    }

    /** A sound the local player hears. */
    public static void playSound(String soundId, String source, double x, double y, double z, float volume, float pitch) {
        Out.print("sound", soundId);
    }
    /** added by the world helper; the owner's version wins */
    // ---- the connection -------------------------------------------------------------------------------

    /** Logs the client in for Host.localServerPlayer: level, local player, tab list, then ClientPlayerNetworkEvent.LoggingIn. */
    public static void login()  {}
    /** added by the world helper; the owner's version wins */
    // ---- entity tracking ----------------------------------------------------------------------------------

    /**
     * The stand-in for vanilla entity tracking: client copies of the server entities of the local player's
     * level (same id, UUID and type) with position, rotation, pose, synched data, health, attributes and
     * effects; copies of gone entities are removed; the tab list follows the server's players; the local
     * player also gets its inventory, open menu, game mode and permission level.
     */
    public static void sync()  {}
    /** added by the world helper; the owner's version wins */
    /** Logs the client out: ClientPlayerNetworkEvent.LoggingOut, then level and player are cleared. */
    public static void logout()  {}
}
