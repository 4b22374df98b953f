// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk.
package net.minecraft.world.level.chunk;

public class LevelChunk extends net.minecraft.world.level.chunk.ChunkAccess {
}
