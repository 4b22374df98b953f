// Stand-in for Forge's net.minecraftforge.client.event.ClientChatReceivedEvent.
package net.minecraftforge.client.event;

import java.util.UUID;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** FORGE bus, client: a chat message reached the client; the message may be replaced, or the message cancelled (not shown). */
@Cancelable
public class ClientChatReceivedEvent extends Event {
    private static final UUID NIL_UUID = new UUID(0L, 0L);
    private Component message;
    private final ChatType.Bound boundChatType;
    private final UUID sender;

    public ClientChatReceivedEvent(ChatType.Bound boundChatType, Component message, UUID sender) {
        this.boundChatType = boundChatType;
        this.message = message;
        this.sender = sender;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** True for system messages (no sender). */
    public boolean isSystem() {
        return NIL_UUID.equals(sender);
    }

    /** A player's chat message. */
    public static class Player extends ClientChatReceivedEvent {
        private final PlayerChatMessage playerChatMessage;

        public Player(ChatType.Bound boundChatType, Component message, PlayerChatMessage playerChatMessage, UUID sender) {
            super(boundChatType, message, sender);
            this.playerChatMessage = playerChatMessage;
        }
    }

    /** A system message; overlay: shown on the action bar. */
    public static class System extends ClientChatReceivedEvent {
        private final boolean overlay;

        public System(ChatType.Bound boundChatType, Component message, boolean overlay) {
            super(boundChatType, message, NIL_UUID);
            this.overlay = overlay;
        }
    }
}
