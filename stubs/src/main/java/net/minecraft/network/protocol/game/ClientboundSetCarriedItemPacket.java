// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket: the selected hotbar slot.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

/**
 * Unlike Minecraft's, no getSlot, write or handle.
 */
public class ClientboundSetCarriedItemPacket implements Packet<ClientPacketListener> {
    private final int slot;

    public ClientboundSetCarriedItemPacket(int slot) {
        this.slot = slot;
    }
}
