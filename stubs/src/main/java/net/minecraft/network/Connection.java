// Stand-in for Minecraft's net.minecraft.network.Connection: a player's netty channel (an EmbeddedChannel whose pipeline has an "encoder"); what is written out of it is delivered to the client or counted.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final EmbeddedChannel channel = new EmbeddedChannel();

    public Connection() {
        channel.pipeline().addLast("encoder", new ChannelOutboundHandlerAdapter());
    }

    /** A connection receiving packets that travel this way (the stand-in's channel is the same either way). */
    public Connection(PacketFlow receiving) {
        this();
    }

    /** channel */
    public Channel channel() { return channel; }

    /** Writes a packet through the pipeline and returns what came out of it (null when a handler held it back). */
    public Object standin$write(Object packet) {
        channel.writeAndFlush(packet);
        Object out = null;
        for (Object o; (o = channel.readOutbound()) != null; ) out = o;
        return out;
    }

    /** disconnect: closes the channel */
    public void standin$close() { channel.close(); }
}
