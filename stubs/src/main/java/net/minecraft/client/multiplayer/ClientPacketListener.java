// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    /** sendChat */
    public void m_246175_(String message) {}

    /** sendCommand */
    public void m_246623_(String command) {}
}
