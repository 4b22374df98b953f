/*
 * Writes a saved snapshot back into a running server in place. restore reads meta.nbt to find the
 * dimension files. For each dimension it can resolve, it replaces non-player entities, rewrites
 * the blocks and block entities of chunks that are currently loaded, and sets the day time. It
 * then applies players.nbt to online players and resends their state to their clients. Before any
 * of this it saves the current world under the auto-before-back name, unless that name is the one
 * being restored, so the step can be undone. One Totals object counts chunk outcomes across all
 * dimensions for the result message.
 */
package com.bravirix.snapshot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;

/** 回溯逻辑：把节点内容写回运行中的服务器，无需重启。 */
public final class SnapshotRestore {

    /**
     * No instances; every entry point is static.
     */
    private SnapshotRestore() {
    }

    /**
     * A missing name or missing meta.nbt fails before anything is saved. The backup save runs
     * before the try, so it has already happened if reading later throws. Any exception becomes a
     * fail Result with the exception class and message, and dimensions already written stay
     * written.
     */
    public static SnapshotManager.Result restore(MinecraftServer server, String name) {
        if (name == null || name.isEmpty()) {
            return SnapshotManager.Result.fail("请指定时间节点名称");
        }
        Path dir = SnapshotManager.snapshotDir(server, name);
        Path metaPath = dir.resolve("meta.nbt");
        if (!Files.isRegularFile(metaPath)) {
            return SnapshotManager.Result.fail("找不到时间节点：" + name);
        }

        // 反悔快照——先存当前世界，回溯可撤销
        String backupTip = "";
        // Skipped when the backup itself is being restored, since saving under that name would
        // target the same snapshot that is about to be read.
        if (!SnapshotManager.AUTO_BEFORE_BACK.equals(name)) {
            SnapshotManager.Result back = SnapshotManager.save(server, SnapshotManager.AUTO_BEFORE_BACK);
            // A failed backup does not stop the restore; it only changes the tip appended to the
            // success message.
            if (back.success) {
                backupTip = "，可执行 §e/back __auto_before_back §a撤回";
            } else {
                backupTip = " §c(未能生成反悔快照：" + back.message + ")";
            }
        }

        try {
            CompoundTag meta = NbtIo.m_128937_(metaPath.toFile());
            ListTag dims = meta.m_128437_("dimensions", 10);
            int dimCount = 0;
            Totals totals = new Totals();
            // Entries whose key does not resolve to a server level, or whose file is absent, are
            // skipped silently and not counted in dimCount.
            for (int i = 0; i < dims.size(); i++) {
                CompoundTag entry = dims.m_128728_(i);
                ServerLevel level = resolveLevel(server, entry.m_128461_("key"));
                if (level == null) {
                    continue;
                }
                Path dimFile = dir.resolve(entry.m_128461_("file"));
                if (!Files.isRegularFile(dimFile)) {
                    continue;
                }
                CompoundTag dimTag = NbtIo.m_128937_(dimFile.toFile());
                restoreDimension(level, dimTag, totals);
                dimCount++;
            }

            int playerCount = 0;
            Path playerFile = dir.resolve("players.nbt");
            if (Files.isRegularFile(playerFile)) {
                // players.nbt is optional; without it the player count stays 0.
                playerCount = restorePlayers(server, NbtIo.m_128937_(playerFile.toFile()));
            }

            StringBuilder detail = new StringBuilder();
            // With 2 dimensions, 40 restored, 3 skipped, 0 failed and 1 player, this gives "2 个维度
            // / 40 个区块(跳过 3 个未加载) / 1 名玩家" plus colour codes. The failed part appears only when
            // chunksFailed is above zero.
            detail.append(dimCount).append(" §a个维度 / §f").append(totals.chunksRestored).append(" §a个区块");
            if (totals.chunksSkipped > 0) {
                detail.append("§7(跳过 ").append(totals.chunksSkipped).append(" 个未加载)§a");
            }
            if (totals.chunksFailed > 0) {
                detail.append("§c(失败 ").append(totals.chunksFailed).append(" 个)§a");
            }
            detail.append(" / §f").append(playerCount).append(" §a名玩家");
            return SnapshotManager.Result.ok("已回溯到时间节点 §e" + name + "§a：§f" + detail + backupTip);
        } catch (Exception e) {
            return SnapshotManager.Result.fail("回溯失败：" + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Returns null for a null or empty key. Any exception from building the location or looking up
     * the level also yields null, and callers treat null as "skip".
     */
    private static ServerLevel resolveLevel(MinecraftServer server, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        try {
            ResourceLocation rl = new ResourceLocation(key);
            return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, rl));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mutable counters shared by every dimension of one restore. Each chunk entry with non-empty
     * data adds to exactly one of them.
     */
    private static final class Totals {
        int chunksRestored;
        int chunksSkipped;
        int chunksFailed;
    }

    /**
     * Entities are replaced before chunks are rewritten. Day time is set only when the tag has it,
     * so a snapshot without it leaves the level's current time.
     */
    private static void restoreDimension(ServerLevel level, CompoundTag dimTag, Totals totals) {
        restoreEntities(level, dimTag.m_128437_("entities", 10));
        restoreChunks(level, dimTag.m_128437_("chunks", 10), totals);
        if (dimTag.m_128441_("dayTime")) {
            level.m_8615_(dimTag.m_128454_("dayTime"));
        }
    }

    // ── 实体 ───────────────────────────────────────────────────────────────────

    /** 清掉所有非玩家实体，再按快照重建。 */
    private static void restoreEntities(ServerLevel level, ListTag entityTags) {
        // Every non-player entity the level yields is collected first, including entities in
        // chunks the snapshot does not cover. They are then discarded in a second loop, so the
        // level's own entity iteration is not changed while it is being walked.
        List<Entity> toRemove = new ArrayList<>();
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof Player) {
                continue;
            }
            toRemove.add(entity);
        }
        for (Entity entity : toRemove) {
            entity.m_146870_();
        }

        for (int i = 0; i < entityTags.size(); i++) {
            CompoundTag tag = entityTags.m_128728_(i);
            if (isPlayerTag(tag)) {
                continue; // 玩家由 restorePlayers 单独处理
            }
            try {
                // Each tag is turned into an entity and added to the level. A null result or an
                // exception skips only that one entity.
                net.minecraft.world.entity.Entity entity =
                        net.minecraft.world.entity.EntityType.m_20645_(tag, level, e -> e);
                if (entity != null) {
                    level.m_8860_(entity);
                }
            } catch (Exception ignored) {
                // 单个实体反序列化失败不影响其余
            }
        }
    }

    /**
     * True only when the tag's type id reads as the player type. Tags with a missing or unknown id
     * give false and go on to the entity loader.
     */
    private static boolean isPlayerTag(CompoundTag tag) {
        return net.minecraft.world.entity.EntityType.m_20637_(tag)
                .map(t -> t == net.minecraft.world.entity.EntityType.f_20532_)
                .orElse(false);
    }

    // ── 区块 ───────────────────────────────────────────────────────────────────

    private static void restoreChunks(ServerLevel level, ListTag chunkTags, Totals totals) {
        // PoiManager 反序列化 POI 数据需要它
        net.minecraft.world.entity.ai.village.poi.PoiManager poiManager =
                level.m_7726_().m_8484_();

        for (int i = 0; i < chunkTags.size(); i++) {
            CompoundTag chunkEntry = chunkTags.m_128728_(i);
            // Entries with empty data are skipped and counted in none of the totals.
            CompoundTag chunkData = chunkEntry.m_128469_("data");
            if (chunkData.m_128456_()) {
                continue; // 无区块数据
            }
            // Chunk coordinates come from the chunk data itself, not from the outer entry.
            int cx = chunkData.m_128451_("xPos");
            int cz = chunkData.m_128451_("zPos");
            // Only chunks already loaded are touched. Snapshot data for an unloaded chunk is
            // counted as skipped and is not applied.
            LevelChunk live = level.m_7726_().m_7131_(cx, cz);
            if (live == null) {
                totals.chunksSkipped++; // 当前未加载——不强制加载
                continue;
            }

            ProtoChunk target;
            try {
                // The saved data is first built into a separate proto chunk. A parse failure
                // counts as failed and leaves the live chunk unchanged.
                target = net.minecraft.world.level.chunk.storage.ChunkSerializer.m_188230_(
                        level, poiManager, new ChunkPos(cx, cz), chunkData);
            } catch (Exception e) {
                totals.chunksFailed++;
                continue;
            }
            try {
                // The "air" long is a per-section bitmask. A failure part-way through can leave
                // the live chunk partly rewritten while still counting as failed.
                restoreChunk(level, live, target, chunkEntry.m_128454_("air"));
                totals.chunksRestored++;
            } catch (Exception e) {
                totals.chunksFailed++;
            }
        }
    }

    /**
     * Diffs the live chunk against the parsed target section by section and sets only the blocks
     * that differ, so unchanged blocks cause no updates.
     */
    private static void restoreChunk(ServerLevel level, LevelChunk live, ProtoChunk target, long airMask) {
        LevelChunkSection[] liveSections = live.m_7103_();
        LevelChunkSection[] targetSections = target.m_7103_();
        // If the two section arrays differ in length, only the shared prefix is compared.
        int sectionCount = Math.min(liveSections.length, targetSections.length);
        int minSection = level.m_151560_();
        ChunkPos pos = live.m_7697_();
        int baseX = pos.m_45604_();
        int baseZ = pos.m_45605_();
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

        for (int s = 0; s < sectionCount; s++) {
            LevelChunkSection liveSection = liveSections[s];
            LevelChunkSection targetSection = targetSections[s];
            // Bit s set means section s was all air in the snapshot. For example, airMask 0b101
            // marks sections 0 and 2.
            boolean targetAir = (airMask & (1L << s)) != 0;
            // The live side counts as empty when its section is null or reports itself empty.
            if (targetAir && (liveSection == null || liveSection.m_188008_())) {
                continue; // 当前与目标均为全空——跳过
            }
            // Section index plus the level's lowest section, times 16, gives the world Y. With
            // minSection -4, s = 0 gives Y -64 and s = 5 gives Y 16.
            int sectionY = (minSection + s) * 16;
            for (int ly = 0; ly < 16; ly++) {
                for (int lz = 0; lz < 16; lz++) {
                    for (int lx = 0; lx < 16; lx++) {
                        // An air bit or a missing target section means every position is the
                        // default air state.
                        BlockState targetState = targetAir || targetSection == null
                                ? Blocks.f_50016_.m_49966_()
                                : targetSection.m_62982_(lx, ly, lz);
                        BlockState liveState = liveSection == null
                                ? Blocks.f_50016_.m_49966_()
                                : liveSection.m_62982_(lx, ly, lz);
                        // Block states are shared instances, so reference equality detects an
                        // unchanged block.
                        if (targetState == liveState) {
                            continue;
                        }
                        mutable.m_122178_(baseX + lx, sectionY + ly, baseZ + lz);
                        // 标志 3 = 更新邻居 + 通知客户端
                        level.m_7731_(mutable, targetState, 3);
                    }
                }
            }
        }

        // Block entities are rebuilt after the blocks because each one is created from the block
        // state now at its position.
        restoreBlockEntities(level, live, target);
        live.m_8092_(true); // 标记为需要保存
    }

    /**
     * Makes the live chunk's block entities match the target's: removes the extras, then recreates
     * every wanted one from its tag.
     */
    private static void restoreBlockEntities(ServerLevel level, LevelChunk live, ProtoChunk target) {
        Map<BlockPos, CompoundTag> wanted = new HashMap<>();
        // If saving one target block entity throws, its position is dropped from wanted. Its live
        // counterpart is then removed as stale.
        for (Map.Entry<BlockPos, BlockEntity> entry : target.m_63292_().entrySet()) {
            try {
                wanted.put(entry.getKey(), entry.getValue().m_187482_());
            } catch (Exception ignored) {
            }
        }
        // Pending tags are merged last, so they replace a saved tag at the same position.
        wanted.putAll(target.m_63294_()); // 并入尚未加载的块实体数据

        // 移除恢复后不应存在的块实体
        List<BlockPos> stale = new ArrayList<>();
        // Stale positions are gathered first so the live map is not changed while its keys are
        // being iterated.
        for (BlockPos pos : live.m_62954_().keySet()) {
            if (!wanted.containsKey(pos)) {
                stale.add(pos);
            }
        }
        for (BlockPos pos : stale) {
            live.m_8114_(pos);
        }

        // A null result or an exception at one position leaves whatever block entity was already
        // there.
        for (Map.Entry<BlockPos, CompoundTag> entry : wanted.entrySet()) {
            BlockPos pos = entry.getKey();
            try {
                BlockEntity be = BlockEntity.m_155241_(pos, live.m_8055_(pos), entry.getValue());
                if (be != null) {
                    be.m_142339_(level);
                    live.m_142169_(be);
                }
            } catch (Exception ignored) {
            }
        }
    }

    // ── 玩家 ───────────────────────────────────────────────────────────────────

    private static int restorePlayers(MinecraftServer server, CompoundTag playersTag) {
        // Builds UUID-keyed lookups of data and dimension. Entries without a UUID are dropped, and
        // for a repeated UUID the last entry wins.
        ListTag list = playersTag.m_128437_("players", 10);
        Map<UUID, CompoundTag> dataByUuid = new HashMap<>();
        Map<UUID, String> dimByUuid = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (!entry.m_128403_(SnapshotManager.PLAYER_UUID_KEY)) {
                continue;
            }
            UUID uuid = entry.m_128342_(SnapshotManager.PLAYER_UUID_KEY);
            dataByUuid.put(uuid, entry.m_128469_("data"));
            dimByUuid.put(uuid, entry.m_128461_("dimension"));
        }

        int restored = 0;
        // Only players online now are restored. Snapshot entries for offline players are ignored,
        // as are online players with no or empty data.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            CompoundTag data = dataByUuid.get(player.m_20148_());
            if (data == null || data.m_128456_()) {
                continue;
            }
            try {
                // The saved dimension is resolved before loading. If it does not resolve, the
                // player stays in the current level with the loaded coordinates.
                ServerLevel level = resolveLevel(server, dimByUuid.get(player.m_20148_()));
                player.m_21219_();  // 清除当前所有状态效果
                player.m_20258_(data);
                if (level != null) {
                    // Moves the player to the saved dimension using the position and rotation that
                    // loading just set on the player.
                    player.m_8999_(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            player.m_146908_(), player.m_146909_());
                }
                resyncPlayer(player);
                restored++;
            } catch (Exception ignored) {
            }
        }
        return restored;
    }

    /**
     * Loading data on the server does not reach the client, so this resends health and food,
     * experience, attributes, the selected hotbar slot, the inventory and the effects.
     */
    private static void resyncPlayer(ServerPlayer player) {
        ServerGamePacketListenerImpl connection = player.f_8906_;
        // A player with no connection gets nothing resent.
        if (connection == null) {
            return;
        }
        connection.m_9829_(new ClientboundSetHealthPacket(
                player.m_21223_(),
                player.m_36324_().m_38702_(),
                player.m_36324_().m_38722_()));
        connection.m_9829_(new ClientboundSetExperiencePacket(
                player.f_36080_, player.f_36079_, player.f_36078_));
        connection.m_9829_(new ClientboundUpdateAttributesPacket(
                player.m_19879_(), player.m_21204_().m_22170_()));
        connection.m_9829_(new ClientboundSetCarriedItemPacket(player.m_150109_().f_35977_));
        player.f_36095_.m_182423_(); // 背包 + 光标
        // 先让客户端按注册表移除所有效果，再重发玩家当前的效果
        for (MobEffect effect : BuiltInRegistries.f_256974_) {
            // Sends one removal packet per registered effect for each player, whether or not the
            // client had that effect.
            connection.m_9829_(new ClientboundRemoveMobEffectPacket(player.m_19879_(), effect));
        }
        for (MobEffectInstance effect : player.m_21220_()) {
            connection.m_9829_(new ClientboundUpdateMobEffectPacket(player.m_19879_(), effect));
        }
    }
}
