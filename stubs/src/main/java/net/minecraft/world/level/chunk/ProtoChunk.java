// Stand-in for Minecraft's net.minecraft.world.level.chunk.ProtoChunk.
package net.minecraft.world.level.chunk;

public class ProtoChunk extends net.minecraft.world.level.chunk.ChunkAccess {
}
