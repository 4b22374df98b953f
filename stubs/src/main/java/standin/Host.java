// Stand-in host: the one JVM's integrated server, its local player and the two sides' work queues.
package standin;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Host {
    /** The integrated server, once started. */
    public static MinecraftServer server;
    /** The server side of the local player, the one player with a client. */
    public static ServerPlayer localServerPlayer;

    public static final Queue<Runnable> serverTasks = new ConcurrentLinkedQueue<>();
    public static final Queue<Runnable> clientTasks = new ConcurrentLinkedQueue<>();

    private Host() {}

    /** True when this server player has the client (the local player); others are encoded and counted only. */
    public static boolean hasClient(ServerPlayer p) {
        return p != null && p == localServerPlayer;
    }

    public static void runOnServer(Runnable r) {
        serverTasks.add(r);
    }

    public static void runOnClient(Runnable r) {
        clientTasks.add(r);
    }
}
