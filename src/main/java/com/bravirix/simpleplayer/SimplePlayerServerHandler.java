/*
 * Filters arm-swing animation packets on the server while the simple-player mode is on. A Netty
 * outbound handler is added after the "encoder" entry of a player's connection pipeline, either at
 * login when the config has the mode on or for every online player when the mode is toggled. The
 * handler holds each swing packet, checks world state on the server thread, then drops it or
 * writes it on the channel's event loop. Filters are removed on logout and when the mode is turned
 * off.
 */
package com.bravirix.simpleplayer;

import com.bravirix.panel.FunctionConfig;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix")
public final class SimplePlayerServerHandler {

    /**
     * One pipeline name serves both to detect an existing filter and to remove it.
     */
    private static final String HANDLER_NAME = "bravirix_simpleplayer_filter";

    private SimplePlayerServerHandler() { }

    public static void onSimplePlayerToggled(MinecraftServer server, boolean enabled) {
        if (enabled) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                injectFilter(player);
            }
        } else {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                removeFilter(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (FunctionConfig.get(player.m_284548_()).isSimplePlayer()) {
                injectFilter(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            removeFilter(player);
        }
    }

    private static void injectFilter(ServerPlayer player) {
        try {
            Channel channel = player.f_8906_.f_9742_.channel();
            // Returns early when the name is already present, so repeated toggles or logins leave
            // a single filter per connection.
            if (channel.pipeline().get(HANDLER_NAME) != null) return;
            // Outbound writes travel toward the pipeline head, so a handler placed after "encoder"
            // sees packet objects before they are encoded, which the instanceof check in write
            // relies on.
            channel.pipeline().addAfter("encoder", HANDLER_NAME, new AnimationFilter(player));
        } catch (Throwable ignored) { }
    }

    private static void removeFilter(ServerPlayer player) {
        try {
            Channel channel = player.f_8906_.f_9742_.channel();
            if (channel.pipeline().get(HANDLER_NAME) != null) {
                channel.pipeline().remove(HANDLER_NAME);
            }
        } catch (Throwable ignored) { }
    }

    /** Drops arm-swing animation packets of non-operator players. */
    static final class AnimationFilter extends ChannelOutboundHandlerAdapter {

        private final ServerPlayer connectionOwner;

        AnimationFilter(ServerPlayer owner) {
            this.connectionOwner = owner;
        }

        @Override
        public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
            if (msg instanceof ClientboundAnimatePacket packet) {
                int action = packet.m_131627_();
                // 0 = swing main hand, 3 = swing off hand
                MinecraftServer server = connectionOwner.m_20194_();
                // Other actions, or a missing server reference, fall through to the plain write
                // below.
                if ((action == 0 || action == 3) && server != null) {
                    // World state is only read on the server thread; the write resumes on the event loop.
                    server.execute(() -> {
                        boolean drop = false;
                        if (shouldFilter()) {
                            int entityId = packet.m_131624_();
                            Entity entity = connectionOwner.m_284548_().m_6815_(entityId);
                            // Drops only when the animated entity is a ServerPlayer failing
                            // m_20310_(2). Swings of other entities, of players passing the check,
                            // or of an id that is not found are sent.
                            drop = entity instanceof ServerPlayer animatedPlayer && !animatedPlayer.m_20310_(2);
                        }
                        final boolean dropPacket = drop;
                        ctx.executor().execute(() -> {
                            if (dropPacket) {
                                // Completing the promise without writing lets the caller see
                                // success although nothing was sent.
                                promise.setSuccess();
                            } else {
                                // ctx.writeAndFlush continues from this handler toward the head,
                                // so the packet is not filtered a second time, and it is flushed
                                // right away.
                                ctx.writeAndFlush(msg, promise);
                            }
                        });
                    });
                    return;
                }
            }
            super.write(ctx, msg, promise);
        }

        private boolean shouldFilter() {
            try {
                // Any config error counts as filtering off, so swing packets are sent.
                return FunctionConfig.get(connectionOwner.m_284548_()).isSimplePlayer();
            } catch (Throwable ignored) {
                return false;
            }
        }
    }
}
