// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the online players, their login, logout, respawn, saved data and op levels.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.ClientHost;
import standin.Host;
import standin.Net;
import standin.Out;

public class PlayerList {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new LinkedHashMap<>();
    private final Map<UUID, Op> ops = new LinkedHashMap<>();
    /**
     * Fixed at 10 in this stub; in the real class the view distance comes from the server's
     * settings and can be changed.
     */
    private final int viewDistance = 10;

    private record Op(UUID uuid, String name, int level) {
    }

    public PlayerList(MinecraftServer server) {
        this.server = server;
        loadOps();
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer */
    public ServerPlayer m_11259_(UUID uuid) { return playersByUUID.get(uuid); }

    /** getPlayerByName: ignoring case */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** getViewDistance */
    public int m_11312_() { return viewDistance; }

    // ---- messages and packets ----

    /** broadcastSystemMessage: to every player (overlay = action bar), and to the server log */
    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
        for (ServerPlayer p : new ArrayList<>(players)) p.m_240418_(message, overlay);
    }

    /** broadcastAll */
    public void m_11268_(Packet<?> packet) {
        for (ServerPlayer p : new ArrayList<>(players)) p.f_8906_.m_9829_(packet);
    }

    // ---- login, logout, respawn ----

    /**
     * placeNewPlayer: the saved data (or the spawn and default game mode), the connection, Forge's login packets,
     * the join message, the level, the client's login for the local player, then PlayerLoggedInEvent.
     */
    public void m_11261_(Connection connection, ServerPlayer player) {
        CompoundTag saved = m_11224_(player);
        ServerLevel level = server.m_129783_();
        if (saved != null && saved.m_128425_("Dimension", 8)) {
            ResourceLocation dim = ResourceLocation.m_135820_(saved.m_128461_("Dimension"));
            ServerLevel l = dim == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dim));
            if (l != null) level = l;
        }
        player.m_284535_(level);
        if (saved == null) player.f_8941_.standin$setInitial(server.m_130008_());
        new ServerGamePacketListenerImpl(server, connection, player);
        Net.login(player);
        player.refreshTabListName();
        m_240416_(Component.m_237110_("multiplayer.player.joined", player.m_5446_()).m_130940_(ChatFormatting.YELLOW), false);
        players.add(player);
        playersByUUID.put(player.m_20148_(), player);
        m_11268_(new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER, player));
        level.m_8834_(player);
        if (Host.hasClient(player)) ClientHost.login();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove: PlayerLoggedOutEvent, the player's data saved, out of the level and the list */
    public void m_11286_(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        m_6765_(player);
        if (player.f_36096_ != player.f_36095_) player.m_9230_();
        player.m_284548_().m_143261_(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        // Unlike vanilla, no player-info removal packet is broadcast, so other clients are not
        // told this player left.
        if (playersByUUID.get(player.m_20148_()) == player) playersByUUID.remove(player.m_20148_());
    }

    /**
     * respawn: a new ServerPlayer (same id, connection and profile) at the spawn, restored from the old one
     * (PlayerEvent.Clone), then PlayerRespawnEvent.
     */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_284548_().m_143261_(old, Entity.RemovalReason.DISCARDED);
        // The new player always goes to the level m_129783_ returns; vanilla uses the player's bed
        // or respawn anchor, and its dimension, when one is set.
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.f_8906_ = old.f_8906_;
        player.f_8906_.f_9743_ = player;
        player.m_9015_(old, keepEverything);
        player.m_20234_(old.m_19879_());
        if (Host.localServerPlayer == old) Host.localServerPlayer = player;
        level.m_8845_(player);
        players.add(player);
        playersByUUID.put(player.m_20148_(), player);
        player.m_21153_(player.m_21223_());
        player.refreshTabListName();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }

    // ---- player data ----

    private File playerFile(UUID uuid) {
        return server.m_129843_(LevelResource.f_78176_).resolve(uuid + ".dat").toFile();
    }

    /** load: the player's saved data (playerdata/<uuid>.dat), loaded into it; null when there is none */
    public CompoundTag m_11224_(ServerPlayer player) {
        // Unlike vanilla, the singleplayer owner's data is not read from level.dat; every player
        // is read from playerdata/<uuid>.dat.
        File file = playerFile(player.m_20148_());
        if (!file.exists()) return null;
        try {
            CompoundTag tag = NbtIo.m_128937_(file);
            player.m_20258_(tag);
            return tag;
        } catch (IOException e) {
            Out.print("log", "Failed to load player data for " + player.m_36316_().getName() + ": " + e);
            return null;
        }
    }

    /** save: the player's data to playerdata/<uuid>.dat */
    protected void m_6765_(ServerPlayer player) {
        File file = playerFile(player.m_20148_());
        try {
            file.getParentFile().mkdirs();
            NbtIo.m_128944_(player.m_20240_(new CompoundTag()), file);
        } catch (IOException e) {
            Out.print("log", "Failed to save player data for " + player.m_36316_().getName() + ": " + e);
        }
    }

    /** saveAll */
    public void m_11302_() {
        for (ServerPlayer p : players) m_6765_(p);
    }

    // ---- ops (ops.json in the game folder) ----

    /** Sets a player's op level (0 removes the op), saves ops.json and tells the player's client. */
    public void standin$setOp(GameProfile profile, int level) {
        // Unlike vanilla's op handling, any level from 1 up is accepted and clamped to 4, and
        // bypassesPlayerLimit is always written as false.
        if (level <= 0) ops.remove(profile.getId());
        else ops.put(profile.getId(), new Op(profile.getId(), profile.getName(), Math.min(level, 4)));
        saveOps();
        ServerPlayer p = m_11259_(profile.getId());
        if (p != null) m_11289_(p);
    }

    /** The op level of a profile, 0 when it isn't op. */
    public int standin$opLevel(GameProfile profile) {
        Op op = ops.get(profile.getId());
        return op == null ? 0 : op.level();
    }

    /** sendPlayerPermissionLevel: the client copy reads the level from the server player on its next sync */
    public void m_11289_(ServerPlayer player) {
        // Vanilla sends the op level in an entity-event packet and resends the command tree; here
        // only a local client is synced, and other players get nothing.
        if (Host.hasClient(player)) ClientHost.sync();
    }

    private Path opsFile() {
        return server.m_6237_().toPath().resolve("ops.json");
    }

    private void loadOps() {
        Path file = opsFile();
        if (!Files.exists(file)) return;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (JsonElement e : GSON.fromJson(r, JsonArray.class)) {
                JsonObject o = e.getAsJsonObject();
                UUID id = UUID.fromString(o.get("uuid").getAsString());
                ops.put(id, new Op(id, o.get("name").getAsString(), o.get("level").getAsInt()));
            }
        } catch (Exception e) {
            Out.print("log", "Failed to load ops.json: " + e);
        }
    }

    private void saveOps() {
        JsonArray array = new JsonArray();
        for (Op op : ops.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("uuid", op.uuid().toString());
            o.addProperty("name", op.name());
            o.addProperty("level", op.level());
            o.addProperty("bypassesPlayerLimit", false);
            array.add(o);
        }
        try {
            Files.createDirectories(opsFile().getParent());
            try (Writer w = Files.newBufferedWriter(opsFile(), StandardCharsets.UTF_8)) {
                GSON.toJson(array, w);
            }
        } catch (IOException e) {
            Out.print("log", "Failed to save ops.json: " + e);
        }
    }
}
