package com.bravirix.area.client;

import com.bravirix.area.RegionSyncPacket;
import com.bravirix.panel.OpenPanelPacket;
import com.bravirix.panel.client.PanelClientHandler;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Client-side cache of the area data:
 *  • a bounded ring of recent enter/leave events;
 *  • a snapshot of every active region's AABB (used by the in-world highlighter);
 *  • the world coordinates the player currently has selected as point-1/point-2,
 *    so the renderer can mark them.
 *
 * Fields are read and written from different threads, so we use volatile
 * fields, immutable list snapshots or synchronization on the event ring.
 */
public final class AreaClientState {

    /**
     * The event ring is capped at 60; adding a 61st event drops the oldest.
     */
    private static final int MAX_EVENTS = 60;

    public record Region(String name, String dim,
                         int x1, int y1, int z1,
                         int x2, int y2, int z2,
                         List<String> occupants) {}

    public record LogEntry(String time, String player, boolean enter, String region, int x, int y, int z) {}

    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * Readers get whole snapshots. Regions are swapped as a new immutable list with a single
     * volatile write, never changed in place.
     */
    private static volatile List<Region> regions = List.of();
    private static volatile int[] point1 = null;
    private static volatile int[] point2 = null;

    private static final ArrayDeque<LogEntry> EVENTS = new ArrayDeque<>();

    private AreaClientState() {}

    // ---- server -> client sync ----

    public static void apply(List<RegionSyncPacket.Entry> entries,
                             int[] newPoint1, int[] newPoint2) {
        // The full list is built before publishing, so the renderer never sees a half-filled list.
        List<Region> snapshot = new ArrayList<>(entries.size());
        for (RegionSyncPacket.Entry e : entries) {
            snapshot.add(new Region(
                e.name(), e.dim(),
                e.x1(), e.y1(), e.z1(), e.x2(), e.y2(), e.z2(),
                List.copyOf(e.occupants())
            ));
        }
        regions = List.copyOf(snapshot);
        // The point arrays are stored as given. They are read as three ints and must not be
        // changed after this call.
        point1 = newPoint1;
        point2 = newPoint2;
    }

    public static void addEvent(String region, String player, boolean enter, int x, int y, int z) {
        LogEntry entry = new LogEntry(
            LocalTime.now().format(TIME_FMT),
            player, enter, region, x, y, z
        );
        // The lock is held across the append and trim, so the ring never shows more than
        // MAX_EVENTS to snapshotEvents.
        synchronized (EVENTS) {
            EVENTS.addLast(entry);
            while (EVENTS.size() > MAX_EVENTS) EVENTS.removeFirst();
        }
    }

    public static List<LogEntry> snapshotEvents() {
        synchronized (EVENTS) {
            // Copies under the lock, so callers can iterate without holding it.
            return new ArrayList<>(EVENTS);
        }
    }

    public static List<Region> getRegions() { return regions; }
    public static int[] getP1() { return point1; }
    public static int[] getP2() { return point2; }

    public static void clear() {
        // The three fields are reset one after another, not atomically together.
        regions = List.of();
        point1 = null;
        point2 = null;
        synchronized (EVENTS) { EVENTS.clear(); }
    }

    /**
     * Handle a right-click while holding the selector. Plain right-click shows
     * the current point selection on the action bar; shift+right-click opens
     * the panel.
     */
    public static void handleRightClick(boolean shiftDown) {
        try {
            // The shift path returns before the player null check, so the panel opens even without
            // a player.
            if (shiftDown) {
                PanelClientHandler.openPanel(OpenPanelPacket.PANEL_AREA);
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            // Show a usage hint or the current selection on the action bar.
            int[] p1 = point1;
            int[] p2 = point2;
            String msg;
            if (p1 == null && p2 == null) {
                msg = "§e区域选择器：左键点方块设点1 · 右键点方块设点2 · 潜行右键打开面板";
            } else {
                StringBuilder sb = new StringBuilder("§b区域选点：");
                sb.append(p1 == null ? "点1 未设置" : "点1 (" + p1[0] + ", " + p1[1] + ", " + p1[2] + ")");
                sb.append(" · ");
                sb.append(p2 == null ? "点2 未设置" : "点2 (" + p2[0] + ", " + p2[1] + ", " + p2[2] + ")");
                // The extra hint appears only when both points are set.
                if (p1 != null && p2 != null) sb.append(" · §a两点已就绪，潜行右键新建区域");
                msg = sb.toString();
            }
            mc.f_91074_.m_5661_(Component.m_237113_(msg), true);
        } catch (Throwable ignored) {}
    }
}
