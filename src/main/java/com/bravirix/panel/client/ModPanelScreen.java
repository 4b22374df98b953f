/*
 * Draws the main panel as a frosted card grid of eight entries in two columns; each entry pairs a
 * label and dot colour with an action that either switches to another screen or sends a command
 * through PanelCommands. Every position and fade is recomputed on each call from the time elapsed
 * since animStartMs, so drawing and click handling call the same cardRect and closeRect and agree
 * on where things are. The panel fades in and slides down 10 px over 260 ms, and each card fades
 * in and rises 8 px after its own staggered delay. Clicks are ignored until the panel is 0.3
 * opaque, and a card reacts only once its own opacity passes 0.5.
 */
package com.bravirix.panel.client;

import com.bravirix.client.GlassStyle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 模组面板「主菜单」——玻璃拟态风格。
 *
 * 分两栏的卡片列表：音乐 / 音效 / 物品属性窥视 / 自定义 ID / QTE / 功能 & 游戏规则面板 / 帮助。
 *
 * ── 入场动画 ──
 *   · 背景压暗渐显；
 *   · 主面板：淡入 + 从 -10 → 0 的下移，缓出；
 *   · 各功能卡片：错峰淡入 + 由下向上的轻微滑入。
 * 关闭沿用 ESC。
 */
public class ModPanelScreen extends Screen {

    // ── 布局常量 ────────────────────────────────────────────────────
    private static final int COL_GAP    = 8;
    private static final int ROW_GAP    = 7;
    /**
     * Two cards plus the 8 px column gap give 292, and adding two 14 px insets gives exactly
     * PANEL_W of 320.
     */
    private static final int CARD_W     = 142;
    private static final int CARD_H     = 26;
    private static final int PANEL_INSET = 14;
    private static final int PANEL_W    = 320;
    /**
     * Space above the first card row for the title, the key hint and the gradient line drawn at
     * HEADER_H - 8.
     */
    private static final int HEADER_H   = 46;
    private static final int FOOTER_H   = 30;

    /** 面板外观常量。 */
    private static final int PANEL_R = 12;
    private static final int CARD_R  = 7;

    // ── 动画常量 ────────────────────────────────────────────────────
    private static final long PANEL_DUR_MS  = 260L;
    private static final long ITEM_DUR_MS   = 220L;
    /**
     * Card i starts fading in at 140 + 50 * i ms, so with eight entries the last card starts at
     * 490 ms and finishes at 710 ms.
     */
    private static final long ITEM_BASE_MS  = 140L;
    private static final long ITEM_STAGGER_MS = 50L;

    /**
     * Zero means not yet started; it is set only once, so running the setup override again keeps
     * the animation where it is.
     */
    private long animStartMs;

    private static final class Entry {
        final String label;
        final int color;
        final Runnable action;
        Entry(String label, int color, Runnable action) { this.label=label; this.color=color; this.action=action; }
    }

    /**
     * Filled in the setup override; list order sets both the card position and its stagger delay.
     */
    private final List<Entry> entries = new ArrayList<>();

    public ModPanelScreen() {
        super(Component.m_237113_("§l小Q的企划"));
    }

    /** 统一的「主菜单」入口。 */
    public static Screen mainScreen() { return new XqPanelJavaScreen(); }

    @Override
    protected void m_7856_() {
        if (animStartMs == 0L) animStartMs = PanelAnim.markOpened();

        // Cleared first so running setup again does not duplicate the cards.
        entries.clear();
        entries.add(new Entry("音乐", 0xFF4FC3F7, () -> f_96541_.m_91152_(new MusicPanelScreen())));
        entries.add(new Entry("音效", 0xFF7986CB, () -> f_96541_.m_91152_(new SoundEffectPanelScreen())));
        entries.add(new Entry("物品属性窥视", 0xFFAED581, () -> f_96541_.m_91152_(new PropertiesPanelScreen())));
        entries.add(new Entry("自定义 ID", 0xFFFFD54F, () -> f_96541_.m_91152_(new CustomIdPanelScreen())));
        entries.add(new Entry("QTE 范围设置", 0xFFFF8A65, () -> f_96541_.m_91152_(new QtePanelScreen())));
        // These two entries send a command through PanelCommands rather than switching screens.
        entries.add(new Entry("功能开关面板", 0xFFF48FB1, () -> PanelCommands.send("menu function")));
        entries.add(new Entry("游戏规则面板", 0xFF80CBC4, () -> PanelCommands.send("menu gamerule")));
        entries.add(new Entry("帮助 /xq", 0xFFB0BEC5, () -> f_96541_.m_91152_(new HelpScreen())));
    }

    /**
     * Odd counts round up to a full row; eight entries give 4 rows and 46 + 4 * 26 + 3 * 7 + 30 =
     * 201 px.
     */
    private int panelHeight() {
        int rows = (entries.size() + 1) / 2;
        return HEADER_H + rows * CARD_H + (rows - 1) * ROW_GAP + FOOTER_H;
    }

    private int basePanelY() {
        // Centres the panel vertically but never starts it above y 12.
        return Math.max(12, (this.f_96544_ - panelHeight()) / 2);
    }

    private int panelX() { return this.f_96543_ / 2 - PANEL_W / 2; }

    /**
     * Even indices go in the left column and odd in the right; index 3 lands at col 1, row 1, i.e.
     * x = panelX() + 14 + 150 and y = base + 46 + 33, plus the panel slide and this card's own
     * rise.
     */
    private int[] cardRect(int idx) {
        float[] st = itemState(idx);
        int col = idx % 2;
        int row = idx / 2;
        int x = panelX() + PANEL_INSET + col * (CARD_W + COL_GAP);
        int y = basePanelY() + panelDy() + HEADER_H + row * (CARD_H + ROW_GAP) + (int) st[1];
        return new int[]{ x, y, CARD_W, CARD_H };
    }

    private int[] closeRect() {
        // An 80 by 16 box centred on half of f_96543_, placed 22 px above the panel's bottom edge,
        // inside the 30 px footer.
        return new int[]{ this.f_96543_ / 2 - 40, basePanelY() + panelDy() + panelHeight() - 22, 80, 16 };
    }

    // ── 动画值 ───────────────────────────────────────────────────

    private static float easeOut(float p) { float q = 1f - p; return 1f - q * q * q; }
    /**
     * Keeps progress inside 0 to 1 before easing, which also maps times before a card's start to
     * zero.
     */
    private static float clamp01(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }

    /** @return float[]{ panelAlpha, panelYOffsetPx }（负值表示从上方滑入） */
    private float[] panelState() {
        // At 130 ms raw progress is 0.5, easing gives 1 - 0.5^3 = 0.875, and the offset is
        // -(0.125) * 10 = -1.25 px.
        long elapsed = System.currentTimeMillis() - animStartMs;
        float p = easeOut(clamp01((float) elapsed / PANEL_DUR_MS));
        return new float[]{ p, -(1f - p) * 10f };
    }

    /**
     * The int cast truncates toward zero, so -1.25 becomes -1.
     */
    private int panelDy() { return (int) panelState()[1]; }

    /**
     * Returns opacity and a downward offset for one card; for index 2 at 300 ms it starts at 240,
     * progress is 60 / 220 ≈ 0.27, easing gives ≈ 0.62 and the offset ≈ 3.1 px; before its start
     * it is 0 opacity at 8 px down.
     */
    private float[] itemState(int idx) {
        long elapsed = System.currentTimeMillis() - animStartMs;
        long start = ITEM_BASE_MS + idx * ITEM_STAGGER_MS;
        float p = easeOut(clamp01((float) (elapsed - start) / ITEM_DUR_MS));
        return new float[]{ p, (1f - p) * 8f };
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The base background goes first; everything after is painted over it.
        this.m_280273_(g); // 背景

        float[] ps = panelState();
        float alpha = ps[0];
        // Same offset as panelDy(), so the frame lines up with the cards and close box computed
        // elsewhere.
        int px = panelX(), py = basePanelY() + (int) ps[1], ph = panelHeight();
        int cx = this.f_96543_ / 2;

        // Dimming overlay whose 0x66 alpha is scaled by the panel's opacity, so the darkening
        // fades in with the panel.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, PanelAnim.applyAlpha(0x66000000, alpha));
        GlassStyle.drawFrostedPanel(g, px, py, PANEL_W, ph, PANEL_R);

        g.m_280137_(this.f_96547_, "§l§6小Q的企划", cx, py + 10, PanelAnim.applyAlpha(0xFFFFFFFF, alpha));
        g.m_280137_(this.f_96547_, "§7" + keyHint(), cx, py + 24, PanelAnim.applyAlpha(0xFFCCCCCC, alpha));
        // 渐变装饰线
        drawGradientLine(g, px + PANEL_INSET, py + HEADER_H - 8, PANEL_W - PANEL_INSET * 2,
                0xFFE8B45C, 0x00E8B45C, alpha);

        // Each card computes its own opacity, so later cards stay hidden until their delay has
        // passed.
        for (int i = 0; i < entries.size(); i++) {
            renderCard(g, i, mouseX, mouseY);
        }

        renderCloseButton(g, closeRect(), mouseX, mouseY, alpha);
        // Drawn 8 px below the panel's bottom edge, outside the frosted area.
        g.m_280137_(this.f_96547_, "§8部分功能需要管理员（OP）权限", cx, py + ph + 8, PanelAnim.applyAlpha(0xFFBBBBBB, alpha));

        // The parent draws last, on top of the custom panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderCard(GuiGraphics g, int idx, int mouseX, int mouseY) {
        Entry e = entries.get(idx);
        float[] st = itemState(idx);
        float a = st[0];
        // Nearly invisible cards are skipped entirely, including their hover state.
        if (a <= 0.01f) return;

        int[] r = cardRect(idx);
        int x = r[0], y = r[1], w = r[2], h = r[3];
        boolean hover = inRect(mouseX, mouseY, r);

        GlassStyle.drawGlassCard(g, x, y, w, h, CARD_R, hover);
        // An extra translucent white fill on hover, faded with the card.
        if (hover) GlassStyle.fillRounded(g, x, y, w, h, CARD_R, PanelAnim.applyAlpha(0x1FFFFFFF, a));

        // 彩色圆点指示
        int dot = 6, dotX = x + 9, dotY = y + (h - dot) / 2;
        GlassStyle.fillRounded(g, dotX, dotY, dot, dot, dot / 2, PanelAnim.applyAlpha(e.color, a));
        if (hover) {
            // On hover a halo 2 px larger on each side is drawn using the dot's RGB with alpha
            // 0x33, then the dot is repainted on top so the halo does not tint it.
            GlassStyle.fillRounded(g, dotX - 2, dotY - 2, dot + 4, dot + 4, (dot + 4) / 2,
                    PanelAnim.applyAlpha(e.color & 0x00FFFFFF | 0x33000000, a));
            GlassStyle.fillRounded(g, dotX, dotY, dot, dot, dot / 2, PanelAnim.applyAlpha(e.color, a));
        }

        // 9 px padding, the 6 px dot and a 7 px gap put the label at x + 22; for 8 px tall text,
        // (26 - 8) / 2 = 9 centres it vertically.
        int textX = x + 9 + dot + 7;
        int textY = y + (h - 8) / 2;
        int textColor = hover ? 0xFFFFFFFF : 0xFFDDDDDD;
        g.m_280056_(this.f_96547_, e.label, textX, textY, PanelAnim.applyAlpha(textColor, a), true);

        if (hover) {
            g.m_280056_(this.f_96547_, "§6›", x + w - 14, textY, PanelAnim.applyAlpha(0xFFFFFFFF, a), true);
        }
    }

    private void renderCloseButton(GuiGraphics g, int[] r, int mouseX, int mouseY, float alpha) {
        boolean hover = inRect(mouseX, mouseY, r);
        GlassStyle.drawGlassCard(g, r[0], r[1], r[2], r[3], 5, hover);
        g.m_280137_(this.f_96547_, hover ? "§l关闭" : "§7关闭",
                r[0] + r[2] / 2, r[1] + (r[3] - 8) / 2, PanelAnim.applyAlpha(0xFFFFFFFF, alpha));
    }

    /** 水平渐变线（逐像素插值）。 */
    private void drawGradientLine(GuiGraphics g, int x, int y, int w, int c1, int c2, float alpha) {
        // Widths of 0 or 1 are skipped, which also keeps w - 1 from being zero in the division
        // below.
        if (w <= 1) return;
        for (int i = 0; i < w; i++) {
            // Runs from 0 at the first pixel to 1 at the last.
            float t = (float) i / (w - 1);
            int r = lerpChannel(c1, c2, t, 16);
            int gr = lerpChannel(c1, c2, t, 8);
            int b = lerpChannel(c1, c2, t, 0);
            int a = lerpChannel(c1, c2, t, 24);
            // All four channels are interpolated, so with the header colours the line fades from
            // opaque gold to fully transparent; near the midpoint alpha is about 127.
            int c = (a << 24) | (r << 16) | (gr << 8) | b;
            g.m_280509_(x + i, y, x + i + 1, y + 1, PanelAnim.applyAlpha(c & 0x00FFFFFF | (a << 24), alpha));
        }
    }

    /**
     * Extracts the 8-bit channel at the given shift from both colours and interpolates linearly,
     * truncating to an int.
     */
    private static int lerpChannel(int c1, int c2, float t, int shift) {
        int v1 = (c1 >> shift) & 0xFF;
        int v2 = (c2 >> shift) & 0xFF;
        return (int) (v1 + (v2 - v1) * t);
    }

    /**
     * Half-open on the right and bottom, so adjacent boxes never both match the same pixel.
     */
    private static boolean inRect(int mx, int my, int[] r) {
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Eased opacity reaches 0.3 after about 29 ms (raw progress ≈ 0.112).
        if (button == 0 && panelState()[0] >= 0.3f) { // 面板透明度达到 0.3 后才响应点击
            int mx = (int) mouseX;
            int my = (int) mouseY;

            for (int i = 0; i < entries.size(); i++) {
                // A card's eased opacity passes 0.5 at raw progress ≈ 0.21, so card 0 becomes
                // clickable about 185 ms after opening; the first match runs its action and
                // consumes the click.
                if (itemState(i)[0] > 0.5f && inRect(mx, my, cardRect(i))) {
                    entries.get(i).action.run();
                    return true;
                }
            }

            // Checked after the cards, so a click on the close box is handled only when no card
            // matched.
            if (inRect(mx, my, closeRect())) { m_7379_(); return true; }
        }
        // Other buttons, early clicks and clicks outside every box go to the parent.
        return super.m_6375_(mouseX, mouseY, button);
    }

    // ── 模组按键提示 ─────────────────────────────────────────────

    private String keyHint() {
        // When m_90862_ reports true the hint asks the player to bind the key and appends
        // m_90860_; otherwise it names the key from m_90863_.
        KeyMapping key = ModKeyMappings.OPEN_PANEL;
        if (key.m_90862_()) {
            return "按键未分配（设置 → 控制 中绑定" + key.m_90860_() + "）";
        }
        return "按 " + key.m_90863_().getString() + " 打开本面板";
    }

    @Override public boolean m_7043_() { return false; }
}
