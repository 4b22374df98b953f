// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
    /** getServer */
    public net.minecraft.server.MinecraftServer m_7654_() { return null; }

    /** getAllEntities */
    public Iterable<net.minecraft.world.entity.Entity> m_8583_() { return java.util.List.of(); }
}
