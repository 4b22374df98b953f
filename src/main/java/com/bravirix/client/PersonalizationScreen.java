/*
 * Provides a screen for editing the subtitle preset pool kept by PersonalizationConfig. The layout
 * is rebuilt rather than updated: every action changes fields such as selectedIndex, page or
 * inputText, then refresh() removes all widgets and calls m_7856_ again to recreate them from
 * those fields. The list shows one page of presets as a select button and a delete button per row,
 * and the same input box serves for adding new entries and for editing the selected one. m_88315_
 * draws only backgrounds and text; the widgets are drawn by the super call.
 */
package com.bravirix.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * 个性化配置屏幕 —— 编辑副标题预设池。
 */
public class PersonalizationScreen extends Screen {

    private static final int SIDEBAR_W = 120;
    private static final int ITEM_H = 22;
    private static final int TOP_Y = 30;

    private EditBox inputBox;
    /**
     * Keeps the input text across rebuilds, since each refresh creates a new EditBox.
     */
    private String inputText = "";
    /**
     * Only tab 0 exists; content is built and drawn only when it is selected.
     */
    private int selectedTab = 0;
    /**
     * Index into the full preset list, not the current page; -1 means adding rather than editing.
     */
    private int selectedIndex = -1;
    private int page = 0;

    public PersonalizationScreen() {
        super(Component.m_237113_("§l个性化"));
    }

    @Override
    protected void m_7856_() {
        int sidebarX = 8;
        int contentX = sidebarX + SIDEBAR_W + 4;
        int cx = this.f_96543_ / 2;

        // The prefix of each tab label is chosen when the button is built, so the highlight only
        // changes after a rebuild.
        addTab("主菜单", 0, sidebarX, TOP_Y);

        // 关闭：保持常驻，占用标题/侧栏/内容之外的底部边距，不与任何控件重叠
        this.m_142416_(Button.m_253074_(Component.m_237113_("关闭"), b -> this.m_7379_())
                .m_252987_(cx - 50, this.f_96544_ - 24, 100, 18)
                .m_253136_());

        if (selectedTab == 0) {
            buildMainMenuContent(contentX);
        }
    }

    private void addTab(String name, int tab, int x, int y) {
        String prefix = (tab == selectedTab) ? "§e» " : "§7";
        this.m_142416_(Button.m_253074_(Component.m_237113_(prefix + name), b -> {
            // Switching tabs goes through clearSelection, which resets the page and triggers the
            // rebuild.
            selectedTab = tab;
            clearSelection();
        }).m_252987_(x, y, SIDEBAR_W, 20).m_253136_());
    }

    private void buildMainMenuContent(int contentX) {
        int contentW      = this.f_96543_ - contentX - 8;
        int bottomY       = this.f_96544_ - 28;

        // —— 从上到下逐行排布，行与行互不重叠 ——
        int editY         = 54;                     // 输入框行
        int btnY          = 76;                     // 按钮行
        int listTop       = 100;                    // 列表起点
        int pagerY        = bottomY - 22;           // 翻页行（关闭按钮所在行稍上）
        int listBottom    = pagerY - 4;             // 列表最底部，与翻页行留缝
        // The rows per page come from the space between the list top and the pager row; at height
        // 240, bottomY is 212, pagerY 190 and listBottom 186, giving (186 - 100) / 22 = 3 rows.
        // currentPerPage must compute the same number.
        int perPage       = Math.max(1, (listBottom - listTop) / ITEM_H);

        // 副标题输入
        inputBox = new EditBox(this.f_96547_, contentX, editY, contentW, 18,
                Component.m_237113_("输入"));
        inputBox.m_94199_(64);
        inputBox.m_257771_(Component.m_237113_("输入副标题文本..."));
        // Restores the text captured before the last rebuild.
        inputBox.m_94144_(inputText);
        this.m_142416_(inputBox);

        // Three buttons share the row width, with two 4-pixel gaps between them.
        int btnW = (contentW - 8) / 3;
        this.m_142416_(Button.m_253074_(Component.m_237113_("§a添加"), b -> addPreset())
                .m_252987_(contentX, btnY, btnW, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("§e保存"), b -> savePreset())
                .m_252987_(contentX + btnW + 4, btnY, btnW, 18)
                .m_253136_());
        // The third button reads "cancel edit" or "new" depending on selectedIndex, but both
        // labels call clearSelection.
        this.m_142416_(Button.m_253074_(Component.m_237113_(selectedIndex >= 0 ? "§c取消编辑" : "§b新建"),
                        b -> clearSelection())
                .m_252987_(contentX + (btnW + 4) * 2, btnY, btnW, 18)
                .m_253136_());

        // 预设列表（仅渲染本页条目）
        List<String> presets = PersonalizationConfig.get().subtitlePresets();
        // If page points past the end, start exceeds the size, the loop runs zero times and the
        // page is empty.
        int start = page * perPage;
        int end   = Math.min(start + perPage, presets.size());
        int y     = listTop;

        for (int i = start; i < end; i++) {
            // Copied to a final local so that each row's lambdas capture that row's own index.
            final int idx = i;
            String text = presets.get(i);
            String prefix = (idx == selectedIndex) ? "§e" : "§f";
            String label = prefix + (idx + 1) + ". " + truncate(text, 24);
            this.m_142416_(Button.m_253074_(Component.m_237113_(label), b -> select(idx))
                    .m_252987_(contentX, y, contentW - 56, 18)
                    .m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("§c删除"), b -> deletePreset(idx))
                    .m_252987_(contentX + contentW - 50, y, 50, 18)
                    .m_253136_());
            y += ITEM_H;
        }

        // 翻页按钮（独立一行，不与列表末行重叠）
        int pages = totalPages(perPage);
        this.m_142416_(Button.m_253074_(Component.m_237113_("上一页"), b -> {
                    if (page > 0) { page--; refresh(); }
                }).m_252987_(contentX, pagerY, 50, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("下一页"), b -> {
                    // The pages value is captured when the button is built; every change to the
                    // list triggers a rebuild, so it stays current.
                    if (page + 1 < pages) { page++; refresh(); }
                }).m_252987_(contentX + 54, pagerY, 50, 18)
                .m_253136_());
    }

    // ============================================================
    //  预设编辑动作
    // ============================================================

    private void addPreset() {
        if (inputBox == null) return;
        // Trimmed, whitespace-only input is ignored, and the config only ever receives trimmed
        // text.
        String text = inputBox.m_94155_().trim();
        if (text.isEmpty()) return;
        PersonalizationConfig.get().addPreset(text);
        inputBox.m_94144_("");
        inputText = "";
        clearSelection();
    }

    private void savePreset() {
        // Saving needs a selected entry; with nothing selected the button does nothing.
        if (inputBox == null || selectedIndex < 0) return;
        String text = inputBox.m_94155_().trim();
        if (text.isEmpty()) return;
        PersonalizationConfig.get().updatePreset(selectedIndex, text);
        clearSelection();
    }

    private void deletePreset(int idx) {
        PersonalizationConfig.get().removePreset(idx);
        // Keeps selectedIndex on the same entry after a delete: with entry 5 selected, deleting
        // entry 2 moves it to 4.
        if (selectedIndex == idx) selectedIndex = -1;
        else if (selectedIndex > idx) selectedIndex--;
        int perPage = currentPerPage();
        int pages = totalPages(perPage);
        // Steps back one page when the last page has emptied: 7 presets at 3 per page shown on
        // page index 2, after deleting the seventh, leave 2 pages, so page becomes 1.
        if (page >= pages && page > 0) page--;
        refresh();
    }

    private void select(int idx) {
        selectedIndex = idx;
        String text = PersonalizationConfig.get().subtitlePresets().get(idx);
        // inputText is set before refresh so that the rebuilt box starts with the selected text.
        inputText = text;
        if (inputBox != null) inputBox.m_94144_(text);
        refresh();
    }

    private void clearSelection() {
        selectedIndex = -1;
        inputText = "";
        if (inputBox != null) inputBox.m_94144_("");
        // Every clear, including after add and save, jumps back to the first page.
        page = 0;
        refresh();
    }

    private void refresh() {
        // Captures whatever the user typed before the old input box is thrown away.
        inputText = inputBox != null ? inputBox.m_94155_() : inputText;
        this.m_169413_();
        this.m_7856_();
    }

    /**
     * Mirrors the row math in buildMainMenuContent using the bottomY - 26 shortcut, so the delete
     * logic and the page label agree with the built list.
     */
    private int currentPerPage() {
        int bottomY  = this.f_96544_ - 28;
        int listTop  = 100;
        int listBottom = bottomY - 26;   // 翻页行位于 bottomY-22，离关闭行稍高，与列表给 4px 缝
        return Math.max(1, (listBottom - listTop) / ITEM_H);
    }

    private int totalPages(int perPage) {
        int size = PersonalizationConfig.get().subtitlePresets().size();
        // Rounds the page count up, with a minimum of 1: 7 presets at 3 per page give 3 pages, and
        // an empty list still shows "1/1".
        return Math.max(1, (size + perPage - 1) / perPage);
    }

    private String truncate(String s, int max) {
        if (s.length() <= max) return s;
        // Long text becomes the first max - 1 characters plus an ellipsis, so the label stays max
        // characters long; with 24 that is 23 characters plus "…".
        return s.substring(0, max - 1) + "…";
    }

    // ============================================================
    //  渲染
    // ============================================================

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        int cx = this.f_96543_ / 2;
        int sidebarX = 8;
        int contentX = sidebarX + SIDEBAR_W + 4;
        int bottomY = this.f_96544_ - 28;

        // 标题
        g.m_280653_(this.f_96547_, this.f_96539_, cx, 8, 0xFFFFAA00);

        // 侧边栏背景
        g.m_280509_(sidebarX - 2, TOP_Y - 4, sidebarX + SIDEBAR_W + 2, bottomY, 0x30000000);
        // 内容区左边界
        g.m_280509_(contentX - 3, TOP_Y - 4, contentX - 2, bottomY, 0x60808080);

        if (selectedTab == 0) {
            g.m_280056_(this.f_96547_, "§e§l副标题预设", contentX, TOP_Y, 0xFFFFFFFF, false);
            g.m_280056_(this.f_96547_, "§7进游戏或回主菜单时随机挑一条展示", contentX, TOP_Y + 12, 0xFFAAAAAA, false);

            int perPage = currentPerPage();
            int pages = totalPages(perPage);
            int size = PersonalizationConfig.get().subtitlePresets().size();
            int pagerY = bottomY - 22;
            // The page label sits right of the two 50-pixel pager buttons, which end at contentX +
            // 104, and 5 pixels down in their 18-pixel row.
            g.m_280056_(this.f_96547_, "§7第 " + (page + 1) + "/" + pages + " 页（共 " + size + " 条）",
                    contentX + 112, pagerY + 5, 0xFF888888, false);
        }

        // Called last so that the widgets are drawn over the backgrounds and text above.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_5534_(char chr, int modifiers) {
        // While the box has focus, characters go only to it and no other handler sees them.
        if (inputBox != null && inputBox.m_93696_()) {
            return inputBox.m_5534_(chr, modifiers);
        }
        return super.m_5534_(chr, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is kept away from the focused box so that super still handles it and the screen
        // can close while typing.
        if (inputBox != null && inputBox.m_93696_() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            return inputBox.m_7933_(keyCode, scanCode, modifiers);
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
