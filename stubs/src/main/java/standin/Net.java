// Stand-in host: the transport under SimpleChannel. Messages are encoded to bytes, queued, then decoded and handled on the other side.
package standin;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.apache.commons.lang3.tuple.Pair;

public final class Net {
    /** Vanilla's custom payload limits: 1 MiB to the client, 32767 bytes to the server. */
    public static final int MAX_TO_CLIENT = 1048576;
    public static final int MAX_TO_SERVER = 32767;

    /** Messages (and screens opened) for players with no client: encoded, then counted here instead of handled. */
    public static int dropped;
    /** Messages handled so far, each way. */
    public static int deliveredToClient;
    public static int deliveredToServer;

    private record Pending(SimpleChannel channel, byte[] data, NetworkDirection direction, ServerPlayer sender, Runnable action) {
    }

    private static final Deque<Pending> queue = new ArrayDeque<>();
    private static int loginIndex;

    private Net() {
    }

    /** Encodes a message for one player; queued for the client when the player has one, else counted in dropped. */
    public static synchronized void toClient(SimpleChannel channel, ServerPlayer player, Object message) {
        byte[] data = channel.standin$encode(message);
        if (data.length > MAX_TO_CLIENT) throw new IllegalArgumentException("Payload may not be larger than " + MAX_TO_CLIENT + " bytes");
        if (Host.hasClient(player)) queue.add(new Pending(channel, data, NetworkDirection.PLAY_TO_CLIENT, null, null));
        else dropped++;
    }

    /** Encodes a message from the local client, queued for the server with the local ServerPlayer as sender. */
    public static synchronized void toServer(SimpleChannel channel, Object message) {
        byte[] data = channel.standin$encode(message);
        if (data.length > MAX_TO_SERVER) {
            Out.print("log", "Payload to server on " + channel.standin$name() + " dropped: " + data.length + " bytes, more than " + MAX_TO_SERVER);
            return;
        }
        queue.add(new Pending(channel, data, NetworkDirection.PLAY_TO_SERVER, Host.localServerPlayer, null));
    }

    /** A vanilla-style packet for the player's client (e.g. opening a menu screen): the bytes were encoded already, the action decodes and applies them. */
    public static synchronized void toClient(ServerPlayer player, Runnable action) {
        if (Host.hasClient(player)) queue.add(new Pending(null, null, NetworkDirection.PLAY_TO_CLIENT, null, action));
        else dropped++;
    }

    /** Delivers every message queued so far (not those its handlers queue); true when there was any. A failing handler is logged, the rest still run. */
    public static boolean deliver() {
        Pending[] batch;
        synchronized (Net.class) {
            batch = queue.toArray(new Pending[0]);
            queue.clear();
        }
        for (Pending p : batch) {
            try {
                if (p.action != null) p.action.run();
                else p.channel.standin$handle(p.data, p.direction, p.sender, -1);
            } catch (Exception e) {
                System.err.println("[NETWORK] Error handling a message " + p.direction + (p.channel != null ? " on " + p.channel.standin$name() : "") + ": " + e);
                e.printStackTrace();
            }
            if (p.direction == NetworkDirection.PLAY_TO_SERVER) deliveredToServer++;
            else deliveredToClient++;
        }
        return batch.length > 0;
    }

    /**
     * At login, before the player joins: gathers each channel's login packets for the player and delivers them at once
     * (decoded and handled as LOGIN_TO_CLIENT, with their login index) when the player has a client, else counts them.
     */
    public static void login(ServerPlayer player) {
        boolean hasClient = Host.hasClient(player);
        for (SimpleChannel channel : NetworkRegistry.standin$channels()) {
            for (Pair<Integer, byte[]> p : channel.standin$loginPackets(hasClient, loginIndex)) {
                loginIndex = p.getKey() + 1;
                if (hasClient) channel.standin$handle(p.getValue(), NetworkDirection.LOGIN_TO_CLIENT, null, p.getKey());
                else dropped++;
            }
        }
    }

    /** Forgets queued messages and counts (a new game). */
    public static synchronized void reset() {
        queue.clear();
        dropped = 0;
        deliveredToClient = 0;
        deliveredToServer = 0;
    }
}
