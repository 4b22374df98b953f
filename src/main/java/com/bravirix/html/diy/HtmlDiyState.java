/*
 * Server-wide saved data holding each player's pages as a two-level map from owner name to page
 * name to Page. It is kept in the overworld's data storage under DATA_NAME. get loads it through
 * load or creates an empty one. put changes it and then calls m_77762_, m_7176_ serialises it, and
 * getPage, count and pagesJson only read it. LinkedHashMap keeps insertion order, so saved data,
 * loaded data and the editor's JSON all list pages in the order they were first added.
 */
package com.bravirix.html.diy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 服务器端持久化 DIY HTML 界面（按玩家名隔离，存在主世界的存档数据里）。
 */
public class HtmlDiyState extends SavedData {
    private static final String DATA_NAME = "bravirix_html_diy";

    /** 单页 HTML 字符数上限（服务端再校验一次，超出直接拒绝保存） */
    public static final int MAX_HTML_CHARS = 60000;
    /** 每个玩家最多能拥有的界面数量（覆盖式保存不新增名额） */
    public static final int MAX_PAGES = 15;

    /**
     * Immutable value per page: saving again replaces the whole record rather than editing it.
     */
    public record Page(String html, boolean transparent) {}

    /** 玩家名 → (界面名 → 页面) */
    private final Map<String, Map<String, Page>> pages = new LinkedHashMap<>();

    /**
     * Reads the layout m_7176_ writes: an "owners" list of compound tags. Each tag has a "name"
     * string and a "pages" list whose entries hold "n" (page name), "h" (HTML) and "t" (a byte,
     * nonzero meaning transparent).
     */
    public static HtmlDiyState load(CompoundTag tag) {
        HtmlDiyState s = new HtmlDiyState();
        ListTag owners = tag.m_128437_("owners", 10);
        for (int i = 0; i < owners.size(); i++) {
            CompoundTag o = owners.m_128728_(i);
            String owner = o.m_128461_("name");
            Map<String, Page> map = new LinkedHashMap<>();
            ListTag list = o.m_128437_("pages", 10);
            for (int j = 0; j < list.size(); j++) {
                CompoundTag p = list.m_128728_(j);
                // A repeated page name within one owner keeps the later entry's data.
                map.put(p.m_128461_("n"), new Page(p.m_128461_("h"), p.m_128445_("t") != 0));
            }
            // A repeated owner name replaces the earlier owner's whole map.
            s.pages.put(owner, map);
        }
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag owners = new ListTag();
        for (var e : pages.entrySet()) {
            CompoundTag o = new CompoundTag();
            o.m_128359_("name", e.getKey());
            ListTag list = new ListTag();
            for (var pe : e.getValue().entrySet()) {
                CompoundTag p = new CompoundTag();
                p.m_128359_("n", pe.getKey());
                p.m_128359_("h", pe.getValue().html());
                // Stored as 1 or 0; load treats any nonzero byte as true.
                p.m_128344_("t", (byte) (pe.getValue().transparent() ? 1 : 0));
                list.add(p);
            }
            o.m_128365_("pages", list);
            owners.add(o);
        }
        tag.m_128365_("owners", owners);
        return tag;
    }

    public static HtmlDiyState get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // Always uses the overworld, so the same data is found whichever dimension the sender is
        // in.
        return overworld.m_8895_().m_164861_(HtmlDiyState::load, HtmlDiyState::new, DATA_NAME);
    }

    public void put(String owner, String name, String html, boolean transparent) {
        // Creates the owner's map on first save. Putting an existing name replaces its Page but
        // keeps its position in the order.
        pages.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(name, new Page(html, transparent));
        m_77762_();
    }

    public Page getPage(String owner, String name) {
        Map<String, Page> map = pages.get(owner);
        return map == null ? null : map.get(name);
    }

    public int count(String owner) {
        Map<String, Page> map = pages.get(owner);
        return map == null ? 0 : map.size();
    }

    /** 该玩家已有的界面 → JSON 数组字符串（[{name,html,transparent}, ...]） */
    public String pagesJson(String owner) {
        JsonArray arr = new JsonArray();
        Map<String, Page> map = pages.get(owner);
        if (map != null) {
            for (var e : map.entrySet()) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name", e.getKey());
                obj.addProperty("html", e.getValue().html);
                obj.addProperty("transparent", e.getValue().transparent);
                arr.add(obj);
            }
        }
        // Example: one page "a" with html "x" and transparent false gives
        // [{"name":"a","html":"x","transparent":false}]. An unknown owner gives [].
        return arr.toString();
    }
}
