// Stand-in for Minecraft's net.minecraft.world.level.chunk.storage.ChunkSerializer.
package net.minecraft.world.level.chunk.storage;

public class ChunkSerializer {
}
