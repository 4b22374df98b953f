/*
 * Keeps the block-position-to-URL table as saved data attached to the overworld, so one table
 * serves every dimension and persists with the world. get fetches the stored instance or creates
 * an empty one. load and the save override convert the map to and from a list of compound tags
 * with x, y, z and u keys. put and remove flag the data after each change, and entries gives a
 * snapshot to the sync packet.
 */
package com.bravirix.html;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 主世界持久化「方块坐标 -> 网址」映射。
 */
public class HtmlItemState extends SavedData {
    private static final String DATA_NAME = "bravirix_html_item";
    public static final int MAX_ENTRIES = 256;

    /**
     * Insertion order is kept, so saved lists and sync snapshots follow registration order, and
     * overwriting a key keeps its original place.
     */
    private final Map<BlockPos, String> urls = new LinkedHashMap<>();

    public HtmlItemState() {}

    public static HtmlItemState load(CompoundTag tag) {
        HtmlItemState s = new HtmlItemState();
        // Each element is rebuilt from the same x, y, z and u keys the save method writes, so both
        // methods must change together.
        ListTag list = tag.m_128437_("items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            s.urls.put(new BlockPos(e.m_128451_("x"), e.m_128451_("y"), e.m_128451_("z")),
                e.m_128461_("u"));
        }
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (var e : urls.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128405_("x", e.getKey().m_123341_());
            c.m_128405_("y", e.getKey().m_123342_());
            c.m_128405_("z", e.getKey().m_123343_());
            c.m_128359_("u", e.getValue());
            list.add(c);
        }
        tag.m_128365_("items", list);
        return tag;
    }

    /**
     * Every caller receives the single instance stored on the overworld, whichever level the
     * command ran in.
     */
    public static HtmlItemState get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        return overworld.m_8895_().m_164861_(HtmlItemState::load, HtmlItemState::new, DATA_NAME);
    }

    /** 放置/覆盖注册；若方块已存在则覆盖网址。返回是否成功（超限则 false）。 */
    public boolean put(BlockPos pos, String url) {
        // A new key is refused at MAX_ENTRIES, and an existing key can always be overwritten, so
        // the map never grows past 256 entries.
        if (!urls.containsKey(pos) && urls.size() >= MAX_ENTRIES) return false;
        urls.put(pos.m_7949_(), url);
        m_77762_();
        return true;
    }

    /** 取消注册；返回 true=之前存在并已移除 */
    public boolean remove(BlockPos pos) {
        // A null result from remove means the position was absent, and the data is then left
        // unflagged.
        if (urls.remove(pos) == null) return false;
        m_77762_();
        return true;
    }

    public String getUrl(BlockPos pos) {
        return urls.get(pos);
    }

    public int count() {
        return urls.size();
    }

    /**
     * Each entry becomes a new two-element array of position then URL, the untyped shape
     * HtmlItemSyncPacket casts back.
     */
    public List<Object[]> entries() {
        List<Object[]> list = new ArrayList<>(urls.size());
        for (var e : urls.entrySet()) list.add(new Object[] { e.getKey(), e.getValue() });
        return list;
    }
}
