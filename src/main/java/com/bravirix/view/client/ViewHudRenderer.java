/*
 * Paints a HUD made of the viewed target's data while ClientViewManager reports viewing, and hides
 * the vanilla hotbar overlay meanwhile. Each frame it draws a name label, a column of ten hearts,
 * a column of ten food icons beside it, the target's hotbar, and random bars that multiply as
 * health drops. All values come from ClientViewManager's snapshot. Hearts and food are plotted
 * pixel by pixel from string grids through drawPattern. drawPattern can cut a grid to its left
 * columns to show a half icon.
 */
package com.bravirix.view.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 观察期间的自绘 HUD（替换原版快捷栏）：
 * 像素心 + 饱食 + 快捷栏，右侧"观看 XXX"标签。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class ViewHudRenderer {

    private static final ResourceLocation WIDGETS =
            new ResourceLocation("textures/gui/widgets.png");
    /**
     * Compared against each overlay id so that only the hotbar overlay is cancelled.
     */
    private static final ResourceLocation HOTBAR_ID = new ResourceLocation("hotbar");

    // 像素心 / 饱食图案（# = 像素）
    private static final String[] HEART = {
            ".##.##.",
            "#######",
            "#######",
            ".#####.",
            "..###..",
            "...#..."
    };
    private static final String[] FOOD = {
            "..####..",
            ".######.",
            "########",
            "########",
            ".######.",
            "..##....",
            ".##.....",
            "#......."
    };

    /**
     * Colours are ARGB. The empty variants are translucent, so the game view shows through the
     * icon outline.
     */
    private static final int HEART_FULL = 0xFFFF5566;
    private static final int HEART_EMPTY = 0x66000000;
    private static final int FOOD_FULL = 0xFFE0A63C;
    private static final int FOOD_EMPTY = 0x40FFFFFF;

    private ViewHudRenderer() {}

    /** 观察时隐藏原版快捷栏，改由自绘 HUD 显示目标快捷栏 */
    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre e) {
        // Every other overlay passes through untouched.
        if (!HOTBAR_ID.equals(e.getOverlay().id())) return;
        if (ClientViewManager.isViewing()) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post e) {
        if (!ClientViewManager.isViewing()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // Any exception ends this frame's HUD early; the parts drawn before it stay on screen.
        try {
            GuiGraphics g = e.getGuiGraphics();
            int w = g.m_280182_();
            int h = g.m_280206_();
            float hp = ClientViewManager.getHealth();
            float maxHp = ClientViewManager.getMaxHealth();
            int food = ClientViewManager.getFood();

            drawName(g, mc, w, h);
            // Hearts sit 11 px from the right edge and food 22 px from it, both starting 55 px
            // above centre. Hearts are spaced 7 px apart and food 9 px apart, which gives columns
            // 70 and 90 px tall.
            drawHearts(g, w - 11, h / 2 - 55, hp, maxHp);
            drawFood(g, w - 22, h / 2 - 55, food);
            drawHotbar(g, mc, w, h);
            drawGlitch(g, w, h, hp, maxHp);
        } catch (Throwable ignored) {
            // HUD 失败不影响观察功能
        }
    }

    /** 绘制目标快捷栏（9 格） */
    private static void drawHotbar(GuiGraphics g, Minecraft mc, int w, int h) {
        var hotbar = ClientViewManager.getHotbar();
        // With fewer than 9 stacks, nothing is drawn, not even the background strip.
        if (hotbar == null || hotbar.length < 9) return;
        // Centres the 182 px strip: on a 400 px wide screen, x is 109.
        int x = w / 2 - 91;
        int y = h - 22;
        // 原版快捷栏底板
        g.m_280163_(WIDGETS, x, y, 0.0F, 0.0F, 182, 22, 256, 256);
        // 选中格高亮
        int sel = ClientViewManager.getHotbarSelected();
        // An index outside 0 to 8, such as the initial -1, skips the highlight.
        if (sel >= 0 && sel < 9) {
            // The 24-px box is offset by -1 to surround the 20-px slot. For example, sel=2 gives
            // x+39.
            g.m_280163_(WIDGETS, x + sel * 20 - 1, y - 1, 0.0F, 22.0F, 24, 22, 256, 256);
        }
        // 物品与数量
        for (int i = 0; i < 9; i++) {
            var stack = hotbar[i];
            if (stack == null || stack.m_41619_()) continue;
            // Slots are 20 px apart, with the item inset 2 px from the left and 3 px from the top;
            // slot 8 lands at x+162.
            int sx = x + 2 + i * 20;
            int sy = y + 3;
            g.m_280480_(stack, sx, sy);
            g.m_280370_(mc.f_91062_, stack, sx, sy);
        }
    }

    private static void drawName(GuiGraphics g, Minecraft mc, int w, int h) {
        String name = "观看中";
        // Falls back to the bare label when there is no world or the target entity is not loaded.
        Player ent = mc.f_91073_ == null
                ? null : mc.f_91073_.m_46003_(ClientViewManager.getViewing());
        if (ent != null) name = "观看 " + ent.m_5446_().getString();
        Font font = mc.f_91062_;
        // Right-aligns the text so it ends 12 px from the screen edge, above the hearts.
        int x = w - font.m_92895_(name) - 12;
        g.m_280056_(font, name, x, h / 2 - 68, 0xFFFFE3EE, true);
    }

    private static void drawHearts(GuiGraphics g, int x, int y, float health, float maxHealth) {
        // The 0.01 floor keeps the heart size positive when maxHealth is 0. Example with max 20:
        // perHeart is 2, and health 7 gives three full hearts. Heart 3 then has v of 1, which
        // makes it half, and heart 4 has v of -1, which makes it empty.
        float perHeart = Math.max(0.01F, maxHealth / 10F); // 10 颗心，每颗 maxHealth/10
        for (int i = 0; i < 10; i++) {
            float v = health - i * perHeart; // 落在本颗心及之后的剩余生命
            // The 0.001 tolerance absorbs float rounding, so a heart whose value lands just under
            // perHeart still counts as full.
            boolean full = v >= perHeart - 0.001F;
            boolean half = !full && v >= perHeart * 0.5F; // 不足一颗但过半即半心
            int px = x;
            int py = y + i * 7;
            if (full) {
                drawPattern(g, HEART, px, py, HEART_FULL, 7);
            } else if (half) {
                // 空底 + 左半红心
                drawPattern(g, HEART, px, py, HEART_EMPTY, 7);
                // A half heart is the translucent outline with only its first 4 of 7 columns in
                // red.
                drawPattern(g, HEART, px, py, HEART_FULL, 4);
            } else {
                drawPattern(g, HEART, px, py, HEART_EMPTY, 7);
            }
        }
    }

    private static void drawFood(GuiGraphics g, int x, int y, int food) {
        // Clamped to 0 to 20. Example: food 7 gives icons 0 to 2 full, icon 3 with v of 1 as half,
        // and icons 4 to 9 empty.
        int clamped = Math.max(0, Math.min(20, food));
        for (int i = 0; i < 10; i++) {
            int v = clamped - i * 2; // 本颗剩余饥饿点
            boolean full = v >= 2;
            boolean half = v == 1;
            int px = x;
            int py = y + i * 9;
            if (full) {
                drawPattern(g, FOOD, px, py, FOOD_FULL, 8);
            } else if (half) {
                drawPattern(g, FOOD, px, py, FOOD_EMPTY, 8);
                drawPattern(g, FOOD, px, py, FOOD_FULL, 4);
            } else {
                drawPattern(g, FOOD, px, py, FOOD_EMPTY, 8);
            }
        }
    }

    private static void drawPattern(GuiGraphics g, String[] rows, int x, int y, int color, int maxCol) {
        for (int r = 0; r < rows.length; r++) {
            String row = rows[r];
            // maxCol cuts each row, which is how the half icons show only their left part.
            for (int c = 0; c < row.length() && c < maxCol; c++) {
                if (row.charAt(c) == '#') {
                    g.m_280509_(x + c, y + r, x + c + 1, y + r + 1, color);
                }
            }
        }
    }

    /** 残血故障效果：血量越低，随机横条越多越不透明 */
    private static void drawGlitch(GuiGraphics g, int w, int h, float health, float maxHealth) {
        // Clamped to 0 to 1, with the divisor floored at 0.01 so a zero max cannot divide by zero.
        float ratio = Math.max(0F, Math.min(1F, health / Math.max(0.01F, maxHealth)));
        // At least one bar is always drawn. For example, ratio 0.5 rounds 4.5 up to 5 bars, with
        // alpha 0x14 + 40 = 0x3C; full health still draws 1 bar at 0x1C.
        int bars = Math.round((1F - ratio) * 9F);
        if (bars < 1) bars = 1;
        int alpha = Math.min(0x66, 0x14 + bars * 8);
        // The seed changes every 120 ms, so every frame in that window redraws the same bars and
        // the pattern then jumps.
        long bucket = System.currentTimeMillis() / 120L;
        Random rnd = new Random(bucket * 31L + 7L);

        for (int i = 0; i < bars; i++) {
            // The floors of 1 keep nextInt's bound positive on very small screens, where it would
            // otherwise throw.
            int y = rnd.nextInt(Math.max(1, h - 4));
            int th = 1 + rnd.nextInt(3);
            int x = rnd.nextInt(Math.max(1, w / 2));
            // Each bar is at least 30 px wide. The extra width is sized to reach at most the right
            // edge.
            int bw = 30 + rnd.nextInt(Math.max(1, w - x - 30));
            // The RGB is magenta or white, with the computed alpha placed in the top byte.
            int color = (rnd.nextBoolean() ? 0xFF00FF : 0xFFFFFF) | (alpha << 24);
            // The right end is clipped to the screen width.
            g.m_280509_(x, y, Math.min(w, x + bw), y + th, color);
        }
    }
}
