// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records each string drawn (text, x, y after the pose, colour) and draws nothing else.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One string drawn: its text (formatting codes kept), position in GUI pixels and ARGB colour. */
    public record Drawn(String text, int x, int y, int color) {}

    /** Every string drawn so far, in order; the host reads and clears it. */
    public final List<Drawn> standin$drawn = new ArrayList<>();

    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final float[] color = {1f, 1f, 1f, 1f};

    /** The host's frame (or a toast's). */
    public GuiGraphics() {}

    private void record(Font font, String text, int x, int y, int color) {
        if (text == null) return;
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(x, y, 0f, new Vector3f());
        int px = Math.round(p.x), py = Math.round(p.y);
        int[] s = scissors.peekLast();
        if (s != null) {
            Vector3f e = pose.m_85850_().m_252922_().transformPosition(x + font.m_92895_(text), y + font.f_92710_, 0f, new Vector3f());
            // A string partly inside the scissor rectangle is recorded whole, whereas Minecraft
            // clips it at the edge.
            if (e.x <= s[0] || px >= s[2] || e.y <= s[1] || py >= s[3]) return;
        }
        standin$drawn.add(new Drawn(text, px, py, color));
    }

    /** Host: the recorded texts, in order. */
    public List<String> standin$texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : standin$drawn) out.add(d.text());
        return out;
    }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** guiWidth */
    public int m_280182_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.m_91268_() != null ? mc.m_91268_().m_85445_() : 640;
    }

    /** guiHeight */
    public int m_280206_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.m_91268_() != null ? mc.m_91268_().m_85446_() : 360;
    }

    /** flush */
    public void m_280262_() {}

    /** enableScissor: strings wholly outside the (GUI-space) rectangle are not recorded */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] r = {x1, y1, x2, y2};
        int[] prev = scissors.peekLast();
        if (prev != null) r = new int[]{Math.max(x1, prev[0]), Math.max(y1, prev[1]), Math.min(x2, prev[2]), Math.min(y2, prev[3])};
        scissors.addLast(r);
    }

    /** disableScissor */
    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.removeLast();
    }

    // ---- strings

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) { return m_280056_(font, text, x, y, color, true); }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record(font, text, x, y, color);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    /** drawString */
    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) { return m_280649_(font, text, x, y, color, true); }

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, Font.standin$text(text), x, y, color, dropShadow);
    }

    /** drawString */
    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text == null ? null : text.getString(), x, y, color, dropShadow);
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    // ---- shapes and textures: accepted, nothing drawn

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    /** blit */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}

    // ---- items and tooltips

    /** renderItem: nothing drawn */
    public void m_280480_(ItemStack stack, int x, int y) {}

    /** renderItemDecorations: the count (when not 1) is a string */
    public void m_280370_(Font font, ItemStack stack, int x, int y) { m_280302_(font, stack, x, y, null); }

    /** renderItemDecorations */
    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
        if (stack == null || stack.m_41619_()) return;
        // Only the count text is recorded; Minecraft's durability bar and cooldown overlay are not
        // drawn here.
        if (stack.m_41613_() != 1 || text != null) {
            String s = text == null ? String.valueOf(stack.m_41613_()) : text;
            m_280056_(font, s, x + 19 - 2 - font.m_92895_(s), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    /** renderTooltip: the stack's tooltip lines */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        m_280666_(font, Screen.m_280152_(Minecraft.m_91087_(), stack), x, y);
    }

    /** renderComponentTooltip */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        List<String> texts = new ArrayList<>();
        for (Component c : lines) texts.add(c.getString());
        tooltip(font, texts, x, y);
    }

    private void tooltip(Font font, List<String> lines, int x, int y) {
        if (lines.isEmpty()) return;
        // The tooltip is not moved to stay on screen, unlike Minecraft's positioner, and Forge's
        // tooltip events are not posted.
        int tx = x + 12, ty = y - 12;
        for (int i = 0; i < lines.size(); i++) {
            m_280056_(font, lines.get(i), tx, ty, 0xFFFFFFFF, true);
            ty += i == 0 ? 12 : 10;
        }
    }
}
