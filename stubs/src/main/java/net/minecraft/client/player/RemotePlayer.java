// Stand-in for Minecraft's net.minecraft.client.player.RemotePlayer.
package net.minecraft.client.player;

public class RemotePlayer extends net.minecraft.client.player.AbstractClientPlayer {
    /** added by the world helper; the owner's version wins */
    public RemotePlayer(net.minecraft.client.multiplayer.ClientLevel level, com.mojang.authlib.GameProfile profile) { super(level, profile); }
}
