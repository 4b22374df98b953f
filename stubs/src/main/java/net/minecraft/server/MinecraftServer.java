// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the integrated server of one world folder (<game>/saves/world) with the overworld.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;

public class MinecraftServer implements CommandSource {
    private final Path gameDir;
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final Scoreboard scoreboard = new Scoreboard();
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList;
    private final Queue<Runnable> scheduled = new ConcurrentLinkedQueue<>();
    private Commands commands;
    private GameType defaultGameType = GameType.SURVIVAL;
    private int tickCount;
    private boolean running;

    /** The integrated server of the world folder under the game folder; the overworld is created here. */
    public MinecraftServer(Path gameDir, Path worldDir) {
        this.gameDir = gameDir;
        this.worldDir = worldDir;
        this.playerList = new PlayerList(this);
        loadLevelData();
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldDir.resolve("data").toFile()));
    }

    /** Makes the command dispatcher (Forge's RegisterCommandsEvent is posted by Commands) and marks the server running. */
    public void standin$start() {
        commands = new Commands(Commands.CommandSelection.INTEGRATED, null);
        running = true;
    }

    // ---- levels ----

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getLevel: null for a dimension the server doesn't have */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    // ---- state ----

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** getGameRules */
    public GameRules m_129900_() { return gameRules; }

    /** getScoreboard */
    public Scoreboard m_129896_() { return scoreboard; }

    /** getRecipeManager */
    public RecipeManager m_129894_() { return recipeManager; }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    /** getDefaultGameType */
    public GameType m_130008_() { return defaultGameType; }

    /** getServerDirectory: the game folder */
    public File m_6237_() { return gameDir.toFile(); }

    /** getWorldPath: a path in the world folder; ROOT gives "<world>/." as vanilla does */
    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.m_78187_()); }

    /** getProfilePermissions: the op level (0 for a player who isn't op) */
    public int m_129944_(GameProfile profile) {
        return playerList.standin$opLevel(profile);
    }

    /** createCommandSourceStack: the server console, level 4, in the overworld */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        return new CommandSourceStack(this, overworld == null ? Vec3.f_82478_ : Vec3.m_82512_(overworld.m_220360_()), Vec2.f_82462_, overworld, 4,
                "Server", Component.m_237113_("Server"), this, null);
    }

    // ---- CommandSource: the server console's log ----

    @Override
    public void m_213846_(Component message) { standin.Out.print("log", message.getString()); }

    @Override
    public boolean m_6999_() { return true; }

    @Override
    public boolean m_7028_() { return true; }

    @Override
    public boolean m_6102_() { return true; }

    // ---- scheduled work and ticking ----

    /** execute: runs the task on the server thread (the host's serverTasks queue) */
    public void execute(Runnable task) {
        standin.Host.serverTasks.add(task);
    }

    /** tell: queues the task for the server's next round of scheduled work, even on the server thread */
    public void m_6937_(TickTask task) {
        standin.Host.serverTasks.add(task);
    }

    /**
     * One server tick: ServerTickEvent START; each level's LevelTickEvent START, time, entities, END; each player's
     * tick (PlayerTickEvent in Player.tick); the server's scheduled work; ServerTickEvent END.
     */
    public void m_5705_(BooleanSupplier haveTime) {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, haveTime, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.m_8793_(haveTime);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) p.standin$doTick();
        standin.Host.drainServerTasks();
        if (tickCount % 6000 == 0) m_195514_(true, false, false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, haveTime, this));
    }

    // ---- saving ----

    /** saveEverything: level data (game rules, time), players, and every level's SavedData */
    public boolean m_195514_(boolean suppressLog, boolean flush, boolean force) {
        playerList.m_11302_();
        saveLevelData();
        for (ServerLevel level : levels.values()) level.m_8895_().m_78151_();
        if (!suppressLog) standin.Out.print("log", "Saved the game");
        return true;
    }

    /** stopServer: ServerStoppingEvent, players out, everything saved */
    public void m_7041_() {
        if (!running) return;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        running = false;
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) playerList.m_11286_(p);
        m_195514_(true, true, true);
    }

    private void saveLevelData() {
        CompoundTag data = new CompoundTag();
        data.m_128365_("GameRules", gameRules.m_46163_());
        ServerLevel overworld = m_129783_();
        if (overworld != null) {
            data.m_128356_("Time", overworld.m_46467_());
            data.m_128356_("DayTime", overworld.m_46468_());
        }
        data.m_128405_("GameType", defaultGameType.m_46392_());
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            worldDir.toFile().mkdirs();
            NbtIo.m_128944_(root, m_129843_(LevelResource.f_78180_).toFile());
        } catch (IOException e) {
            standin.Out.print("log", "Failed to save level.dat: " + e);
        }
    }

    private CompoundTag levelData;

    private void loadLevelData() {
        File file = m_129843_(LevelResource.f_78180_).toFile();
        if (!file.exists()) return;
        try {
            levelData = NbtIo.m_128937_(file).m_128469_("Data");
            gameRules.standin$load(levelData.m_128469_("GameRules"));
            defaultGameType = GameType.m_46393_(levelData.m_128451_("GameType"));
        } catch (IOException e) {
            standin.Out.print("log", "Failed to read level.dat: " + e);
        }
    }

    /** The times read from level.dat, for the overworld. */
    public long[] standin$savedTimes() {
        return levelData == null ? null : new long[] {levelData.m_128454_("Time"), levelData.m_128454_("DayTime")};
    }
}
