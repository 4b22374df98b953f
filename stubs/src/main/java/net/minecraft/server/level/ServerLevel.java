// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
    public ServerLevel() { super(null, false); }
    /** getAllEntities */
    public Iterable<net.minecraft.world.entity.Entity> m_8583_() { return null; }
}
