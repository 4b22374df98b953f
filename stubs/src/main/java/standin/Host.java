// Stand-in host: the one JVM's integrated server, its local player and the two sides' work queues.
package standin;

import java.nio.file.Path;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import com.mojang.authlib.GameProfile;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Host {
    /** The integrated server, once started. */
    public static MinecraftServer server;
    /** The server side of the local player, the one player with a client. */
    public static ServerPlayer localServerPlayer;

    public static final Queue<Runnable> serverTasks = new ConcurrentLinkedQueue<>();
    public static final Queue<Runnable> clientTasks = new ConcurrentLinkedQueue<>();

    /** The vanilla classes whose static initialisers register their entries. */
    private static final String[] VANILLA = {
        "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.sounds.SoundEvents",
        "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.EntityType", "net.minecraft.world.inventory.MenuType",
        "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.ai.attributes.Attributes"
    };

    private Host() {}

    /** True when this server player has the client (the local player); others are encoded and counted only. */
    public static boolean hasClient(ServerPlayer p) {
        return p != null && p == localServerPlayer;
    }

    public static void runOnServer(Runnable r) {
        serverTasks.add(r);
    }

    public static void runOnClient(Runnable r) {
        clientTasks.add(r);
    }

    /** Loads the vanilla registry classes (their static initialisers register Blocks, Items, EntityType...). */
    public static void loadVanilla() {
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, Host.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the integrated server on the game folder FMLPaths gives. */
    public static MinecraftServer start() {
        return start(FMLPaths.GAMEDIR.get());
    }

    /**
     * Starts the integrated server on <gameDir>/saves/world with the overworld: the commands (Forge's RegisterCommandsEvent),
     * then ServerStartingEvent and ServerStartedEvent.
     */
    public static MinecraftServer start(Path gameDir) {
        if (server != null) throw new IllegalStateException("The server is running already");
        loadVanilla();
        server = new MinecraftServer(gameDir, gameDir.resolve("saves").resolve("world"));
        server.standin$start();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        pump();
        return server;
    }

    /** The online player of that name (any case), or null. */
    public static ServerPlayer player(String name) {
        return server == null ? null : server.m_6846_().m_11255_(name);
    }

    /**
     * Logs a player in (offline UUID from the name, as vanilla's offline mode): with a client it becomes the local
     * player, whose client logs in too. Forge's login packets, then PlayerLoggedInEvent.
     */
    public static ServerPlayer join(String name, boolean withClient) {
        ServerPlayer online = player(name);
        if (online != null) return online;
        if (withClient && localServerPlayer != null) throw new IllegalStateException("The local player is " + localServerPlayer.m_36316_().getName());
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), new GameProfile(uuid, name));
        if (withClient) localServerPlayer = p;
        server.m_6846_().m_11261_(new Connection(), p);
        pump();
        return p;
    }

    /** Logs a player out: the leave message, PlayerLoggedOutEvent, its data saved; the local player's client logs out. */
    public static void leave(String name) {
        ServerPlayer p = player(name);
        if (p == null) return;
        server.m_6846_().m_11286_(p);
        server.m_6846_().m_240416_(net.minecraft.network.chat.Component.m_237110_("multiplayer.player.left", p.m_5446_())
                .m_130940_(net.minecraft.ChatFormatting.YELLOW), false);
        p.f_8906_.f_9742_.standin$close();
        if (p == localServerPlayer) {
            ClientHost.logout();
            localServerPlayer = null;
        }
        pump();
    }

    /** Respawns a dead player (vanilla's respawn button): a new ServerPlayer, PlayerEvent.Clone, PlayerRespawnEvent. */
    public static ServerPlayer respawn(ServerPlayer p) {
        ServerPlayer np = server.m_6846_().m_11236_(p, false);
        pump();
        return np;
    }

    /** Sets a player's op level (0 to 4; 0 takes the op away), as the console's "!op <level>". */
    public static void setOpLevel(ServerPlayer p, int level) {
        server.m_6846_().standin$setOp(p.m_36316_(), level);
    }

    /** One server tick (ServerTickEvent START, levels, players, scheduled work, ServerTickEvent END), then a pump. */
    public static void tick() {
        server.m_5705_(() -> true);
        pump();
    }

    /** Runs the server's queued work (the server tick does this too); returns how many ran. */
    public static int drainServerTasks() {
        int n = 0;
        for (Runnable r; (r = serverTasks.poll()) != null; n++) r.run();
        return n;
    }

    private static int drainClientTasks() {
        int n = 0;
        for (Runnable r; (r = clientTasks.poll()) != null; n++) r.run();
        return n;
    }

    /** Delivers messages and runs queued work on both sides until nothing is left (at most 100 rounds). */
    public static void pump() {
        for (int round = 0; round < 100; round++) {
            boolean busy = Net.deliver();
            busy |= drainServerTasks() > 0;
            if (localServerPlayer != null) ClientHost.sync();
            busy |= drainClientTasks() > 0;
            if (!busy) return;
        }
    }

    /** Saves the world: level data, players, each level's SavedData (<world>/data/<name>.dat). */
    public static void save() {
        if (server != null) server.m_195514_(false, true, true);
    }

    /** Stops the server: ServerStoppingEvent, everyone out, everything saved. */
    public static void stop() {
        if (server == null) return;
        if (localServerPlayer != null) {
            ClientHost.logout();
        }
        server.m_7041_();
        localServerPlayer = null;
        server = null;
        serverTasks.clear();
        clientTasks.clear();
    }
}
