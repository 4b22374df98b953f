// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: a one-line text field with cursor, selection, filter, responder and clipboard keys.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget implements Renderable {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int frame;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private boolean isEditable = true;
    private boolean shiftPressed;
    private int displayPos;
    private int cursorPos;
    private int highlightPos;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private String suggestion;
    private Consumer<String> responder;
    private Predicate<String> filter = Objects::nonNull;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this(font, x, y, width, height, null, message);
    }

    public EditBox(Font font, int x, int y, int width, int height, EditBox previous, Component message) {
        super(x, y, width, height, message);
        this.font = font;
        if (previous != null) m_94144_(previous.m_94155_());
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    /** tick */
    public void m_94120_() { frame++; }

    /** setValue: ignored when the filter rejects it; cut to the max length */
    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd();
        setHighlightPos(cursorPos);
        onValueChange(text);
    }

    /** getValue */
    public String m_94155_() { return value; }

    /** getHighlighted */
    public String m_94173_() {
        return value.substring(Math.min(cursorPos, highlightPos), Math.max(cursorPos, highlightPos));
    }

    /** setFilter */
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    /** insertText: replaces the selection, keeping allowed characters and the max length */
    public void m_94164_(String text) {
        int start = Math.min(cursorPos, highlightPos), end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        String s = filterText(text);
        int n = s.length();
        if (room < n) {
            s = s.substring(0, Math.max(0, room));
            n = s.length();
        }
        String next = new StringBuilder(value).replace(start, end, s).toString();
        if (!filter.test(next)) return;
        value = next;
        setCursorPosition(start + n);
        setHighlightPos(cursorPos);
        onValueChange(value);
    }

    private static String filterText(String text) {
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) if (isAllowedChatCharacter(c)) b.append(c);
        return b.toString();
    }

    private static boolean isAllowedChatCharacter(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }

    private void onValueChange(String text) {
        if (responder != null) responder.accept(text);
    }

    private void deleteText(int count) {
        if (Screen.m_96637_()) deleteWords(count); else deleteChars(count);
    }

    private void deleteWords(int count) {
        if (value.isEmpty()) return;
        if (highlightPos != cursorPos) m_94164_("");
        else deleteChars(getWordPosition(count) - cursorPos);
    }

    private void deleteChars(int count) {
        if (value.isEmpty()) return;
        if (highlightPos != cursorPos) {
            m_94164_("");
            return;
        }
        // Minecraft offsets the cursor by code points when deleting. This clamps by chars, so one
        // backspace beside a surrogate pair removes only half of it.
        int to = Math.max(0, Math.min(value.length(), cursorPos + count));
        int start = Math.min(to, cursorPos), end = Math.max(to, cursorPos);
        if (start == end) return;
        String next = new StringBuilder(value).delete(start, end).toString();
        if (!filter.test(next)) return;
        value = next;
        moveCursorTo(start);
    }

    private int getWordPosition(int count) {
        int pos = cursorPos;
        boolean back = count < 0;
        for (int i = 0; i < Math.abs(count); i++) {
            if (!back) {
                int idx = value.indexOf(' ', pos);
                if (idx == -1) pos = value.length();
                else {
                    pos = idx;
                    while (pos < value.length() && value.charAt(pos) == ' ') pos++;
                }
            } else {
                while (pos > 0 && value.charAt(pos - 1) == ' ') pos--;
                while (pos > 0 && value.charAt(pos - 1) != ' ') pos--;
            }
        }
        return pos;
    }

    private void moveCursor(int delta) {
        int pos = cursorPos;
        for (int i = 0; i < Math.abs(delta); i++) {
            if (delta > 0 && pos < value.length()) pos += Character.charCount(value.codePointAt(pos));
            else if (delta < 0 && pos > 0) pos -= Character.charCount(value.codePointBefore(pos));
        }
        moveCursorTo(pos);
    }

    private void moveCursorTo(int pos) {
        setCursorPosition(pos);
        if (!shiftPressed) setHighlightPos(cursorPos);
        onValueChange(value);
    }

    private void setCursorPosition(int pos) { cursorPos = Math.max(0, Math.min(value.length(), pos)); }

    private void moveCursorToStart() { moveCursorTo(0); }

    private void moveCursorToEnd() { moveCursorTo(value.length()); }

    private void setHighlightPos(int pos) {
        int len = value.length();
        highlightPos = Math.max(0, Math.min(len, pos));
        if (font == null) return;
        if (displayPos > len) displayPos = len;
        int inner = getInnerWidth();
        String shown = font.m_92834_(value.substring(displayPos), inner);
        int end = shown.length() + displayPos;
        if (highlightPos == displayPos) displayPos -= font.m_92837_(value, inner, true).length();
        if (highlightPos > end) displayPos += highlightPos - end;
        else if (highlightPos <= displayPos) displayPos -= displayPos - highlightPos;
        displayPos = Math.max(0, Math.min(len, displayPos));
    }

    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        shiftPressed = Screen.m_96638_();
        Minecraft mc = Minecraft.m_91087_();
        if (Screen.m_96634_(keyCode)) {
            moveCursorToEnd();
            setHighlightPos(0);
            return true;
        } else if (Screen.m_96632_(keyCode)) {
            mc.f_91068_.m_90911_(m_94173_());
            return true;
        } else if (Screen.m_96630_(keyCode)) {
            if (isEditable) m_94164_(mc.f_91068_.m_90876_());
            return true;
        } else if (Screen.m_96628_(keyCode)) {
            mc.f_91068_.m_90911_(m_94173_());
            if (isEditable) m_94164_("");
            return true;
        }
        switch (keyCode) {
            case 259: // backspace
            case 261: // delete
                if (isEditable) {
                    shiftPressed = false;
                    deleteText(keyCode == 259 ? -1 : 1);
                    shiftPressed = Screen.m_96638_();
                }
                return true;
            case 262: // right
                if (Screen.m_96637_()) moveCursorTo(getWordPosition(1)); else moveCursor(1);
                return true;
            case 263: // left
                if (Screen.m_96637_()) moveCursorTo(getWordPosition(-1)); else moveCursor(-1);
                return true;
            case 268: // home
                moveCursorToStart();
                return true;
            case 269: // end
                moveCursorToEnd();
                return true;
            default:
                return false;
        }
    }

    private boolean canConsumeInput() { return f_93624_ && m_93696_() && isEditable; }

    @Override public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) return false;
        if (isAllowedChatCharacter(codePoint)) {
            if (isEditable) m_94164_(Character.toString(codePoint));
            return true;
        }
        return false;
    }

    /** onClick: puts the cursor under the mouse */
    @Override public void m_5716_(double mouseX, double mouseY) {
        int dx = (int) Math.floor(mouseX) - m_252754_();
        if (bordered) dx -= 4;
        String shown = font.m_92834_(value.substring(displayPos), getInnerWidth());
        moveCursorTo(font.m_92834_(shown, dx).length() + displayPos);
    }

    @Override public void m_93692_(boolean focused) {
        if (canLoseFocus || focused) {
            super.m_93692_(focused);
            if (focused) frame = 0;
        }
    }

    /** renderWidget: the visible part of the value (or the hint, or the suggestion) */
    @Override public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        int color = isEditable ? textColor : textColorUneditable;
        String shown = font.m_92834_(value.substring(displayPos), getInnerWidth());
        int x = bordered ? m_252754_() + 4 : m_252754_();
        int y = bordered ? m_252907_() + (f_93619_ - 8) / 2 : m_252907_();
        int end = x;
        // Minecraft also draws the border, the blinking cursor and the selection highlight. This
        // stub draws only the text, hint and suggestion.
        if (!shown.isEmpty()) end = graphics.m_280488_(font, shown, x, y, color);
        if (hint != null && shown.isEmpty() && !m_93696_()) graphics.m_280614_(font, hint, x, y, color, true);
        // Minecraft also hides the suggestion once the value has reached the max length. Here only
        // the cursor position is checked.
        if (suggestion != null && cursorPos == value.length()) graphics.m_280488_(font, suggestion, end - 1, y, 0xFF808080);
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
    }

    /** setBordered */
    public void m_94182_(boolean bordered) { this.bordered = bordered; }

    /** setTextColor */
    public void m_94202_(int color) { this.textColor = color; }

    private int getInnerWidth() { return bordered ? f_93618_ - 8 : f_93618_; }

    /** setHint */
    public void m_257771_(Component hint) { this.hint = hint; }

    /**
     * Minecraft narrates the box with its current value as the title. This stub narrates nothing.
     */
    @Override protected void m_168797_(NarrationElementOutput output) {}

    @Override public String standin$state() {
        return super.standin$state() + (isEditable ? "" : " readonly") + " value=\"" + value + "\"";
    }
}
