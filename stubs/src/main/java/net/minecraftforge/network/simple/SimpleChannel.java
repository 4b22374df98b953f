// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: indexed messages over standin.Net.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.apache.commons.lang3.tuple.Pair;
import standin.Net;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> networkProtocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final List<Message<?>> loginMessages = new ArrayList<>();

    private static final class Message<MSG> {
        int index;
        Class<MSG> type;
        Optional<NetworkDirection> direction = Optional.empty();
        BiConsumer<MSG, FriendlyByteBuf> encoder;
        Function<FriendlyByteBuf, MSG> decoder;
        BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;
        ToIntFunction<MSG> loginIndexGetter;
        BiConsumer<MSG, Integer> loginIndexSetter;
        Function<Boolean, List<Pair<String, MSG>>> loginPackets;
        boolean noResponse;
    }

    /**
     * The protocol version supplier and both version predicates are only stored in this stub;
     * Forge's channel uses them to accept or reject the other side's channel version when a
     * connection is made.
     */
    public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.networkProtocolVersion = networkProtocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        Message<MSG> m = new Message<>();
        m.index = index;
        m.type = messageType;
        m.encoder = encoder;
        m.decoder = decoder;
        m.consumer = messageConsumer;
        m.direction = networkDirection;
        add(m);
    }

    private void add(Message<?> m) {
        if (m.index < 0 || m.index > 255) throw new IllegalArgumentException("Message index out of range (0-255): " + m.index);
        if (byIndex.containsKey(m.index)) throw new IllegalArgumentException("Duplicate message index " + m.index + " on channel " + name);
        byIndex.put(m.index, m);
        byClass.put(m.type, m);
        if (m.loginPackets != null) loginMessages.add(m);
    }

    /**
     * Only the overload without a direction exists here; Forge also offers one that takes a
     * NetworkDirection as a third argument.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    /** From the client to the server, with the local player as sender. */
    public <MSG> void sendToServer(MSG message) {
        Net.toServer(this, message);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        target.standin$send(this, message);
    }

    public ResourceLocation standin$name() {
        return name;
    }

    /** Host: the index byte then the encoder's bytes, as Forge's indexed codec writes them. */
    @SuppressWarnings("unchecked")
    public <MSG> byte[] standin$encode(MSG message) {
        Message<MSG> m = (Message<MSG>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(m.index & 0xff);
        if (m.encoder != null) m.encoder.accept(message, buf);
        byte[] out = new byte[buf.readableBytes()];
        buf.readBytes(out);
        return out;
    }

    /** Host: decodes the bytes with the registered decoder and calls the handler; loginIndex is set on login messages (else -1). */
    @SuppressWarnings("unchecked")
    public void standin$handle(byte[] data, NetworkDirection direction, ServerPlayer sender, int loginIndex) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        int index = buf.readUnsignedByte();
        Message<Object> m = (Message<Object>) byIndex.get(index);
        if (m == null) {
            System.err.println("[SIMPLENET] Received invalid discriminator byte " + index + " on channel " + name);
            return;
        }
        if (m.direction.isPresent() && m.direction.get() != direction) {
            System.err.println("[SIMPLENET] Received message " + m.type.getSimpleName() + " on channel " + name + " with the wrong direction " + direction);
            return;
        }
        if (m.decoder == null || m.consumer == null) return;
        Object msg = m.decoder.apply(buf);
        if (loginIndex >= 0 && m.loginIndexSetter != null) m.loginIndexSetter.accept(msg, loginIndex);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        m.consumer.accept(msg, () -> ctx);
    }

    /** Host: each login message's packets for a connecting player (isLocal: the integrated server's own client), encoded, with their login index. */
    @SuppressWarnings("unchecked")
    public List<Pair<Integer, byte[]>> standin$loginPackets(boolean isLocal, int firstLoginIndex) {
        List<Pair<Integer, byte[]>> out = new ArrayList<>();
        int loginIndex = firstLoginIndex;
        for (Message<?> raw : loginMessages) {
            Message<Object> m = (Message<Object>) raw;
            for (Pair<String, Object> p : m.loginPackets.apply(isLocal)) {
                out.add(Pair.of(loginIndex++, standin$encode(p.getValue())));
            }
        }
        return out;
    }

    /**
     * This builder has no consumerMainThread, which Forge's builder offers for handlers that must
     * run on the main thread.
     */
    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Message<MSG> m = new Message<>();

        private MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            m.type = type;
            m.index = id;
            m.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            m.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            m.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> loginIndex(ToIntFunction<MSG> loginIndexGetter, BiConsumer<MSG, Integer> loginIndexSetter) {
            m.loginIndexGetter = loginIndexGetter;
            m.loginIndexSetter = loginIndexSetter;
            return this;
        }

        public MessageBuilder<MSG> buildLoginPacketList(Function<Boolean, List<Pair<String, MSG>>> loginPacketGenerators) {
            m.loginPackets = loginPacketGenerators;
            return this;
        }

        /**
         * Only sets a flag that nothing in this stub reads; in Forge it marks a login message as
         * needing no response.
         */
        public MessageBuilder<MSG> noResponse() {
            m.noResponse = true;
            return this;
        }

        /** The handler runs on the receiving thread as it is (Forge: the network thread). */
        public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            m.consumer = consumer;
            return this;
        }

        public void add() {
            channel.add(m);
        }
    }
}
