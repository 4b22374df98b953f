/*
 * Shows a written book's pages read-only. The constructor reads the title, the author and the page
 * strings out of the item's tag once. Each frame draws a panel, a header with a page counter, and
 * the current page wrapped to the panel width. The page buttons and the arrow and page keys move
 * pageIndex through prevPage and nextPage, and both reset pageScroll. The mouse wheel only shifts
 * pageScroll, and renderPageContent clamps it to the wrapped line count on every frame.
 */
package com.bravirix.terminal.client;

import com.bravirix.chatimg.client.ChatImageRenderer;
import com.bravirix.panel.client.PanelAnim;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * 书与笔书页的只读阅读 GUI：按钮或方向键/PageUp/PageDown 翻页，
 * 鼠标滚轮在当前页内滚动。
 */
public class BookViewScreen extends Screen {
    private static final int PANEL_BG = 0xCC000000;
    private static final int TITLE_COLOR = 0xFF55AAFF;
    private static final int TEXT_COLOR = 0xFFE0E0E0;
    private static final int MUTED_COLOR = 0xFF888888;

    private final String bookTitle;
    private final String author;
    private final List<String> pages = new ArrayList<>();

    private int pageIndex;
    private int pageScroll;
    private long animStartMs;

    /**
     * The title falls back to the stack's display name and the author to a fixed placeholder when
     * the tag lacks those keys. With no tag or no pages key the page list stays empty, and
     * renderPageContent then shows a no-content line instead of text.
     */
    public BookViewScreen(ItemStack stack) {
        super(Component.m_237113_("§l阅读书籍"));
        String title = stack.m_41786_().getString();
        String authorName = "未知作者";
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            if (tag.m_128441_("title")) title = tag.m_128461_("title");
            if (tag.m_128441_("author")) authorName = tag.m_128461_("author");
            if (tag.m_128441_("pages")) {
                ListTag list = tag.m_128437_("pages", 8);
                for (int i = 0; i < list.size(); i++) {
                    pages.add(list.m_128778_(i));
                }
            }
        }
        this.bookTitle = title;
        this.author = authorName;
    }

    @Override
    protected void m_7856_() {
        // Records the open time so each frame's alpha fades in from it. The three buttons share
        // one row 34 px above the bottom edge, each 90 px wide with 10 px gaps, spanning cx-160 to
        // cx+130.
        animStartMs = PanelAnim.markOpened();
        int cx = f_96543_ / 2;
        int btnY = f_96544_ - 34;

        m_142416_(Button.m_253074_(Component.m_237113_("◀ 上一页"), b -> prevPage())
                .m_252987_(cx - 160, btnY, 90, 18)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("下一页 ▶"), b -> nextPage())
                .m_252987_(cx - 60, btnY, 90, 18)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("关闭"), b -> m_7379_())
                .m_252987_(cx + 40, btnY, 90, 18)
                .m_253136_());
    }

    /**
     * Does nothing on the first page, and moving to another page resets the scroll so that page
     * opens at its top.
     */
    private void prevPage() {
        if (pageIndex > 0) {
            pageIndex--;
            pageScroll = 0;
        }
    }

    /**
     * Stops at the last page; with an empty book pages.size()-1 is -1, so pageIndex stays at 0.
     */
    private void nextPage() {
        if (pageIndex < pages.size() - 1) {
            pageIndex++;
            pageScroll = 0;
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A positive delta lowers the offset toward the top of the page. No bound is applied here
        // because renderPageContent clamps the value before drawing.
        pageScroll -= (int) delta;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // PageUp / PageDown 翻页；Left/Right 上下页。
        if (keyCode == 263 || keyCode == 266) {
            prevPage();
            return true;
        }
        if (keyCode == 262 || keyCode == 267) {
            nextPage();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        float alpha = PanelAnim.snapshot(animStartMs).alpha;
        int cx = f_96543_ / 2;

        // The panel keeps a 30 px margin on the left, right and top and a 46 px margin at the
        // bottom to clear the button row. The two 1 px bars mark its top and bottom edges.
        int x0 = 30;
        int y0 = 30;
        int x1 = f_96543_ - 30;
        int y1 = f_96544_ - 46;
        graphics.m_280509_(x0, y0, x1, y1, PanelAnim.applyAlpha(PANEL_BG, alpha));
        graphics.m_280509_(x0, y0, x1, y0 + 1, PanelAnim.applyAlpha(TITLE_COLOR, alpha));
        graphics.m_280509_(x0, y1 - 1, x1, y1, PanelAnim.applyAlpha(TITLE_COLOR, alpha));

        graphics.m_280137_(this.f_96547_, "§l" + bookTitle, cx, y0 + 8, PanelAnim.applyAlpha(TITLE_COLOR, alpha));
        graphics.m_280137_(this.f_96547_,
                "§7作者：" + author + " · 第 " + (pageIndex + 1) + " / " + pages.size() + " 页",
                cx, y0 + 21, PanelAnim.applyAlpha(MUTED_COLOR, alpha));

        // Text starts 16 px inside the panel and is 40 px narrower than it, which leaves room on
        // the right for the 3 px scrollbar drawn 6 px past the text.
        int contentX = x0 + 16;
        int contentW = (x1 - x0) - 40;
        int contentY = y0 + 40;
        int contentH = y1 - contentY - 10;
        renderPageContent(graphics, contentX, contentY, contentW, contentH, alpha);

        // Drawn last so the buttons appear over the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderPageContent(GuiGraphics graphics, int contentX, int contentY, int contentW, int contentH, float alpha) {
        if (pages.isEmpty()) {
            graphics.m_280137_(f_96547_, "§8（无内容）", f_96543_ / 2, contentY + 20, PanelAnim.applyAlpha(MUTED_COLOR, alpha));
            return;
        }
        String display = pageDisplay(pages.get(pageIndex));
        List<FormattedCharSequence> lines = f_96547_.m_92923_(FormattedText.m_130775_(display), contentW);
        // Lines are 9 px high, so contentH/9 lines fit in the box. For example, contentH 200 fits
        // 22 lines, so a 30-line page gives maxScroll 8, and a page that fits entirely gives 0.
        int maxScroll = Math.max(0, lines.size() - (contentH / 9));
        pageScroll = Math.max(0, Math.min(maxScroll, pageScroll));
        int y = contentY;
        // The loop ends at the last line, or when the next 9 px line would run past the bottom of
        // the content box.
        for (int i = pageScroll; i < lines.size() && y + 9 <= contentY + contentH; i++, y += 9) {
            if (y < contentY) continue;
            graphics.m_280488_(f_96547_, ChatImageRenderer.plainText(lines.get(i)), contentX, y, PanelAnim.applyAlpha(TEXT_COLOR, alpha));
        }
        if (maxScroll > 0) {
            // Thumb height is the visible share of the total text height, at least 12 px: with
            // contentH 200 and 30 lines it is 200*200/270 = 148. Its top then moves over the
            // remaining 52 px in proportion to pageScroll/(maxScroll+1).
            int thumbH = Math.max(12, contentH * contentH / (9 * Math.max(1, lines.size())));
            int thumbY = contentY + (contentH - thumbH) * pageScroll / (maxScroll + 1);
            graphics.m_280509_(contentX + contentW + 6, thumbY, contentX + contentW + 9, thumbY + thumbH, 0x80FFFFFF);
        }
    }

    /** 把书页内容规约为可显示字符串：能按 JSON 文本组件解析的取其纯文本，否则原样返回。 */
    private static String pageDisplay(String raw) {
        try {
            // A page that does not parse, or parses to null, is shown as its raw text, so both
            // JSON-component pages and plain-text pages display.
            Component component = Component.Serializer.m_130701_(raw);
            if (component == null) return raw;
            return component.getString();
        } catch (Exception ignored) {
            return raw;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
