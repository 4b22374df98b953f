// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.BookEditScreen: edits a writable book's pages with typed characters and keys.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BookEditScreen extends Screen {
    private static final int MAX_PAGE_CHARS = 1024;
    private static final int MAX_PAGES = 100;
    private final Player owner;
    private final ItemStack book;
    private final InteractionHand hand;
    private final List<String> pages = new ArrayList<>();
    private int currentPage;

    public BookEditScreen(Player owner, ItemStack book, InteractionHand hand) {
        super(Component.m_237119_());
        this.owner = owner;
        this.book = book;
        this.hand = hand;
        CompoundTag tag = book.m_41783_();
        if (tag != null) {
            ListTag list = tag.m_128437_("pages", 8);
            for (int i = 0; i < list.size(); i++) pages.add(list.m_128778_(i));
        }
        if (pages.isEmpty()) pages.add("");
    }

    @Override protected void m_7856_() {
        // Done here only closes the screen, whereas the game's Done also writes the pages into the
        // book and sends them to the server.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + 2, 196, 98, 20).m_253136_());
    }

    @Override public boolean m_5534_(char codePoint, int modifiers) {
        if (super.m_5534_(codePoint, modifiers)) return true;
        if (codePoint == '\u00a7' || codePoint < ' ' || codePoint == 127) return false;
        insert(Character.toString(codePoint));
        return true;
    }

    private void insert(String s) {
        String page = pages.get(currentPage);
        // Only the character count is checked, whereas the game's editor also rejects text whose
        // wrapped height would overflow the page.
        if (page.length() + s.length() <= MAX_PAGE_CHARS) pages.set(currentPage, page + s);
    }

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        switch (keyCode) {
            case 257: case 335: insert("\n"); return true;
            case 259: {
                String page = pages.get(currentPage);
                if (!page.isEmpty()) pages.set(currentPage, page.substring(0, page.length() - 1));
                return true;
            }
            case 266: if (currentPage > 0) currentPage--; return true;
            case 267:
                if (currentPage < pages.size() - 1) currentPage++;
                else if (pages.size() < MAX_PAGES) { pages.add(""); currentPage++; }
                return true;
            default: return false;
        }
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = (f_96543_ - 192) / 2;
        String indicator = "Page " + (currentPage + 1) + " of " + pages.size();
        graphics.m_280056_(f_96547_, indicator, x - f_96547_.m_92895_(indicator) + 192 - 44, 18, 0, false);
        int y = 32;
        for (String line : net.minecraft.client.gui.Font.standin$wrap(pages.get(currentPage), 114)) {
            graphics.m_280056_(f_96547_, line, x + 36, y, 0xFF000000, false);
            y += 9;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** Host: the pages as edited so far. */
    public List<String> standin$pages() { return new ArrayList<>(pages); }
}
