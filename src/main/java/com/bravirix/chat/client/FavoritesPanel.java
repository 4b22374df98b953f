/*
 * Draws and drives a favourites picker for the chat screen: a fixed button just above the input
 * box toggles a centred panel holding a search field, a four-column grid of favourite images and
 * an upload/close footer. Visibility, scroll offset and the lazily built search field are static
 * fields shared by every method, so all chat screens share one panel state. Each frame, render
 * recomputes the panel rectangle, filters items through visibleItems and caps scroll. mouseClicked
 * repeats the same geometry, so clicks hit exactly what was drawn. Input handlers return true when
 * they consume an event, so the chat screen skips it.
 */
package com.bravirix.chat.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;

/**
 * 聊天界面中的收藏面板：输入框上方有「收藏图片」按钮，
 * 点开后在屏幕中部显示收藏网格，可在这里直接选择/删除/上传。
 */
public final class FavoritesPanel {

    // --- 网格布局常量 ---
    private static final int CELL = 56;
    private static final int GAP = 4;
    private static final int PAD = 6;
    private static final int COLS = 4;

    /**
     * Vertical bands of the panel, top to bottom: title, search field, grid, and a footer reserved
     * at the bottom. render and mouseClicked both derive gridTop and gridBottom from these.
     */
    private static final int TITLE_H = 16;
    private static final int SEARCH_H = 20;
    private static final int FOOTER_H = 24;

    private static final String BTN_LABEL = "收藏图片";

    /**
     * Static, so it outlives a chat screen; onScreenInit resets it so each new chat screen starts
     * closed.
     */
    private static boolean open = false;
    /**
     * Pixels the grid is shifted upward. mouseScrolled keeps it at 0 or above, and clampScroll
     * caps it during render.
     */
    private static int scroll = 0;

    /**
     * Null until the panel is first rendered open, which is why every user checks for null first.
     */
    private static EditBox search;

    private FavoritesPanel() {}

    /** 打开新聊天界面时复位。 */
    public static void onScreenInit() {
        open = false;
        scroll = 0;
        // The field exists only after a first open render. Its text is emptied so the filter
        // starts blank on the new screen.
        if (search != null) { search.m_93692_(false); search.m_94144_(""); }
    }

    public static boolean isOpen() { return open; }

    public static void open() {
        open = true;
        scroll = 0;
    }

    // ---- 几何：在输入框上方的固定按钮（不触及输入框）----

    /** 按钮区域 [x, y, w, h]（下沿贴近输入框上沿）。 */
    private static int[] buttonRect(Font font, int width, int height) {
        // Label width plus 6 px on each side, matching the label drawn at x + 6.
        int w = font.m_92895_(BTN_LABEL) + 12;
        int h = 13;
        // Right-aligned 4 px from the screen edge, with its bottom at height - 14 so it stays
        // clear of the input box. Example: height 240 gives y = 240 - 12 - 13 - 2 = 213 and a
        // bottom edge at 226.
        return new int[] { width - 4 - w, height - 12 - h - 2, w, h };
    }

    /** 网格面板矩形 [px, py, pw, ph]（水平居中，略偏上）。 */
    private static int[] panelRect(int width, int height) {
        // 248 = 6 px pad + four 56 px cells + three 4 px gaps + 6 px pad (6 + 224 + 12 + 6).
        int w = 248;                                  // 网格 4 列 + 边距
        // On a 240 px tall screen, h = min(200, 180) = 180 and y = max(8, 30 - 20) = 10. The 8 px
        // floor keeps the top border on screen when the screen is short.
        int h = Math.min(200, height - 60);           // 封顶 200
        return new int[] { (width - w) / 2, Math.max(8, (height - h) / 2 - 20), w, h };
    }

    // ---- 渲染：固定按钮；打开后绘制网格面板 ----

    public static void renderButton(GuiGraphics gui, Font font, int width, int height, double mouseX, double mouseY) {
        int[] r = buttonRect(font, width, height);
        boolean hover = within(mouseX, mouseY, r);
        // Lighter fill while the pointer is over the button; the next fill is a 1 px highlight
        // along its top edge.
        gui.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], hover ? 0xFF3A5A7A : 0xFF2A3A4A);
        gui.m_280509_(r[0], r[1], r[0] + r[2], r[1] + 1, 0x60FFFFFF);
        gui.m_280056_(font, BTN_LABEL, r[0] + 6, r[1] + 3, 0xFFE8E8E8, false);
    }

    public static void render(GuiGraphics gui, Minecraft mc, int width, int height, int mouseX, int mouseY, float partialTick) {
        // While closed, only the button (drawn separately) shows; the panel body and search field
        // are not touched.
        if (!open) return;
        Font font = mc.f_91062_;
        int[] p = panelRect(width, height);
        int px = p[0], py = p[1], pw = p[2], ph = p[3];

        // 背景 + 边框
        gui.m_280509_(px - 2, py - 2, px + pw + 2, py + ph + 2, 0xE0101820);
        // Four 1 px strips along the outer edge of the 2 px margin form the border.
        gui.m_280509_(px - 2, py - 2, px + pw + 2, py - 1, 0x50FFFFFF);
        gui.m_280509_(px - 2, py + ph + 1, px + pw + 2, py + ph + 2, 0x50FFFFFF);
        gui.m_280509_(px - 2, py - 2, px - 1, py + ph + 2, 0x50FFFFFF);
        gui.m_280509_(px + pw + 1, py - 2, px + pw + 2, py + ph + 2, 0x50FFFFFF);

        // 标题
        gui.m_280056_(font, "收藏图片（单击发送，右键/× 删除）", px + PAD, py + 4, 0xFFBFD3E6, false);

        // 搜索框
        if (search == null) {
            // Created once. Its position and width are reassigned below on every frame because the
            // panel rectangle follows the screen size.
            search = new EditBox(font, px + PAD, py + TITLE_H + 2, pw - PAD * 2, 16,
                    Component.m_237113_("搜索收藏"));
            search.m_257771_(Component.m_237113_("搜索收藏…").m_130940_(net.minecraft.ChatFormatting.GRAY));
        }
        search.m_252865_(px + PAD);
        search.m_253211_(py + TITLE_H + 2);
        search.m_93674_(pw - PAD * 2);
        search.m_94120_();
        search.m_87963_(gui, mouseX, mouseY, partialTick);

        // mouseClicked rebuilds this same filtered list, so its indices map to the cells drawn
        // here as long as the search text and favourites are unchanged in between.
        List<FavoritesManager.Favorite> items = visibleItems();
        int gridTop = py + TITLE_H + SEARCH_H;
        // The grid band lies between the search field and the footer. Scroll is capped against
        // this height before cells are placed, so a shrunken list or screen can't leave the grid
        // scrolled past its end.
        int gridBottom = py + ph - FOOTER_H;

        // 限制滚动范围
        clampScroll(items.size(), gridTop, gridBottom);
        // The message tells an empty collection apart from a search that filtered everything out.
        if (items.isEmpty()) {
            String msg = FavoritesManager.list().isEmpty()
                    ? "还没有收藏，点击下方“上传”添加图片/GIF" : "无匹配结果";
            gui.m_280056_(font, msg, px + PAD, gridTop + 8, 0xFF909090, false);
        }

        for (int i = 0; i < items.size(); i++) {
            int[] cell = cellRect(px, gridTop, i, scroll);
            // Cells only partly inside the band are skipped rather than clipped, so a row shows
            // only when wholly visible. mouseClicked applies the same test, so hidden cells can't
            // be clicked.
            if (cell[1] < gridTop || cell[1] + CELL > gridBottom) continue; // 裁剪到网格区
            FavoritesManager.Favorite f = items.get(i);
            gui.m_280509_(cell[0], cell[1], cell[0] + CELL, cell[1] + CELL, 0xFF1C242C);
            // ensureTexture's result chooses between the cover and a placeholder: an ellipsis
            // while a GIF is still decoding, a question mark otherwise.
            if (FavoritesManager.ensureTexture(f)) {
                drawCover(gui, f, cell[0], cell[1]);
            } else {
                String placeholder = f.gifDecoding ? "…" : "?";
                gui.m_280056_(font, placeholder, cell[0] + CELL / 2 - 2, cell[1] + CELL / 2 - 4, 0xFF808080, false);
            }
            if (f.isGif) { // GIF 角标
                gui.m_280509_(cell[0], cell[1], cell[0] + 18, cell[1] + 8, 0xC0101010);
                gui.m_280056_(font, "GIF", cell[0] + 2, cell[1] + 1, 0xFF7FD4FF, false);
            }
            // The delete square sits in the cell's top-right corner, drawn over the cover.
            int[] del = deleteRect(cell);
            gui.m_280509_(del[0], del[1], del[0] + del[2], del[1] + del[3], 0xC0B03030);
            gui.m_280056_(font, "x", del[0] + 4, del[1] + 2, 0xFFFFFFFF, false);
        }

        // 页脚：上传 + 关闭
        int[] up = uploadRect(px, py, pw, ph);
        int[] cl = closeRect(px, py, pw, ph, font);
        gui.m_280509_(up[0], up[1], up[0] + up[2], up[1] + up[3], 0xFF2A4A3A);
        gui.m_280056_(font, "上传", up[0] + 8, up[1] + 3, 0xFFE8E8E8, false);
        gui.m_280509_(cl[0], cl[1], cl[0] + cl[2], cl[1] + cl[3], 0xFF4A2A2A);
        gui.m_280056_(font, "关闭", cl[0] + 8, cl[1] + 3, 0xFFE8E8E8, false);
    }

    // ---- 输入：返回 true 表示已消费 ----

    public static boolean mouseClicked(ChatScreen screen, EditBox input, double mouseX, double mouseY,
            int button, Font font, int width, int height) {
        // Only buttons 0 and 1 are handled; any other button falls through to the chat screen.
        if (button != 0 && button != 1) return false;

        // 1) 固定按钮：切换面板
        if (within(mouseX, mouseY, buttonRect(font, width, height))) {
            // This is checked before the open test, so the same button both opens and closes the
            // panel. Either way scroll restarts at the top and search focus is released.
            open = !open;
            scroll = 0;
            clearSearchFocus(screen);
            return true;
        }

        if (!open) return false;

        int[] p = panelRect(width, height);
        int px = p[0], py = p[1], pw = p[2], ph = p[3];
        int gridTop = py + TITLE_H + SEARCH_H;
        int gridBottom = py + ph - FOOTER_H;

        // 2) 搜索框：点击聚焦（其它区域会夺走焦点）
        if (button == 0 && search != null
                && within(mouseX, mouseY, new int[] { search.m_252754_(), search.m_252907_(), search.m_5711_(), search.m_93694_() })) {
            // Both calls are needed: keyPressed forwards keys to the field only while
            // screen.m_7222_() returns it.
            search.m_93692_(true);
            screen.m_7522_(search);
            return true;
        }

        // 3) 上传
        if (within(mouseX, mouseY, uploadRect(px, py, pw, ph))) {
            // Focus is dropped before the upload dialog runs, and scroll returns to the top
            // afterwards.
            clearSearchFocus(screen);
            FavoritesManager.uploadFromDialog();
            scroll = 0;
            return true;
        }
        // 4) 关闭
        if (within(mouseX, mouseY, closeRect(px, py, pw, ph, font))) {
            open = false;
            clearSearchFocus(screen);
            return true;
        }

        // 面板外：释放搜索焦点并放行
        if (mouseX < px - 2 || mouseX > px + pw + 2 || mouseY < py - 2 || mouseY > py + ph + 2) {
            // Clicks outside the panel and its 2 px border return false so the chat screen still
            // receives them, after search focus is dropped.
            clearSearchFocus(screen);
            return false;
        }

        // 面板内点击：释放搜索焦点，处理格子
        clearSearchFocus(screen);
        // Cells are rebuilt with the same geometry and visibility test as render. The delete
        // corner is tested before the cell body because it lies inside it.
        List<FavoritesManager.Favorite> items = visibleItems();
        for (int i = 0; i < items.size(); i++) {
            int[] cell = cellRect(px, gridTop, i, scroll);
            if (cell[1] < gridTop || cell[1] + CELL > gridBottom) continue;
            int[] del = deleteRect(cell);
            if (within(mouseX, mouseY, del)) {
                FavoritesManager.delete(items.get(i));
                // Scroll resets because the shorter list may no longer reach the old offset.
                scroll = 0;
                return true;
            }
            if (within(mouseX, mouseY, new int[] { cell[0], cell[1], CELL, CELL })) {
                FavoritesManager.Favorite f = items.get(i);
                // 单击发送，右键删除
                if (button == 1) {
                    // A right click anywhere on a cell deletes it, the same as the × corner.
                    FavoritesManager.delete(f);
                    scroll = 0;
                    return true;
                }
                // A left click passes the favourite's marker to the screen, empties the chat input
                // and closes the panel.
                screen.m_241797_(FavoritesManager.markerOf(f), true);
                input.m_94144_("");
                open = false;
                return true;
            }
        }
        return true; // 面板内无命中也吞掉
    }

    public static boolean keyPressed(ChatScreen screen, int keyCode, int scanCode, int modifiers) {
        // The search field owns the keyboard only while the panel is open and the screen's focused
        // element is that field.
        boolean searchFocused = open && search != null && screen.m_7222_() == search;
        if (searchFocused) {
            if (keyCode == 256) { // ESC 取消搜索框焦点
                clearSearchFocus(screen);
                return true;
            }
            // The field's own result is returned, so keys it does not use still reach the chat
            // screen.
            return search.m_7933_(keyCode, scanCode, modifiers);
        }
        // 没聚焦搜索框：ESC 关闭面板（吞掉，别关闭整个聊天）；其它键放行
        if (open && keyCode == 256) {
            open = false;
            return true;
        }
        return false;
    }

    /**
     * Unfocuses the field and clears the screen's focus only if the screen still points at the
     * field; a null screen is tolerated.
     */
    private static void clearSearchFocus(ChatScreen screen) {
        if (search != null) {
            search.m_93692_(false);
            if (screen != null && screen.m_7222_() == search) screen.m_7522_(null);
        }
    }

    /** 按搜索关键字（文件名子串，不区分大小写）过滤收藏。 */
    private static List<FavoritesManager.Favorite> visibleItems() {
        List<FavoritesManager.Favorite> all = FavoritesManager.list();
        // The query is lower-cased with Locale.ROOT and trimmed, e.g. "Cat " matches file
        // "My_Cat.gif". A blank query returns the list from FavoritesManager.list() as-is.
        String q = search == null ? "" : search.m_94155_().toLowerCase(java.util.Locale.ROOT).trim();
        if (q.isEmpty()) return all;
        java.util.List<FavoritesManager.Favorite> out = new java.util.ArrayList<>();
        for (FavoritesManager.Favorite f : all) {
            if (f.file.toLowerCase(java.util.Locale.ROOT).contains(q)) out.add(f);
        }
        return out;
    }

    public static boolean mouseScrolled(double amount) {
        if (!open) return false;
        // One wheel step of 1.0 moves 60 px, exactly one row pitch (CELL + GAP); positive amounts
        // scroll back toward 0. Only the lower bound is enforced here; clampScroll applies the
        // upper bound on the next render.
        scroll -= (int) Math.round(amount * 60);
        if (scroll < 0) scroll = 0;
        return true;
    }

    // ---- 几何（网格区域）----

    private static int[] cellRect(int px, int gridTop, int index, int scroll) {
        int col = index % COLS;
        int row = index / COLS;
        // Row-major layout: index 5 falls in column 1, row 1, giving x = px + 6 + 60 and y =
        // gridTop + 60 - scroll.
        return new int[] { px + PAD + col * (CELL + GAP), gridTop + row * (CELL + GAP) - scroll };
    }

    private static int[] deleteRect(int[] cell) {
        return new int[] { cell[0] + CELL - 12, cell[1], 12, 12 };
    }

    private static int[] uploadRect(int px, int py, int pw, int ph) {
        // Upload sits at the footer's left and close at its right, both 5 px below the footer top
        // and 14 px tall.
        return new int[] { px + PAD, py + ph - FOOTER_H + 5, 40, 14 };
    }

    private static int[] closeRect(int px, int py, int pw, int ph, Font font) {
        // Close is sized as the label width plus 8 px on each side, matching the label drawn at x
        // + 8.
        int w = font.m_92895_("关闭") + 16;
        return new int[] { px + pw - PAD - w, py + ph - FOOTER_H + 5, w, 14 };
    }

    private static void clampScroll(int count, int gridTop, int gridBottom) {
        // Ceiling division: 9 items make 3 rows, or 180 px of content. In a 120 px view (panel
        // height 180), the maximum scroll is 60.
        int rows = (count + COLS - 1) / COLS;
        int content = rows * (CELL + GAP);
        int view = gridBottom - gridTop;
        int max = Math.max(0, content - view);
        if (scroll > max) scroll = max;
    }

    private static boolean within(double mx, double my, int[] r) {
        // Half-open test that excludes the right and bottom edges, so two rectangles sharing an
        // edge never both match.
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    private static void drawCover(GuiGraphics gui, FavoritesManager.Favorite f, int x, int y) {
        // texW/texH are preferred, with width/height as the fallback when they are 0 or below;
        // nothing is drawn if neither gives a positive size.
        int texW = f.texW > 0 ? f.texW : f.width;
        int texH = f.texH > 0 ? f.texH : f.height;
        if (texW <= 0 || texH <= 0) return;
        // The larger scale fills the cell on both axes. Example: 112×56 gives s = max(0.5, 1.0) =
        // 1, so it draws at 112×56 with x offset (56 - 112)/2 = -28.
        float s = Math.max((float) CELL / texW, (float) CELL / texH);
        int drawW = Math.round(texW * s);
        int drawH = Math.round(texH * s);
        gui.m_280588_(x, y, x + CELL, y + CELL);
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_252880_(x + (CELL - drawW) / 2f, y + (CELL - drawH) / 2f, 0f);
        // The per-axis factors drawW/texW and drawH/texH equal s up to rounding, so the
        // full-texture blit at the origin covers drawW×drawH.
        gui.m_280168_().m_85841_((float) drawW / texW, (float) drawH / texH, 1f);
        gui.m_280163_(f.texture, 0, 0, 0f, 0f, texW, texH, texW, texH);
        gui.m_280168_().m_85849_();
        gui.m_280618_();
    }
}
