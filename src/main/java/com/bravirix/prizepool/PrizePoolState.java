/*
 * Keeps named prize pools, each with a title, a subtitle and an ordered item list, in one
 * saved-data object. get fetches that object from the storage of the Level.f_46428_ level under
 * DATA_NAME. load rebuilds the map from the pools list tag, and m_7176_ writes it back in the same
 * shape, so pool order survives a round trip. The mutators enforce the pool and item limits and
 * call m_77762_ only when they changed something, while getPool and getItems return the live
 * objects.
 */
package com.bravirix.prizepool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Bravirix 自定义奖池的全局状态（挂载在主世界）。
 * 数据结构：pools[name] = { title, subtitle, items[ItemStack...] }
 * 限额：最多 64 个奖池；每个奖池最多 256 件物品。
 */
public class PrizePoolState extends SavedData {
    /**
     * Key under which the level's storage files this data; renaming it means get finds nothing
     * under the new key and starts from an empty state.
     */
    private static final String DATA_NAME = "bravirix_prizepool";
    public static final int MAX_POOLS = 64;
    public static final int MAX_ITEMS_PER_POOL = 256;

    /**
     * Substituted by load whenever a stored title or subtitle string is empty.
     */
    public static final String DEFAULT_TITLE = "幸运抽奖";
    public static final String DEFAULT_SUBTITLE = "恭喜抽中";

    /**
     * Title and subtitle have no setters; items is the mutable list that addItem and removeItem
     * edit in place.
     */
    public static final class PoolData {
        private String title;
        private String subtitle;
        private final List<ItemStack> items = new ArrayList<>();

        public PoolData(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String title() { return title; }
        public String subtitle() { return subtitle; }
        public List<ItemStack> items() { return items; }
    }

    /**
     * Maps pool name to data; LinkedHashMap keeps creation order, which m_7176_ writes out and
     * poolNames reports.
     */
    private final Map<String, PoolData> pools = new LinkedHashMap<>();

    public PrizePoolState() {}

    /**
     * Limits are not re-applied here, so a tag with more than MAX_POOLS pools or
     * MAX_ITEMS_PER_POOL items loads in full, and when two entries share a name the later one
     * replaces the earlier.
     */
    public static PrizePoolState load(CompoundTag tag) {
        PrizePoolState state = new PrizePoolState();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("pools", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            String name = t.m_128461_("name");
            String title = t.m_128461_("title");
            String subtitle = t.m_128461_("subtitle");
            if (title.isEmpty()) title = DEFAULT_TITLE;
            if (subtitle.isEmpty()) subtitle = DEFAULT_SUBTITLE;

            PoolData data = new PoolData(title, subtitle);
            ListTag itemLst = t.m_128437_("items", 10);
            for (int j = 0; j < itemLst.size(); j++) {
                ItemStack st = ItemStack.m_41712_(itemLst.m_128728_(j));
                // Stacks for which m_41619_ is true are dropped, so the reloaded list can be
                // shorter than the saved one.
                if (!st.m_41619_()) data.items.add(st);
            }

            state.pools.put(name, data);
        }
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Each pool becomes one compound holding name, title, subtitle and an items list, written
        // in map order.
        for (Map.Entry<String, PoolData> entry : pools.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("name", entry.getKey());
            t.m_128359_("title", entry.getValue().title);
            t.m_128359_("subtitle", entry.getValue().subtitle);

            ListTag itemLst = new ListTag();
            for (ItemStack st : entry.getValue().items) {
                itemLst.add(st.m_41739_(new CompoundTag()));
            }
            t.m_128365_("items", itemLst);
            list.add(t);
        }
        tag.m_128365_("pools", list);
        return tag;
    }

    public static PrizePoolState get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        return overworld.m_8895_().m_164861_(
                PrizePoolState::load,
                PrizePoolState::new,
                DATA_NAME
        );
    }

    // === API ===

    /** 创建奖池。返回 false 表示已存在或达到上限。 */
    public boolean create(String name, String title, String subtitle) {
        // The name is checked first, so a duplicate is refused even below the limit; once 64 pools
        // exist every new name is refused.
        if (pools.containsKey(name) || pools.size() >= MAX_POOLS) return false;
        pools.put(name, new PoolData(title, subtitle));
        m_77762_();
        return true;
    }

    /** 向奖池添加物品。返回 false 表示奖池不存在或达到上限。 */
    public boolean addItem(String name, ItemStack stack) {
        PoolData data = pools.get(name);
        if (data == null) return false;
        // At 256 entries the pool refuses further adds; repeated stacks of the same item each take
        // a slot.
        if (data.items.size() >= MAX_ITEMS_PER_POOL) return false;
        data.items.add(stack.m_41777_());
        m_77762_();
        return true;
    }

    /** 移除奖池中所有相同注册名的物品，返回移除数量。返回 -1 表示奖池不存在。 */
    public int removeItem(String name, ResourceLocation itemId) {
        PoolData data = pools.get(name);
        if (data == null) return -1;
        int before = data.items.size();
        // Matches on the item's registry key only, so stacks of one item with different counts or
        // data all go together: a pool with three such entries and one other returns 3 and keeps
        // one.
        data.items.removeIf(st -> ForgeRegistries.ITEMS.getKey(st.m_41720_()).equals(itemId));
        int removed = before - data.items.size();
        // When nothing matched the result is 0 and nothing is marked; -1 is reserved for a missing
        // pool.
        if (removed > 0) m_77762_();
        return removed;
    }

    /** 删除整个奖池。 */
    public boolean removePool(String name) {
        if (pools.remove(name) == null) return false;
        m_77762_();
        return true;
    }

    public PoolData getPool(String name) { return pools.get(name); }

    /**
     * Returns the pool's own list, so additions made through it skip the MAX_ITEMS_PER_POOL check
     * in addItem; null means there is no such pool.
     */
    public List<ItemStack> getItems(String name) {
        PoolData data = pools.get(name);
        return data == null ? null : data.items;
    }

    public boolean hasPool(String name) { return pools.containsKey(name); }

    /**
     * A new list of names in creation order, so changing it leaves the pools untouched.
     */
    public List<String> poolNames() { return new ArrayList<>(pools.keySet()); }
}
