// Stand-in for Forge's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.LogicalSide;
import standin.Host;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    /** What a message handler gets: the direction, the sender (server side) and the receiving side's work queue. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The player who sent the message; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        /** Queues the work on the receiving side (Host.serverTasks or Host.clientTasks); the future completes when it has run (a failure is logged and held by the future, as Forge's executor does). */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> f = new CompletableFuture<>();
            Runnable task = () -> {
                try {
                    runnable.run();
                    f.complete(null);
                } catch (Throwable t) {
                    System.err.println("[NETWORK] Enqueued work failed: " + t);
                    t.printStackTrace();
                    f.completeExceptionally(t);
                }
            };
            if (direction.getReceptionSide() == LogicalSide.SERVER) Host.runOnServer(task);
            else Host.runOnClient(task);
            return f;
        }
    }
}
