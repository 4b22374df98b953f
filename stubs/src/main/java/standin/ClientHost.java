// Stand-in host: the client's end of the vanilla connection (chat, titles, sounds and vanilla packets reach the client here).
package standin;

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
}
