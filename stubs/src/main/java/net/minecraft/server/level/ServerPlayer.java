// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** server */
    public net.minecraft.server.MinecraftServer f_8924_;

    /** sendSystemMessage */
    public void m_213846_(net.minecraft.network.chat.Component message) {}
}
