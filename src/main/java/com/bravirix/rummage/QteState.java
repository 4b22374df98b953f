/*
 * Records, for each level separately, which block positions are marked for the rummage QTE check,
 * storing each as the long from m_121878_. get loads or creates the instance in the given level's
 * storage under DATA_NAME, so each dimension has its own set. load and m_7176_ move the set to and
 * from a long array under the key qte. The mutators call m_77762_ only when the set really
 * changed, and the range methods walk an inclusive box cell by cell.
 */
package com.bravirix.rummage;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 每个维度独立存储 QTE 翻找容器坐标。
 * 数据挂载在对应维度的 World 上，随维度隔离来标识QTE容器
 */
public class QteState extends SavedData {
    private static final String DATA_NAME = "bravirix_qte";

    /** 使用 Long 编码的方块坐标集合（BlockPos.asLong()）。 */
    private final Set<Long> qteBlocks = new HashSet<>();

    public QteState() {}

    public static QteState load(CompoundTag tag) {
        QteState state = new QteState();
        long[] arr = tag.m_128467_("qte");
        // Repeated values in the stored array collapse into one entry.
        for (long v : arr) state.qteBlocks.add(v);
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // The array follows HashSet iteration order, so its layout can differ between saves.
        tag.m_128388_("qte", qteBlocks.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    public static QteState get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                QteState::load,
                QteState::new,
                DATA_NAME
        );
    }

    // CRUD the QTE blocks
    public boolean isQte(BlockPos pos) {
        return qteBlocks.contains(pos.m_121878_());
    }

    public boolean add(BlockPos pos) {
        boolean added = qteBlocks.add(pos.m_121878_());
        if (added) this.m_77762_();
        return added;
    }

    /** 切换坐标的QTE状态，返回切换后的状态（true=已添加 false=已移除）。 */
    public boolean toggle(BlockPos pos) {
        long key = pos.m_121878_();
        if (qteBlocks.contains(key)) {
            qteBlocks.remove(key);
            this.m_77762_();
            return false;
        } else {
            qteBlocks.add(key);
            this.m_77762_();
            return true;
        }
    }

    public boolean remove(BlockPos pos) {
        boolean removed = qteBlocks.remove(pos.m_121878_());
        if (removed) this.m_77762_();
        return removed;
    }

    /**
     * 把 [p1, p2] 整数对角（含端点）内的所有坐标设置为QTE。
     * @return 实际新增的坐标数量（已存在的不重复计算）。
     */
    public int fillRange(BlockPos p1, BlockPos p2) {
        int xmin = Math.min(p1.m_123341_(), p2.m_123341_());
        int xmax = Math.max(p1.m_123341_(), p2.m_123341_());
        int ymin = Math.min(p1.m_123342_(), p2.m_123342_());
        int ymax = Math.max(p1.m_123342_(), p2.m_123342_());
        int zmin = Math.min(p1.m_123343_(), p2.m_123343_());
        int zmax = Math.max(p1.m_123343_(), p2.m_123343_());

        int count = 0;
        for (int x = xmin; x <= xmax; x++) {
            for (int y = ymin; y <= ymax; y++) {
                for (int z = zmin; z <= zmax; z++) {
                    // Only a true result from Set.add counts, so filling the same box again
                    // returns 0 and leaves the state unmarked.
                    if (qteBlocks.add(new BlockPos(x, y, z).m_121878_())) count++;
                }
            }
        }
        if (count > 0) this.m_77762_();
        return count;
    }

    /**
     * 把 [p1, p2] 范围内所有坐标移除QTE标记。
     * @return 实际移除数量。
     */
    public int removeRange(BlockPos p1, BlockPos p2) {
        int xmin = Math.min(p1.m_123341_(), p2.m_123341_());
        int xmax = Math.max(p1.m_123341_(), p2.m_123341_());
        int ymin = Math.min(p1.m_123342_(), p2.m_123342_());
        int ymax = Math.max(p1.m_123342_(), p2.m_123342_());
        int zmin = Math.min(p1.m_123343_(), p2.m_123343_());
        int zmax = Math.max(p1.m_123343_(), p2.m_123343_());

        int count = 0;
        for (int x = xmin; x <= xmax; x++) {
            for (int y = ymin; y <= ymax; y++) {
                for (int z = zmin; z <= zmax; z++) {
                    // Only cells that were marked count toward the result.
                    if (qteBlocks.remove(new BlockPos(x, y, z).m_121878_())) count++;
                }
            }
        }
        if (count > 0) this.m_77762_();
        return count;
    }

    /**
     * Rebuilds a BlockPos from each stored long with m_122022_ into a new set whose iteration
     * order is unspecified.
     */
    public Set<BlockPos> all() {
        return qteBlocks.stream().map(BlockPos::m_122022_).collect(Collectors.toSet());
    }

    public void clear() {
        // The emptiness check keeps a clear that changes nothing from marking the state.
        if (!qteBlocks.isEmpty()) {
            qteBlocks.clear();
            this.m_77762_();
        }
    }
}
