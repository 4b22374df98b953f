// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAnimatePacket: an entity's arm swing (0 main hand, 3 off hand) or other animation.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Unlike Minecraft's packet, there is no buffer constructor, write or handle; only these two
 * getters.
 */
public class ClientboundAnimatePacket implements Packet<ClientPacketListener> {
    public static final int SWING_MAIN_HAND = 0;
    public static final int WAKE_UP = 2;
    public static final int SWING_OFF_HAND = 3;
    public static final int CRITICAL_HIT = 4;
    public static final int MAGIC_CRITICAL_HIT = 5;

    private final int id;
    private final int action;

    public ClientboundAnimatePacket(Entity entity, int action) {
        this.id = entity.m_19879_();
        this.action = action;
    }

    /** getId */
    public int m_131624_() { return id; }

    /** getAction */
    public int m_131627_() { return action; }
}
