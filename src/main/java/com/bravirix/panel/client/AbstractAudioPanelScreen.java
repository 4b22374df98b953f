/*
 * Builds a two-column audio control screen: a list of entries supplied by a subclass on the left,
 * online players on the right, and play, stop, volume, loop and upload controls along the bottom.
 * Clicks and wheel scrolling on the lists update the selected entry, the set of selected players
 * and two scroll offsets, which every frame draws from. Play and stop turn the player selection
 * into target arguments and send one text command per target through PanelCommands, built from the
 * subclass's command root. Uploads read a local file, either from a native picker or from a pasted
 * path, check its extension and size, then send a start packet followed by fixed-size chunk
 * packets.
 */
package com.bravirix.panel.client;

import com.bravirix.audio.AudioUploadChunkPacket;
import com.bravirix.audio.AudioUploadStartPacket;
import com.bravirix.client.NativeFileChooser;
import com.bravirix.network.NetworkHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/**
 * mountEmbedded sets embedded before calling m_6575_, so the layout built for that size already
 * sees it: the path row keeps no space for a back button, none is added, and no background is
 * drawn.
 */
public abstract class AbstractAudioPanelScreen extends Screen implements Embeddable { public boolean embedded; @Override public void mountEmbedded(int w, int h) { this.embedded = true; this.f_96541_ = Minecraft.m_91087_(); this.m_6575_(this.f_96541_, w, h); } @Override public boolean m_7043_() { return false; }
    // ===== 子类提供差异 =====
    protected abstract String commandRoot(); protected abstract String listTitle(); protected abstract String entryNoun(); protected abstract List<String> entries(); protected abstract int currentVolume(); protected String extraHint() { return ""; }
    protected abstract byte uploadType();
    protected abstract Set<String> uploadExtensions();

    private static final int MARGIN = 14;
    private static final int GAP = 4;
    /**
     * Two equal columns share the width left after both margins and the gap between them; for a
     * width of 400 each column is (400 - 28 - 10) / 2 = 181, so the player column starts at x = 14
     * + 181 + 10 = 205.
     */
    private static final int ROW_H = 12;        private static final int COL_GAP = 10;            private int columnWidth() { return (this.f_96543_ - MARGIN * 2 - COL_GAP) / 2; }
    private int trackLeftX() { return MARGIN; }
    private int playerLeftX() { return MARGIN + columnWidth() + COL_GAP; }
    private static final int LIST_TOP = 58;
    private static final int BOTTOM_RESERVED = 96;
    private int listBottom() { return this.f_96544_ - BOTTOM_RESERVED; }
    /**
     * Counts only whole rows between the list top and the reserved bottom area, never fewer than
     * one; for a height of 240 the list ends at 144 and (144 - 58) / 12 = 7 rows fit.
     */
    private int visibleRows() { return Math.max(1, (listBottom() - LIST_TOP) / ROW_H); }

    /**
     * Insertion order is kept, so targetSelectors lists names in the order they were clicked.
     */
    private final Set<String> selectedPlayers = new LinkedHashSet<>();
    /**
     * Stays null until a row in the left list is clicked, and play refuses to send anything while
     * it is null or empty.
     */
    private String selectedEntry;
    private EditBox pathBox;
    private boolean cycle;
    /**
     * Index of the first visible row in each list; scrollList keeps it between 0 and the list size
     * minus the visible row count.
     */
    private int trackScroll;
    private int playerScroll;

    protected AbstractAudioPanelScreen(Component title) { super(title); }

    /**
     * Lays out four control rows measured up from the bottom edge (height minus 90, 66, 42 and
     * 20), all inside the 96 pixels kept free below the lists.
     */
    @Override protected void m_7856_() {
        int x = MARGIN; int w = this.f_96543_ - MARGIN * 2; int h = 18;

        int y1 = this.f_96544_ - 90;
        // Play and stop split the row around one gap; with a full width of 372, each button is
        // (372 - 4) / 2 = 184 wide.
        int half = (w - GAP) / 2;
        this.m_142416_(new ThemeButton(x, y1, half, h, Component.m_237113_("播放"), ThemeButton.Style.PRIMARY, this::play));
        this.m_142416_(new ThemeButton(x + half + GAP, y1, half, h, Component.m_237113_("停止"), ThemeButton.Style.DANGER, this::stop));

        int sy = this.f_96544_ - 66;
        this.m_142416_(new VolumeSlider(x, sy, w, h, currentVolume(),
                v -> PanelCommands.send(commandRoot() + " volume " + v)));

        int y2 = this.f_96544_ - 42;
        // Three buttons get a quarter width and the upload button takes whatever remains, so
        // rounding is absorbed at the end; with w = 372, q = 90, cx has advanced 282 past x, and
        // the last button is 90 wide.
        int q = (w - 3 * GAP) / 4; int cx = x;
        this.m_142416_(new ThemeButton(cx, y2, q, h, Component.m_237113_("全体"), () -> { selectedPlayers.clear(); selectedPlayers.addAll(onlinePlayerNames()); })); cx += q + GAP;
        this.m_142416_(new ThemeButton(cx, y2, q, h, Component.m_237113_("清空"), () -> selectedPlayers.clear())); cx += q + GAP;
        // The label is fixed when the button is created, so after toggling the widgets are rebuilt
        // and the new button reads cycleLabel again.
        this.m_142416_(new ThemeButton(cx, y2, q, h, Component.m_237113_(cycleLabel()), () -> { cycle = !cycle; this.m_232761_(); })); cx += q + GAP;
        this.m_142416_(new ThemeButton(cx, y2, w - (cx - x), h, Component.m_237113_("上传"), ThemeButton.Style.PRIMARY, this::chooseUploadFile));

        int y3 = this.f_96544_ - 20;
        // When not embedded, 84 pixels are held back for the 80-wide back button plus one gap, and
        // the path box and path-upload button shift left by that amount.
        int btn = 76; int reserveBack = embedded ? 0 : 84;
        this.pathBox = new EditBox(this.f_96547_, x, y3, w - btn - GAP - reserveBack, 16, Component.m_237113_("文件完整路径"));
        this.pathBox.m_94199_(1024); this.pathBox.m_257771_(Component.m_237113_("或在此粘贴文件完整路径"));
        PanelTheme.styleBox(this.pathBox); this.m_142416_(this.pathBox);
        this.m_142416_(new ThemeButton(x + w - btn - reserveBack, y3, btn, 16, Component.m_237113_("按路径上传"), this::uploadByPath));
        if (!embedded) {
            this.m_142416_(new ThemeButton(x + w - 80, y3, 80, 16, Component.m_237113_("返回"), () -> this.f_96541_.m_91152_(ModPanelScreen.mainScreen())));
        }
    }

    /**
     * Uses Minecraft formatting codes, green for on and gray for off.
     */
    private String cycleLabel() { return cycle ? "循环：§a开" : "循环：§7关"; }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // Only the standalone screen draws its own background; an embedded panel draws over its
        // host.
        if (!embedded) this.m_280273_(g);
        // Both lists are fetched again on every frame, so players who join or leave show up
        // without rebuilding the screen.
        List<String> tracks = entries(); List<String> players = onlinePlayerNames();
        PanelTheme.header(g, this.f_96547_, this.f_96543_, this.f_96539_.getString(),
                "左侧选中" + entryNoun() + "，右侧点选玩家（可多选），再点播放；不选玩家＝只对自己");
        String extra = extraHint();
        if (!extra.isEmpty()) g.m_280056_(this.f_96547_, extra, MARGIN, 36, PanelTheme.DIM, false);
        int top = LIST_TOP; int bottom = listBottom();
        drawListHeader(g, trackLeftX(), top - 11, listTitle(), "(" + tracks.size() + ")");
        drawListHeader(g, playerLeftX(), top - 11, "目标玩家", "(" + targetDescription(players) + ")");
        drawList(g, trackLeftX(), top, bottom, tracks, trackScroll, mouseX, mouseY, false);
        drawList(g, playerLeftX(), top, bottom, players, playerScroll, mouseX, mouseY, true);
        // Widgets are drawn after the lists, so buttons appear on top of the list panels.
        super.m_88315_(g, mouseX, mouseY, pt);
    }

    private void drawListHeader(GuiGraphics g, int x, int y, String title, String hint) {
        PanelTheme.diamond(g, x, y + 2, PanelTheme.GOLD);
        g.m_280056_(this.f_96547_, title, x + 9, y, PanelTheme.GOLD, false);
        // The count hint starts 3 pixels after the measured width of the title.
        g.m_280056_(this.f_96547_, hint, x + 9 + this.f_96547_.m_92895_(title) + 3, y, PanelTheme.DIM, false);
    }

    private void drawList(GuiGraphics g, int x, int top, int bottom, List<String> items, int scroll, int mouseX, int mouseY, boolean players) {
        int colW = columnWidth();
        PanelTheme.panel(g, x - 2, top - 2, colW + 4, (bottom - top) + 4);
        if (items.isEmpty()) {
            g.m_280056_(this.f_96547_, "（空）", x + 2, top + 2, PanelTheme.PLACE, false);
            return;
        }
        int rows = visibleRows();
        // Clips row drawing to the panel box so long names do not spill past the column; the clip
        // is removed after the loop, before the scrollbar is drawn.
        g.m_280588_(x - 2, top - 2, x + colW + 2, bottom + 2);
        for (int row = 0; row < rows; row++) {
            // Stops early when the list has fewer items than visible rows below the scroll offset.
            int idx = scroll + row; if (idx >= items.size()) break;
            String name = items.get(idx); int rowY = top + row * ROW_H;
            boolean selected = players ? selectedPlayers.contains(name) : name.equals(selectedEntry);
            boolean hovered = isInside(mouseX, mouseY, x - 2, rowY, colW + 4, ROW_H);
            PanelTheme.listRow(g, x - 2, rowY, colW + 4, ROW_H - 1, selected, hovered);
            // Player rows show a checkbox because several can be picked, while entry rows use an
            // arrow for the single selection.
            String prefix = players ? (selected ? "[x] " : "[ ] ") : (selected ? "> " : "- ");
            int color = selected ? PanelTheme.LOGO : (hovered ? PanelTheme.INK : PanelTheme.DIM);
            g.m_280056_(this.f_96547_, prefix + name, x, rowY + 2, color, false);
        }
        g.m_280618_();
        PanelTheme.scrollbar(g, x + colW, top - 2, bottom + 2, items.size(), rows, scroll);
    }

    @Override public boolean m_6375_(double mx, double my, int button) {
        if (button == 0) {
            // Only the left button reaches the lists, and a click that a list handles returns
            // before the widgets see it.
            if (clickList(mx, my, entries(), trackScroll, trackLeftX(), false)) return true;
            if (clickList(mx, my, onlinePlayerNames(), playerScroll, playerLeftX(), true)) return true;
        }
        return super.m_6375_(mx, my, button);
    }

    private boolean clickList(double mx, double my, List<String> items, int scroll, int x, boolean players) {
        if (items.isEmpty()) return false;
        int colW = columnWidth();
        if (!isInside(mx, my, x - 2, LIST_TOP, colW + 4, listBottom() - LIST_TOP)) return false;
        // Converts the click height to an item index; a click at my = 88 is (88 - 58) / 12 = row 2
        // of the view, so item scroll + 2.
        int row = scroll + (int) ((my - LIST_TOP) / ROW_H);
        // Rejects clicks in the leftover strip under the last whole row, which is inside the panel
        // but shows no item.
        if (row < 0 || row >= items.size() || row - scroll >= visibleRows()) return false;
        String name = items.get(row);
        if (players) {
            // Toggles membership: remove returns false when the name was absent, in which case it
            // is added at the end of the click order.
            if (!selectedPlayers.remove(name)) selectedPlayers.add(name);
        } else selectedEntry = name;
        return true;
    }

    @Override public boolean m_6050_(double mx, double my, double delta) {
        if (scrollList(mx, my, entries().size(), true, delta)) return true;
        if (scrollList(mx, my, onlinePlayerNames().size(), false, delta)) return true;
        return super.m_6050_(mx, my, delta);
    }

    private boolean scrollList(double mx, double my, int total, boolean left, double delta) {
        // When every item already fits, the wheel event is not consumed and passes on to the other
        // list or to the superclass.
        if (total <= visibleRows()) return false;
        int x = left ? trackLeftX() : playerLeftX(); int colW = columnWidth();
        if (!isInside(mx, my, x - 2, LIST_TOP, colW + 4, listBottom() - LIST_TOP)) return false;
        int max = Math.max(0, total - visibleRows());
        int cur = left ? trackScroll : playerScroll;
        // Only the sign of delta is used, so each wheel event moves exactly one row; a positive
        // delta scrolls toward the top, and with max 5 and cur 0 the result -1 is clamped to 0.
        int next = Math.max(0, Math.min(max, cur - (int) Math.signum(delta)));
        if (left) trackScroll = next; else playerScroll = next;
        return true;
    }

    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Half-open bounds, so a point on the right or bottom edge belongs to the next row or
        // region.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private void play() {
        // Without a selected entry nothing is sent and the player gets a chat message instead.
        if (selectedEntry == null || selectedEntry.isEmpty()) { feedback("§c请先在左侧选择要播放的" + entryNoun()); return; }
        // Sends "<root> play <target> <entry>" once per target, with " cycle" appended when looping is on.
        for (String target : targetSelectors()) {
            StringBuilder cmd = new StringBuilder(commandRoot()).append(" play ").append(target).append(' ').append(selectedEntry);
            if (cycle) cmd.append(" cycle");
            PanelCommands.send(cmd.toString());
        }
    }

    /**
     * Sends one stop per target, using the same targets that play would use.
     */
    private void stop() { for (String target : targetSelectors()) PanelCommands.send(commandRoot() + " stop " + target); }

    private void feedback(String message) {
        // The message is dropped silently when there is no local player.
        if (this.f_96541_.f_91074_ != null) this.f_96541_.f_91074_.m_5661_(Component.m_237113_(message), false);
    }

    /** One player argument per command: the players argument takes a single name or selector. */
    private List<String> targetSelectors() {
        // With no player selected the commands target the sender alone.
        if (selectedPlayers.isEmpty()) return List.of("@s");
        List<String> online = onlinePlayerNames();
        // Uses @a only when every online player is among the selected names.
        if (!online.isEmpty() && selectedPlayers.containsAll(online)) return List.of("@a");
        // Otherwise each selected name becomes its own target, in click order; names of players
        // who have since left are still included.
        return new ArrayList<>(selectedPlayers);
    }

    /**
     * Uses the same rules as targetSelectors so the header matches what play and stop will send.
     */
    private String targetDescription(List<String> online) {
        if (selectedPlayers.isEmpty()) return "自己";
        if (!online.isEmpty() && selectedPlayers.containsAll(online)) return "全体";
        // A single selection shows the name itself, and larger selections show only a count.
        if (selectedPlayers.size() == 1) return selectedPlayers.iterator().next();
        return selectedPlayers.size() + " 名";
    }

    private List<String> onlinePlayerNames() {
        List<String> names = new ArrayList<>();
        ClientPacketListener connection = this.f_96541_.m_91403_();
        if (connection == null) return names;
        // Reads the profile name of each PlayerInfo on the current connection, and returns an
        // empty list when there is no connection.
        for (PlayerInfo info : connection.m_105142_()) names.add(info.m_105312_().getName());
        // Render and click both call this method and sort the same way, so a row index found on
        // click matches the name that was drawn there.
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    // ===== 上传 =====

    /** 上传单片大小。 */
    private static final int UPLOAD_CHUNK_SIZE = 30_000;
    /** 面板上传上限 = 64MB。 */
    private static final long UPLOAD_MAX_SIZE = 64L * 1024 * 1024;

    /** 弹系统原生选文件框，选好后上传。 */
    private void chooseUploadFile() {
        // Without a native picker, the path box below is the only way to choose a file.
        if (!NativeFileChooser.isAvailable()) {
            feedback("§c系统无法弹出文件选择框，请在下方输入框粘贴文件完整路径后点「按路径上传」");
            return;
        }
        NativeFileChooser.pick("选择" + entryNoun() + "文件", uploadExtensions(), new NativeFileChooser.Callback() {
            @Override public void onPicked(File chosen) { startUpload(chosen); }
            // Picker errors are shown through execute on the client, in the same way startUpload
            // reports its own results.
            @Override public void onError(String message) { Minecraft.m_91087_().execute(() -> feedback(message)); }
        });
    }

    /** 按输入框里的文件完整路径上传。 */
    private void uploadByPath() {
        if (pathBox == null) return;
        String path = pathBox.m_94155_().trim();
        if (path.isEmpty()) { feedback("§c请先在输入框粘贴" + entryNoun() + "文件的完整路径"); return; }
        File f = new File(path);
        // Reading and sending run on a separate daemon thread, so a large file does not block the
        // screen, and the thread does not keep the game process alive.
        Thread t = new Thread(() -> startUpload(f), "AudioPathUpload");
        t.setDaemon(true); t.start();
    }

    /** 读文件、校验格式/大小后，分片发给服务端。 */
    private void startUpload(File f) {
        String name = f.getName();
        // Every result message is posted with execute, because this method may run on the
        // path-upload thread or in the picker callback.
        if (!f.isFile()) { Minecraft.m_91087_().execute(() -> feedback("§c文件不存在：" + f.getPath())); return; }
        String lower = name.toLowerCase();
        boolean ok = false;
        // Extensions are compared against the lowercased file name, so only lowercase entries in
        // uploadExtensions can match.
        for (String ext : uploadExtensions()) { if (lower.endsWith(ext)) { ok = true; break; } }
        if (!ok) { Minecraft.m_91087_().execute(() -> feedback("§c不支持的文件格式：" + name)); return; }
        byte[] data;
        try { data = Files.readAllBytes(f.toPath()); }
        catch (Exception ex) { Minecraft.m_91087_().execute(() -> feedback("§c读取文件失败：" + ex.getMessage())); return; }
        if (data.length == 0) { Minecraft.m_91087_().execute(() -> feedback("§c文件为空")); return; }
        // The limit is 64 × 1024 × 1024 = 67,108,864 bytes, checked after the whole file has been
        // read into memory.
        if (data.length > UPLOAD_MAX_SIZE) { Minecraft.m_91087_().execute(() -> feedback("§c文件过大（上限 64MB）")); return; }

        // Rounds up so a partial last chunk is counted; 65,000 bytes gives (65,000 + 29,999) /
        // 30,000 = 3 chunks of 30,000, 30,000 and 5,000 bytes.
        int totalChunks = (data.length + UPLOAD_CHUNK_SIZE - 1) / UPLOAD_CHUNK_SIZE;
        // The start packet goes first with the chunk count and total length, then the chunks
        // follow in index order, each tagged with the same file name.
        NetworkHandler.sendToServer(new AudioUploadStartPacket(uploadType(), name, totalChunks, data.length));
        for (int i = 0; i < totalChunks; i++) {
            int from = i * UPLOAD_CHUNK_SIZE; int to = Math.min(from + UPLOAD_CHUNK_SIZE, data.length);
            byte[] slice = Arrays.copyOfRange(data, from, to);
            NetworkHandler.sendToServer(new AudioUploadChunkPacket(name, i, slice));
        }
        // Reported only after all chunk packets have been handed to NetworkHandler.
        Minecraft.m_91087_().execute(() -> feedback("§e正在上传 §f" + name + " §e..."));
    }
}
