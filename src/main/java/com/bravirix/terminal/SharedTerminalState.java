/*
 * Holds the one shared terminal for the whole server: a map of uploaded item stacks keyed by id,
 * plus a per-player limit and a total limit. The server's saved data builds it through get, using
 * load when a record exists and the no-argument constructor when none does; the override below
 * writes it back out. The packet handlers read it through allEntries and the getters, and change
 * it through upload, remove and the two limit setters. A limit of -1 means unlimited.
 */
package com.bravirix.terminal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 服务器唯一的共享终端记录。所有玩家共用，支持上限动态调整。
 */
public class SharedTerminalState extends SavedData {
    /**
     * Storage key passed to get. A different value would look up a different record, so existing
     * uploads would not be found.
     */
    private static final String DATA_NAME = "bravirix_shared_terminal";
    /** 默认不限制 */
    public static final int DEFAULT_PER_PLAYER_LIMIT = -1;
    public static final int DEFAULT_TOTAL_LIMIT = -1;
    /**
     * Upper bound for both limits. The setters accept any value from -1 to this number inclusive.
     */
    public static final int MAX_LIMIT = 10000;

    /**
     * One uploaded stack. The id is also its map key, and the timestamp (milliseconds at upload)
     * is the order that allEntries returns.
     */
    public static final class Entry {
        public final long id;
        public final String owner;
        public final ItemStack stack;
        public final long timestamp;

        public Entry(long id, String owner, ItemStack stack, long timestamp) {
            this.id = id;
            this.owner = owner;
            this.stack = stack;
            this.timestamp = timestamp;
        }
    }

    private final Map<Long, Entry> entries = new ConcurrentHashMap<>();
    /**
     * Next id to hand out. Upload post-increments it, and it is saved with the entries so ids stay
     * distinct across restarts.
     */
    private long nextId = 1L;
    private int perPlayerLimit = DEFAULT_PER_PLAYER_LIMIT;
    private int totalLimit = DEFAULT_TOTAL_LIMIT;

    /**
     * Rebuilds state from the tag that the override below writes. A stored nextId below 1 is
     * raised to 1. An entry whose stack decodes as empty is dropped instead of being restored.
     */
    public static SharedTerminalState load(CompoundTag tag) {
        SharedTerminalState s = new SharedTerminalState();
        s.nextId = tag.m_128454_("nextId");
        if (s.nextId < 1) s.nextId = 1L;
        s.perPlayerLimit = tag.m_128451_("perPlayerLimit");
        s.totalLimit = tag.m_128451_("totalLimit");
        // 10 = 复合标签类型
        ListTag list = tag.m_128437_("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            long id = e.m_128454_("id");
            String owner = e.m_128461_("owner");
            ItemStack stack = ItemStack.m_41712_(e.m_128469_("stack"));
            long ts = e.m_128454_("ts");
            if (!stack.m_41619_()) {
                s.entries.put(id, new Entry(id, owner, stack, ts));
            }
        }
        return s;
    }

    /**
     * Writes nextId, both limits and every entry, using the same key names that load reads back.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("nextId", nextId);
        tag.m_128405_("perPlayerLimit", perPlayerLimit);
        tag.m_128405_("totalLimit", totalLimit);
        ListTag list = new ListTag();
        for (Entry e : entries.values()) {
            CompoundTag c = new CompoundTag();
            c.m_128356_("id", e.id);
            c.m_128359_("owner", e.owner);
            c.m_128365_("stack", e.stack.m_41739_(new CompoundTag()));
            c.m_128356_("ts", e.timestamp);
            list.add(c);
        }
        tag.m_128365_("entries", list);
        return tag;
    }

    /**
     * Every caller that passes the same server gets the record stored under DATA_NAME in that
     * level's data storage. The storage loads it with load, or creates it empty with the
     * constructor.
     */
    public static SharedTerminalState get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        return overworld.m_8895_().m_164861_(
            SharedTerminalState::load,
            SharedTerminalState::new,
            DATA_NAME
        );
    }

    /**
     * Returns a new list sorted oldest first by timestamp, so callers can hold it without touching
     * the map.
     */
    public List<Entry> allEntries() {
        List<Entry> list = new ArrayList<>(entries.values());
        list.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));
        return list;
    }

    /**
     * Scans every entry. Upload calls this on each attempt while the per-player limit is active.
     */
    public int countByOwner(String owner) {
        int n = 0;
        for (Entry e : entries.values()) {
            if (e.owner.equals(owner)) n++;
        }
        return n;
    }

    /**
     * @return 成功时返回 null，否则返回错误信息
     */
    public String upload(String owner, ItemStack stack) {
        // Checks run in this order: empty stack, then per-player count, then total size. Because
        // the test is >=, a limit of 0 rejects every upload. Example: with perPlayerLimit 3, an
        // owner who already has 3 entries gets the per-player message.
        if (stack == null || stack.m_41619_()) return "不能上传空物品";
        if (perPlayerLimit >= 0 && countByOwner(owner) >= perPlayerLimit) {
            return "已达每人上传上限（" + perPlayerLimit + "）";
        }
        if (totalLimit >= 0 && entries.size() >= totalLimit) {
            return "共享终端已满（" + totalLimit + "）";
        }
        long id = nextId++;
        entries.put(id, new Entry(id, owner, stack.m_41777_(), System.currentTimeMillis()));
        m_77762_();
        return null;
    }

    public boolean remove(long id, boolean isOp) {
        // Existence is checked before permission. A missing id and a non-operator caller both
        // return false, so the caller cannot tell the two cases apart.
        Entry e = entries.get(id);
        if (e == null) return false;
        if (!isOp) {
            return false; // 仅管理员可删除
        }
        entries.remove(id);
        m_77762_();
        return true;
    }

    /**
     * Out-of-range values return false and leave state unchanged. Lowering a limit removes no
     * entries; it only blocks later uploads.
     */
    public boolean setPerPlayerLimit(int value) {
        if (value < -1 || value > MAX_LIMIT) return false;
        this.perPlayerLimit = value;
        m_77762_();
        return true;
    }

    public boolean setTotalLimit(int value) {
        if (value < -1 || value > MAX_LIMIT) return false;
        this.totalLimit = value;
        m_77762_();
        return true;
    }

    public int perPlayerLimit() { return perPlayerLimit; }
    public int totalLimit() { return totalLimit; }
    public int size() { return entries.size(); }
}
