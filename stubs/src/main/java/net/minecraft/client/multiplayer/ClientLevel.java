// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
    /** added by the world helper; the owner's version wins */
    public ClientLevel(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) { super(dimension, true); }
}
