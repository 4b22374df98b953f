// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    /** added by the world helper; the owner's version wins */
    public LocalPlayer(net.minecraft.client.Minecraft mc, net.minecraft.client.multiplayer.ClientLevel level, net.minecraft.client.multiplayer.ClientPacketListener connection) { super(level, null); }
}
