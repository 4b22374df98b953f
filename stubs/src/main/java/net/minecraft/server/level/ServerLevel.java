// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
