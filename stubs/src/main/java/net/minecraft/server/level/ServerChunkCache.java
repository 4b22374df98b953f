// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: every chunk of the level's block map counts as loaded.
package net.minecraft.server.level;

import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    private final PoiManager poiManager = new PoiManager();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** getChunkNow */
    public LevelChunk m_7131_(int x, int z) {
        return level.m_6325_(x, z);
    }

    /** getPoiManager */
    public PoiManager m_8484_() { return poiManager; }
}
