// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelResource: a path inside the world folder.
package net.minecraft.world.level.storage;

public class LevelResource {
    /** PLAYER_ADVANCEMENTS_DIR */
    public static final LevelResource f_78174_ = new LevelResource("advancements");
    /** PLAYER_STATS_DIR */
    public static final LevelResource f_78175_ = new LevelResource("stats");
    /** PLAYER_DATA_DIR */
    public static final LevelResource f_78176_ = new LevelResource("playerdata");
    /** LEVEL_DATA_FILE */
    public static final LevelResource f_78180_ = new LevelResource("level.dat");
    /** ROOT */
    public static final LevelResource f_78182_ = new LevelResource(".");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    /** getId */
    public String m_78187_() { return id; }

    @Override
    public String toString() { return "/" + id; }
}
