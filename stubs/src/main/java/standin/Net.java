// Stand-in host: the transport under SimpleChannel. Messages are encoded to bytes, queued, then decoded and handled on the other side.
package standin;

import net.minecraftforge.network.simple.SimpleChannel;

import net.minecraft.server.level.ServerPlayer;


public final class Net {
    /** added by the world helper; the owner's version wins */
    /**
     * At login, before the player joins: gathers each channel's login packets for the player and delivers them at once
     * (decoded and handled as LOGIN_TO_CLIENT, with their login index) when the player has a client, else counts them.
     */
    public static void login(ServerPlayer player)  {}
    /** added by the world helper; the owner's version wins */
    /** Encodes a message for one player; queued for the client when the player has one, else counted in dropped. */
    public static synchronized void toClient(SimpleChannel channel, ServerPlayer player, Object message)  {}
    /** added by the world helper; the owner's version wins */
    /** Delivers every message queued so far (not those its handlers queue); true when there was any. A failing handler is logged, the rest still run. */
    public static boolean deliver()  { return false; }
    /** added by the world helper; the owner's version wins */
    public static synchronized void toClient(ServerPlayer player, Runnable action) {}
}
