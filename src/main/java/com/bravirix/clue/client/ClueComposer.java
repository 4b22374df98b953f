/*
 * Renders a ClueDocument to an ARGB image. compose fills the background, then draws the visible
 * layers in list order: text goes through drawText, which uses parseHex and mapFont, and images
 * come from the shared LOCAL_IMAGES cache. composePng encodes that image. isBlank checks its alpha
 * samples, and textBounds gives a text layer's box in canvas units from a width measure the caller
 * supplies.
 */
package com.bravirix.clue.client;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.ToIntFunction;

import javax.imageio.ImageIO;

/**
 * 合成引擎：把 {@link ClueDocument} 的图层栈渲染成 BufferedImage。
 *
 * 合成顺序：背景（纯色 / 底图 / 透明）→ 逐层自下而上（跳过隐藏层）。
 */
public final class ClueComposer {
    private ClueComposer() {}

    /** 合成并编码为 PNG 字节。 */
    public static byte[] composePng(ClueDocument doc, double scale) throws Exception {
        BufferedImage img = compose(doc, scale);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * 合成图片。scale 为输出相对画布的缩放。
     * 前景图层按比例缩放到画布上，文字按字号换算的绝对坐标落点（输出与画布同比例，故等价）。
     */
    public static BufferedImage compose(ClueDocument doc, double scale) {
        // Each side is clamped to at least 1 pixel, so a tiny scale still gives a valid image;
        // e.g. a 512 canvas at scale 0.5 gives 256.
        int w = Math.max(1, (int) Math.round(doc.canvasW * scale));
        int h = Math.max(1, (int) Math.round(doc.canvasH * scale));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // 背景
        if ("color".equals(doc.bgMode)) {
            // The fallback equals the document's default bgColor, so a malformed string renders
            // like a new document.
            g.setColor(parseHex(doc.bgColor, new Color(0x14, 0x10, 0x0C)));
            g.fillRect(0, 0, w, h);
        } else if ("base".equals(doc.bgMode)) {
            BufferedImage base = ClueDocument.LOCAL_IMAGES.get(doc.baseKey);
            if (base != null) g.drawImage(base, 0, 0, w, h, null);
            // 找不到底图时保持透明背景（等同 transparent）
        }
        // 图层自下而上
        for (ClueDocument.Layer l : doc.layers) {
            if (!l.visible) continue;
            if (l.isText()) {
                drawText(g, l, scale);
            } else {
                BufferedImage im = l.image();
                if (im != null) {
                    // Size is scaled by both the layer's own scale and the output scale; e.g. a
                    // 640×480 image at layer scale 0.5 and output scale 0.5 is drawn 160×120.
                    g.drawImage(im,
                            (int) Math.round(l.x * scale), (int) Math.round(l.y * scale),
                            (int) Math.round(l.w * l.scale * scale), (int) Math.round(l.h * l.scale * scale),
                            null);
                }
            }
        }
        g.dispose();
        return img;
    }

    /** 颜色字符串 #RRGGBB → Color；非法回退 fallback。 */
    public static Color parseHex(String hex, Color fallback) {
        // Only the exact form #RRGGBB passes; null, #fff or a missing # return the fallback. The
        // parsed int has no alpha bits, so the resulting Color is opaque.
        if (hex == null || hex.length() != 7 || hex.charAt(0) != '#') return fallback;
        try {
            return new Color(Integer.parseInt(hex.substring(1), 16));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** 中文字体名 → 系统字体名；用 canDisplay 校验，无法显示中文时回退 SansSerif。 */
    public static Font mapFont(String name, int style, int size) {
        String family = switch (name == null ? "" : name) {
            case "微软雅黑" -> "Microsoft YaHei";
            case "黑体" -> "SimHei";
            case "楷体" -> "KaiTi";
            case "仿宋" -> "FangSong";
            case "宋体" -> "SimSun";
            case "serif" -> "Serif";
            case "monospace" -> "Monospaced";
            default -> "SansSerif";
        };
        // Size is clamped to 1, so a zero or negative size still builds a font. SansSerif itself
        // is never retested, so it stays the last resort even without the glyph.
        Font f = new Font(family, style, Math.max(1, size));
        // 无 CJK 映射时退化到 SansSerif，避免全框文字
        if (!f.canDisplay('线') && !family.equals("SansSerif")) {
            f = new Font("SansSerif", style, Math.max(1, size));
        }
        return f;
    }

    private static void drawText(Graphics2D g, ClueDocument.Layer l, double scale) {
        int size = Math.max(1, (int) Math.round(l.size * scale));
        Color color = parseHex(l.color, Color.WHITE);
        Font f = mapFont(l.font, l.shadow ? Font.BOLD : Font.PLAIN, size);
        g.setFont(f);
        g.setColor(color);
        // The limit -1 keeps trailing empty lines. Empty lines are skipped when drawing but keep
        // their index, so they still push later lines down.
        String[] lines = l.text.split("\n", -1);
        double lineHeight = l.size * 1.25 * scale;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].isEmpty()) continue;
            // Lines step 1.25×size, with each baseline at 0.85 of its step; e.g. y=100, size 44,
            // scale 2, i=1 gives (100 + 1.85×55)×2 = 403.5.
            double baseline = (l.y + (i + 0.85) * l.size * 1.25) * scale;
            double x = l.x * scale;
            if (l.shadow) {
                // The shadow is four copies at 45% opacity, each shifted 4% of the font size in
                // one direction (3.52 px at size 88); shadowed text is also bold. The composite is
                // reset before the opaque main pass.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f));
                g.drawString(lines[i], (float) (x - size * 0.04), (float) baseline);
                g.drawString(lines[i], (float) (x + size * 0.04), (float) baseline);
                g.drawString(lines[i], (float) x, (float) (baseline - size * 0.04));
                g.drawString(lines[i], (float) x, (float) (baseline + size * 0.04));
                g.setComposite(AlphaComposite.SrcOver);
            }
            g.drawString(lines[i], (float) x, (float) baseline);
        }
    }

    /** 内容是否为空（非纯色背景且所有像素全透明）。 */
    public static boolean isBlank(ClueDocument doc, BufferedImage img) {
        // 纯色背景不算空
        if ("color".equals(doc.bgMode)) return false;
        // 透明/底图：快速判定——用 raster alpha 是否全零
        java.awt.image.ColorModel cm = img.getColorModel();
        if (!cm.hasAlpha()) return false;
        int[] px = img.getRaster().getPixels(0, 0, img.getWidth(), img.getHeight(), (int[]) null);
        // 每像素各通道依次排列：alpha 为最后一通道
        int stride = px.length / (img.getWidth() * img.getHeight());
        int alphaIdx = stride - 1;
        for (int i = alphaIdx; i < px.length; i += stride) {
            if (px[i] > 0) return false;
        }
        return true;
    }

    /** 文字图层在画布上的边界（行宽由 widthFn 测量）。 */
    public static Rectangle2D textBounds(ClueDocument.Layer l, List<String> lines, ToIntFunction<String> widthFn) {
        // Width starts at 1, so empty input still gives a box. Height uses drawText's 1.25×size
        // step, e.g. 3 lines at size 44 give 165.
        double maxW = 1;
        for (String s : lines) maxW = Math.max(maxW, widthFn.applyAsInt(s));
        double h = Math.max(1, lines.size() * l.size * 1.25);
        return new Rectangle2D.Double(l.x, l.y, maxW, h);
    }
}
