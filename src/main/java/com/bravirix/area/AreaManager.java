/*
 * Holds the list of box regions, persists it as pretty-printed JSON under the game directory and
 * detects players entering or leaving. The list is loaded once, when the class initialises.
 * create, delete and rename change the list, rewrite the file and push a sync packet to every
 * online player. tick rebuilds each region's set of players inside, compares it with the previous
 * scan and broadcasts a RegionEventPacket for each change. Each sync packet combines the regions,
 * their current occupants by name and the receiving player's own two stored points.
 */
package com.bravirix.area;

import com.bravirix.network.NetworkHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 区域注册表：线程安全的增删改查 + JSON 持久化 + 进入/离开事件检测。
 * <p>
 * 进入/离开事件在服务端以 tick 方式每 20tick 扫描一次区域内玩家，
 * 对比上一快照得到差集，广播 {@link RegionEventPacket}。
 */
public final class AreaManager {
    /**
     * These are the keys under which the selected corners are stored as three-int arrays in each
     * player's persistent data. setPoint, readPoint and buildSyncPacket all use them.
     */
    public static final String KEY_P1 = "XQ_A_P1";
    public static final String KEY_P2 = "XQ_A_P2";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<AreaRegion>>() {
    }.getType();

    /**
     * The list is copy-on-write, so tick and the sync loops can iterate while another call adds or
     * removes a region without a ConcurrentModificationException.
     */
    private static final List<AreaRegion> REGIONS = new CopyOnWriteArrayList<>();

    /**
     * Maps each region name to the UUIDs found inside at the last scan. Because it is keyed by
     * name, delete and rename must drop or move entries to keep it aligned with REGIONS.
     */
    private static final Map<String, Set<UUID>> PREV_INSIDE = new ConcurrentHashMap<>();
    /**
     * Holds the occupants from the latest scan, which buildSyncPacket reads. tick stores the same
     * set instance here and in PREV_INSIDE.
     */
    private static final Map<String, Set<UUID>> CURRENT_INSIDE = new ConcurrentHashMap<>();

    static {
        // Loading in the static initialiser means the JSON file is read on first use of the class,
        // before any region operation.
        load();
    }

    private AreaManager() {
    }

    public static List<AreaRegion> getRegions() {
        // Returns a read-only copy, so callers see the list as of this call and can't alter
        // REGIONS through it.
        return Collections.unmodifiableList(new ArrayList<>(REGIONS));
    }

    // ── 选点 ─────────────────────────────────────────────────────────────────

    public static void setPoint(final Player player, final String key, final BlockPos pos) {
        // Stores the position as an [x, y, z] array and sends a coloured message. The message
        // names point 1 for KEY_P1 and point 2 for any other key. A ServerPlayer is then resynced;
        // any failure is swallowed.
        try {
            final CompoundTag data = player.getPersistentData();
            data.m_128385_(key, new int[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_()});
            final String label = KEY_P1.equals(key) ? "点1" : "点2";
            player.m_5661_(Component.m_237113_(
                    "§b已选择" + label + " (" + pos.m_123341_() + ", "
                            + pos.m_123342_() + ", " + pos.m_123343_() + ")"), true);
            if (player instanceof ServerPlayer serverPlayer) {
                syncTo(serverPlayer);
            }
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Returns null when the key is absent, when the stored array doesn't hold exactly three
     * values, or on any error. Callers treat null as not selected.
     */
    public static int[] readPoint(final Player player, final String key) {
        try {
            final CompoundTag data = player.getPersistentData();
            if (!data.m_128441_(key)) {
                return null;
            }
            final int[] v = data.m_128465_(key);
            return v.length == 3 ? v : null;
        } catch (final Throwable t) {
            return null;
        }
    }

    // ── 区域操作 ─────────────────────────────────────────────────────────────

    public static AreaRegion create(
            final MinecraftServer server,
            final String name, final String dim,
            final int[] p1, final int[] p2) {
        // A null or blank name becomes a default numbered from the current count; with two regions
        // it is 区域3. uniqueName then adds a suffix if that name is already taken, which can happen
        // after a delete.
        String n = name == null ? "" : name.trim();
        if (n.isEmpty()) {
            n = "区域" + (REGIONS.size() + 1);
        }
        n = uniqueName(n);
        // The constructor sorts each axis, so p1 and p2 may be given in either order.
        final AreaRegion region = new AreaRegion(n, dim, p1, p2);
        REGIONS.add(region);
        // The region is already in memory when save runs. An IOException comes out as an
        // UncheckedIOException, and the syncAll that follows is then skipped.
        save();
        syncAll(server);
        return region;
    }

    public static boolean delete(final MinecraftServer server, final String name) {
        // Removes every region with that name. The occupancy entries are dropped even when nothing
        // matched, but the file and clients are updated only on a real removal.
        final boolean removed = REGIONS.removeIf(r -> r.name.equals(name));
        PREV_INSIDE.remove(name);
        CURRENT_INSIDE.remove(name);
        if (removed) {
            save();
            syncAll(server);
        }
        return removed;
    }

    /**
     * 重命名区域。
     *
     * @return null 表示成功；否则为人类可读的错误原因（不存在/重名/名称为空）
     */
    public static String rename(final MinecraftServer server, final String oldName, final String newName) {
        // Returns null on success, and also when the new name equals the old one; in that case
        // nothing is saved or synced. The occupancy sets move to the new key before the rename.
        // Without that, the next tick would find no previous set and report everyone inside as
        // entering.
        final String n = newName == null ? "" : newName.trim();
        if (n.isEmpty()) {
            return "新名称不能为空";
        }
        final AreaRegion target = find(oldName);
        if (target == null) {
            return "区域不存在: " + oldName;
        }
        if (target.name.equals(n)) {
            return null;
        }
        if (find(n) != null) {
            return "已存在同名区域: " + n;
        }
        final Set<UUID> prev = PREV_INSIDE.remove(oldName);
        if (prev != null) PREV_INSIDE.put(n, prev);
        final Set<UUID> cur = CURRENT_INSIDE.remove(oldName);
        if (cur != null) CURRENT_INSIDE.put(n, cur);
        target.name = n;
        save();
        syncAll(server);
        return null;
    }

    /**
     * A linear scan that returns the first region whose name equals the argument, or null.
     */
    private static AreaRegion find(final String name) {
        for (final AreaRegion r : REGIONS) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Tries base first, then "base (2)" up to "base (999)". For example, with 区域1 and 区域1 (2)
     * taken it returns 区域1 (3). After 999 it appends a millisecond timestamp.
     */
    private static String uniqueName(final String base) {
        if (find(base) == null) {
            return base;
        }
        for (int i = 2; i < 1000; i++) {
            final String candidate = base + " (" + i + ")";
            if (find(candidate) == null) {
                return candidate;
            }
        }
        return base + "-" + System.currentTimeMillis();
    }

    // ── 服务端 tick ─────────────────────────────────────────────────────────

    /**
     * 服务端 tick 检测。遍历全部区域，检测场内玩家变化，广播事件并刷新客户端快照。
     */
    public static void tick(final MinecraftServer server) {
        // With no regions both maps are cleared and nothing is broadcast or synced.
        if (server == null) return;
        if (REGIONS.isEmpty()) {
            PREV_INSIDE.clear();
            CURRENT_INSIDE.clear();
            return;
        }
        boolean changed = false;
        for (final AreaRegion r : REGIONS) {
            // If a region's dimension id doesn't resolve to a level, the region gets an empty set,
            // so every previous occupant is reported as leaving.
            final Set<UUID> inside = new HashSet<>();
            final ServerLevel level = levelFor(server, r.dim);
            if (level != null) {
                for (final ServerPlayer p : server.m_6846_().m_11314_()) {
                    // Only players on the same level instance as the region are tested. Positions
                    // are floored to block coordinates, so x = -0.5 counts as block -1.
                    if (p.m_284548_() != level) {
                        continue;
                    }
                    if (r.contains(Mth.m_14107_(p.m_20185_()),
                            Mth.m_14107_(p.m_20186_()),
                            Mth.m_14107_(p.m_20189_()))) {
                        inside.add(p.m_20148_());
                    }
                }
            }
            // Players in inside but not in prev produce enter events, and those in prev but not in
            // inside produce leave events. For example, prev {A, B} and inside {B, C} broadcasts C
            // entered and A left.
            final Set<UUID> prev = PREV_INSIDE.getOrDefault(r.name, Collections.emptySet());
            CURRENT_INSIDE.put(r.name, inside);
            for (final UUID id : inside) {
                if (!prev.contains(id)) {
                    final ServerPlayer p = server.m_6846_().m_11259_(id);
                    if (p != null) {
                        broadcastEvent(server, r.name, p.m_36316_().getName(), true, p);
                        // changed records that client snapshots need a resync once all regions are
                        // scanned.
                        changed = true;
                    }
                }
            }
            for (final UUID id : prev) {
                if (!inside.contains(id)) {
                    // A leaver who is no longer online doesn't resolve, so no leave event is sent
                    // and changed isn't set for them.
                    final ServerPlayer p = server.m_6846_().m_11259_(id);
                    if (p != null) {
                        broadcastEvent(server, r.name, p.m_36316_().getName(), false, p);
                        changed = true;
                    }
                }
            }
            // The new set becomes the baseline for the next scan.
            PREV_INSIDE.put(r.name, inside);
        }
        // A full sync goes out only when at least one event was broadcast, not on every scan.
        if (changed) {
            syncAll(server);
        }
    }

    /**
     * Turns the stored dimension id string into a level. A malformed id, or any other error, gives
     * null.
     */
    private static ServerLevel levelFor(final MinecraftServer server, final String dimId) {
        try {
            return server.m_129880_(net.minecraft.resources.ResourceKey.m_135785_(
                    net.minecraft.core.registries.Registries.f_256858_,
                    new net.minecraft.resources.ResourceLocation(dimId)));
        } catch (final Throwable t) {
            return null;
        }
    }

    // ── 网络 ────────────────────────────────────────────────────────────────

    private static void broadcastEvent(final MinecraftServer server, final String region,
                                       final String playerName, final boolean enter,
                                       final ServerPlayer p) {
        // The position sent is the player's floored block coordinates at detection time. Failures
        // are swallowed so one bad send doesn't stop the scan.
        try {
            NetworkHandler.broadcast(server, new RegionEventPacket(region, playerName, enter,
                    Mth.m_14107_(p.m_20185_()),
                    Mth.m_14107_(p.m_20186_()),
                    Mth.m_14107_(p.m_20189_())));
        } catch (final Throwable ignored) {
        }
    }

    public static void syncTo(final ServerPlayer player) {
        if (player == null) return;
        try {
            NetworkHandler.sendTo(player, buildSyncPacket(player));
        } catch (final Throwable ignored) {
        }
    }

    public static void syncAll(final MinecraftServer server) {
        if (server == null) return;
        // Each player gets a separately built packet because it carries their own selection
        // points. A failure for one player doesn't stop the rest.
        for (final ServerPlayer player : server.m_6846_().m_11314_()) {
            try {
                NetworkHandler.sendTo(player, buildSyncPacket(player));
            } catch (final Throwable ignored) {
            }
        }
    }

    private static RegionSyncPacket buildSyncPacket(final ServerPlayer player) {
        final List<RegionSyncPacket.Entry> entries = new ArrayList<>();
        for (final AreaRegion r : REGIONS) {
            final List<String> names = new ArrayList<>();
            // Occupant names come from CURRENT_INSIDE. UUIDs that no longer resolve to an online
            // player are skipped, and the names are sorted case-insensitively.
            for (final UUID id : CURRENT_INSIDE.getOrDefault(r.name, Collections.emptySet())) {
                final ServerPlayer p = player.f_8924_.m_6846_().m_11259_(id);
                if (p != null) {
                    names.add(p.m_36316_().getName());
                }
            }
            Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
            entries.add(new RegionSyncPacket.Entry(r.name, r.dim,
                    r.x1, r.y1, r.z1, r.x2, r.y2, r.z2, names));
        }
        return new RegionSyncPacket(entries,
                readPoint(player, KEY_P1), readPoint(player, KEY_P2));
    }

    // ── 持久化 ──────────────────────────────────────────────────────────────

    private static Path storePath() {
        // The file is regions.json in a bravirix folder under the game directory.
        return FMLPaths.GAMEDIR.get().resolve("bravirix").resolve("regions.json");
    }

    /**
     * A missing file leaves the list empty, and entries without a name or dimension are skipped.
     * On a read or parse error, a timestamped .broken copy is written beside the file so the
     * unreadable content survives the next save.
     */
    private static void load() {
        final Path path = storePath();
        if (!Files.exists(path)) {
            return;
        }
        try {
            final String content = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
            final List<AreaRegion> list = GSON.fromJson(content, LIST_TYPE);
            if (list == null) {
                return;
            }
            for (final AreaRegion r : list) {
                if (r == null || r.name == null || r.dim == null) {
                    continue;
                }
                REGIONS.add(r);
            }
        } catch (final Exception e) {
            // 读取失败时保留原文件副本，避免下次保存覆盖后丢失
            try {
                Files.copy(path, path.resolveSibling(path.getFileName() + ".broken-" + System.currentTimeMillis()));
            } catch (final Exception ignored) {
            }
        }
    }

    private static void save() {
        try {
            final Path path = storePath();
            Files.createDirectories(path.getParent());
            // Serialises a snapshot of REGIONS and overwrites the whole file. IO failures are
            // rethrown unchecked to the calling operation.
            Files.write(path, GSON.toJson(new ArrayList<>(REGIONS), LIST_TYPE)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
