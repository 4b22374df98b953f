package com.bravirix.snapshot;

import com.bravirix.snapshot.util.SnapshotIo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Manages on-disk world "time nodes" (snapshots): a capture of chunk data
 * (blocks and block entities), non-player entity NBT, and player data.
 *
 * <p>Save scope is limited to chunks currently held in memory: only chunks in a
 * square of the server view distance (at least 10) plus 2 around each online
 * player, plus a 12-chunk square around the world spawn, are included.
 *
 * <p>Storage: {@code <server dir>/bravirix_snapshots/<levelName>/<name>/}
 * containing {@code meta.nbt}, {@code players.nbt}, and one
 * {@code dim_<i>.nbt} file per dimension.
 */
public final class SnapshotManager {
    /** Reserved snapshot name written automatically before a {@code back}. */
    public static final String AUTO_BEFORE_BACK = "__auto_before_back";

    /**
     * Kept apart from the world folder and keyed by level name, so several worlds on one server
     * dir do not share snapshots.
     */
    private static final String STORAGE_DIR = "bravirix_snapshots";
    private static final String META_FILE = "meta.nbt";
    private static final String PLAYERS_FILE = "players.nbt";
    /**
     * Bounds directory name length; isValidName rejects anything longer.
     */
    private static final int MAX_NAME_LENGTH = 32;

    /**
     * Per-player UUID key used in {@code players.nbt}, exposed within the
     * package so capture/restore can share the same format.
     */
    static final String PLAYER_UUID_KEY = "uuid";

    private SnapshotManager() {}

    /** Operation result: a success flag plus a human-readable message. */
    public static final class Result {
        public final boolean success;
        public final String message;

        /**
         * Creates an immutable operation result.
         *
         * @param success whether the operation completed successfully
         * @param message localized/natural language result text sent to the user
         */
        public Result(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        /**
         * Convenience factory for a successful result.
         *
         * @param message success message
         * @return result with {@code success=true}
         */
        public static Result ok(String message) {
            return new Result(true, message);
        }

        /**
         * Convenience factory for a failed result.
         *
         * @param message failure message
         * @return result with {@code success=false}
         */
        public static Result fail(String message) {
            return new Result(false, message);
        }
    }

    /**
     * The on-disk directory for this world's snapshots:
     * {@code <server dir>/bravirix_snapshots/<levelName>/}.
     *
     * @param server current {@link MinecraftServer} instance
     * @return path of this level's snapshot root
     */
    public static Path storageRoot(MinecraftServer server) {
        // Only the last path element of the level root is used as the key, so two levels whose
        // roots share a folder name would map to the same directory. The root path ends in ".",
        // so it is normalized first to reach the world folder's own name.
        String levelId = server.m_129843_(LevelResource.f_78182_).toAbsolutePath().normalize()
                .getFileName().toString();
        return server.m_6237_().toPath()
                .resolve(STORAGE_DIR)
                .resolve(levelId);
    }

    /**
     * The directory of a snapshot with the given name.
     *
     * @param server current {@link MinecraftServer} instance
     * @param name snapshot name to resolve
     * @return directory containing that snapshot's files
     */
    public static Path snapshotDir(MinecraftServer server, String name) {
        // The name is resolved unchecked; callers validate it first, as save does.
        return storageRoot(server).resolve(name);
    }

    /**
     * Validates a snapshot name: letters, digits, and underscores only, no
     * leading double underscore, and no more than {@value #MAX_NAME_LENGTH}
     * characters.
     *
     * @param name raw snapshot name
     * @return {@code true} when safe to use as a directory name
     */
    public static boolean isValidName(String name) {
        // Empty and null names are rejected before the character loop, which would otherwise
        // accept an empty string.
        if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH) return false;
        // The "__" prefix is reserved for the automatic snapshot
        // (AUTO_BEFORE_BACK), so user names never collide with it.
        if (name.startsWith("__")) return false;
        // Restrict names to filesystem-safe characters (paths are used directly).
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '_';
            if (!ok) return false;
        }
        return true;
    }

    /**
     * Lists all saved snapshot names for this world, including the automatic
     * pre-{@code back} snapshot.
     *
     * @param server current {@link MinecraftServer} instance
     * @return sorted snapshot names, or an empty list when none exist
     */
    public static List<String> listNames(MinecraftServer server) {
        Path root = storageRoot(server);
        // A world that has never saved has no root yet; that is an empty list, not an error.
        if (!Files.isDirectory(root)) return Collections.emptyList();
        List<String> names = new ArrayList<>();
        try (Stream<Path> stream = Files.list(root)) {
            stream.filter(Files::isDirectory).forEach(p -> {
                String n = p.getFileName().toString();
                // Include the reserved automatic snapshot; filter out any other
                // directory that isn't a valid snapshot name.
                if (n.equals(AUTO_BEFORE_BACK) || isValidName(n)) names.add(n);
            });
        } catch (IOException e) {
            // A listing failure yields no suggestions instead of breaking tab completion.
            return Collections.emptyList();
        }
        // Sorted so the suggestion order is stable between calls.
        Collections.sort(names);
        return names;
    }

    /**
     * Saves the current state as a named time node. This overwrites any
     * existing node with the same name.
     *
     * <p>The pre-{@code back} undo node is always saved under the single fixed
     * name {@link #AUTO_BEFORE_BACK}, so it only ever holds the most recent undo
     * point. Any other name must obey {@link #isValidName(String)}.
     *
     * @param server current {@link MinecraftServer} instance
     * @param name snapshot name
     * @return operation result with summary counters or a failure reason
     */
    public static Result save(MinecraftServer server, String name) {
        // The reserved name bypasses validation because it starts with "__", which isValidName
        // always rejects.
        if (!AUTO_BEFORE_BACK.equals(name) && !isValidName(name)) {
            return Result.fail("快照名不合法：只能用字母/数字/下划线，且长度不超过 " + MAX_NAME_LENGTH);
        }
        Path target = snapshotDir(server, name);
        // Files are written to a sibling work directory whose name is never a valid snapshot name.
        Path dir = target.resolveSibling(name + ".tmp");
        try {
            // Overwrite-by-name: an existing node of the same name is replaced only after every file is written.
            SnapshotIo.deleteRecursively(dir);
            Files.createDirectories(dir);

            ListTag dimensionMetas = new ListTag();
            // index doubles as the dimension count in the success message and as the dim_<i> file
            // suffix; it follows the server's level iteration order.
            int index = 0;
            int totalChunks = 0;
            int totalEntities = 0;

            for (ServerLevel level : server.m_129785_()) {
                CompoundTag dimTag = captureDimension(level);
                // 10 = compound tag type
                int chunkCount = dimTag.m_128437_("chunks", 10).size();
                int entityCount = dimTag.m_128437_("entities", 10).size();

                String fileName = "dim_" + index + ".nbt";
                NbtIo.m_128944_(dimTag, dir.resolve(fileName).toFile());

                CompoundTag dimMeta = new CompoundTag();
                dimMeta.m_128359_("key", level.m_46472_().m_135782_().toString());
                dimMeta.m_128359_("file", fileName);
                dimMeta.m_128405_("chunks", chunkCount);
                dimMeta.m_128405_("entities", entityCount);
                dimensionMetas.add(dimMeta);

                totalChunks += chunkCount;
                totalEntities += entityCount;
                index++;
            }

            // Players are written once for the whole server, not per dimension, since a player is
            // in exactly one level.
            CompoundTag playersTag = capturePlayers(server);
            NbtIo.m_128944_(playersTag, dir.resolve(PLAYERS_FILE).toFile());

            CompoundTag meta = new CompoundTag();
            meta.m_128359_("name", name);
            meta.m_128356_("createdAt", System.currentTimeMillis());
            meta.m_128365_("dimensions", dimensionMetas);
            // meta.nbt is written last, after all dimension and player files.
            NbtIo.m_128944_(meta, dir.resolve(META_FILE).toFile());
            SnapshotIo.deleteRecursively(target);
            Files.move(dir, target);

            return Result.ok("已保存时间节点 §e" + name + "§a：§f" + index
                    + " §a个维度 / §f" + totalChunks + " §a个区块 / §f" + totalEntities + " §a个实体");
        } catch (Exception e) {
            return Result.fail("保存快照失败：" + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Captures one dimension: serialized loaded chunks with their air-section
     * masks, all non-player entities, and the day time.
     */
    private static CompoundTag captureDimension(ServerLevel level) {
        CompoundTag dim = new CompoundTag();
        ListTag chunks = new ListTag();

        for (long packed : loadedChunkPositions(level)) {
            ChunkPos cp = new ChunkPos(packed);
            // Only capture chunks that are already loaded; positions not in
            // memory are skipped.
            LevelChunk chunk = level.m_7726_().m_7131_(cp.f_45578_, cp.f_45579_);
            // getChunkNow returns null for chunks not fully loaded, so the requested square may
            // include positions that are never captured.
            if (chunk == null) continue;
            try {
                CompoundTag entry = new CompoundTag();
                entry.m_128365_("data", ChunkSerializer.m_63454_(level, chunk));
                // Mark sections that were entirely air at capture time.
                entry.m_128356_("air", airSectionMask(chunk));
                chunks.add(entry);
            } catch (Exception ignored) {
                // One corrupt chunk must not abort the whole save.
            }
        }

        ListTag entities = new ListTag();
        for (Entity entity : level.m_8583_()) {
            // Players are covered by players.nbt and must not be duplicated.
            if (entity instanceof Player) continue;
            try {
                // save (with the type "id") is what EntityType.loadEntityRecursive needs at /back.
                CompoundTag tag = new CompoundTag();
                if (entity.m_20223_(tag)) entities.add(tag);
            } catch (Exception ignored) {
                // Skip entities that fail to save.
            }
        }

        dim.m_128365_("chunks", chunks);
        dim.m_128365_("entities", entities);
        // Day time is stored per dimension, even though dimensions may share it.
        dim.m_128356_("dayTime", level.m_46468_());
        return dim;
    }

    /**
     * Bitmask of chunk sections that are entirely air (bit i = section index
     * {@code minSection + i}), covering at most the first 64 sections.
     */
    private static long airSectionMask(LevelChunk chunk) {
        LevelChunkSection[] sections = chunk.m_7103_();
        long mask = 0;
        // A long has only 64 bits; sections past index 63 are never marked as air.
        int limit = Math.min(64, sections.length);
        for (int i = 0; i < limit; i++) {
            var section = sections[i];
            // Null sections are treated as not air, so their bit stays 0.
            if (section != null && section.m_188008_()) mask |= 1L << i;
        }
        return mask;
    }

    private static CompoundTag capturePlayers(MinecraftServer server) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            CompoundTag entry = new CompoundTag();
            // The UUID is stored separately from the full player NBT so entries can be matched
            // without parsing data.
            entry.m_128362_(PLAYER_UUID_KEY, player.m_20148_());
            entry.m_128365_("data", player.m_20240_(new CompoundTag()));
            // Record the player's current dimension.
            entry.m_128359_("dimension", player.m_284548_().m_46472_().m_135782_().toString());
            list.add(entry);
        }
        tag.m_128365_("players", list);
        return tag;
    }

    /**
     * Computes which chunks to capture within the level: around each online
     * player, and near the spawn.
     *
     * <p>Uses a square (axis bounding box) rather than an exact radius, so the
     * area is a slight over-approximation.
     */
    private static Set<Long> loadedChunkPositions(ServerLevel level) {
        Set<Long> out = new HashSet<>();
        // Server view distance (at least 10) plus a 2-chunk margin.
        int viewDistance = Math.max(level.m_7654_().m_6846_().m_11312_(), 10);
        // With a view distance of 10, the radius is 12, so each player adds a 25 × 25 square of
        // chunk positions.
        int radius = viewDistance + 2;

        for (ServerPlayer player : level.m_6907_()) {
            BlockPos pos = player.m_20183_();
            // Shifting right by 4 turns block coordinates into chunk coordinates and rounds
            // negative values down, so -1 maps to chunk -1.
            addChunkSquare(out, pos.m_123341_() >> 4, pos.m_123343_() >> 4, radius);
        }
        BlockPos spawn = level.m_220360_();
        // The spawn square always has radius 12 (25 × 25 chunks), whatever the view distance.
        addChunkSquare(out, spawn.m_123341_() >> 4, spawn.m_123343_() >> 4, 12);
        return out;
    }

    /**
     * Adds all chunk positions within the square [cx-r, cx+r] × [cz-r, cz+r]
     * to the output set.
     */
    private static void addChunkSquare(Set<Long> out, int cx, int cz, int r) {
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // The set removes overlaps between nearby players and spawn, so each chunk is
                // captured once.
                out.add(ChunkPos.m_45589_(cx + dx, cz + dz));
            }
        }
    }

}
