/*
 * Turns GIF bytes into a list of fully composited ARGB frames sized for display. decode checks the
 * header, opens an ImageIO GIF reader, takes the logical screen size, and picks an output size and
 * frame limit. For each frame it then reads the metadata, pastes the pixels onto one persistent
 * canvas, copies the canvas (scaled if needed) into a Frame, and applies the frame's disposal
 * before the next frame. Metadata helpers fall back to defaults on missing nodes or parse errors,
 * and decode returns null instead of throwing.
 */
package com.bravirix.chat.client;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * 用 ImageIO 的 GIF 读取器把动图拆成逐帧（ARGB int[]），含合成画布、disposal 处理、
 * 帧延迟，以及防 OOM 的帧数 / 像素预算 / 最大边长上限。
 */
public final class GifDecoder {

    /** 单个 GIF 最多保留的帧数（超出则丢尾帧）。 */
    private static final int MAX_FRAMES = 120;
    /** 帧总像素预算：每帧按 输出宽×高 计入（输出尺寸来自 maxDim 限尺寸后），超出则减帧数。 */
    private static final long PIXEL_BUDGET = 16_000_000L; // ≈16M 像素 ≈ 64MB int
    /** 帧延迟下限（ms）。 */
    private static final int MIN_DELAY_MS = 20;
    /**
     * Longer per-frame delays are shortened to one second.
     */
    private static final int MAX_DELAY_MS = 1000;

    /** 一帧：输出像素（已按 maxDim 缩放）、输出尺寸、持续毫秒（≤0 时为 100）。 */
    public static final class Frame {
        /**
         * Row-major pixel data: pixel (x, y) is at y * width + x.
         */
        public final int[] argb;   // 输出尺寸 width×height（已是限尺寸后的最终尺寸）
        public final int width;
        public final int height;
        /**
         * Always passed through clampDelay: 100 when unset or not positive, otherwise 20 to 1000
         * ms.
         */
        public final int delayMs;
        Frame(int[] argb, int width, int height, int delayMs) {
            this.argb = argb; this.width = width; this.height = height; this.delayMs = delayMs;
        }
    }

    /** 解码结果。 */
    public static final class Gif {
        public final int width;   // 输出尺寸
        public final int height;
        /**
         * Never empty; holds at most the frame limit computed in decode.
         */
        public final List<Frame> frames;   // 已套用上限
        Gif(int width, int height, List<Frame> frames) {
            this.width = width; this.height = height; this.frames = frames;
        }
    }

    private GifDecoder() {}

    /** 是否为 GIF 魔数（GIF87a / GIF89a）。 */
    public static boolean hasGifMagic(byte[] b) {
        // Requires at least 6 bytes spelling GIF87a or GIF89a; null or shorter input is rejected.
        return b != null && b.length >= 6
                && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8'
                && (b[4] == '7' || b[4] == '9') && b[5] == 'a';
    }

    /**
     * 解码 GIF。maxDim>0 时按逻辑画布最长边等比缩放到 ≤maxDim（省显存/内存）。
     * 畸形/损坏/不支持返回 null。
     */
    public static Gif decode(byte[] bytes, int maxDim) {
        if (!hasGifMagic(bytes)) return null;
        try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName("gif");
            // The first reader registered for the format is used; if none exists the result is
            // null.
            if (!it.hasNext()) return null;
            ImageReader reader = it.next();
            try {
                reader.setInput(iis, false, false);
                // allowSearch = true makes the reader scan the whole stream to count frames; zero
                // frames yields null.
                int count = reader.getNumImages(true);
                if (count <= 0) return null;

                // 逻辑画布尺寸：优先读 logical screen descriptor，失败用第一帧尺寸
                int canvasW = reader.getWidth(0);
                int canvasH = reader.getHeight(0);
                int[] lsd = logicalScreenSize(reader);
                // The logical screen size replaces frame 0's size only when the stream metadata
                // gives positive values.
                if (lsd != null) { canvasW = lsd[0]; canvasH = lsd[1]; }
                if (canvasW <= 0 || canvasH <= 0) return null;

                // 输出尺寸（等比缩放到 ≤maxDim）
                int outW = canvasW, outH = canvasH;
                // Example: 400×200 with maxDim 128 gives s = 0.32 and an output of 128×64.
                // Math.max(1, …) keeps a very thin side at least one pixel.
                if (maxDim > 0 && Math.max(canvasW, canvasH) > maxDim) {
                    float s = (float) maxDim / Math.max(canvasW, canvasH);
                    outW = Math.max(1, Math.round(canvasW * s));
                    outH = Math.max(1, Math.round(canvasH * s));
                }

                // 预算：按输出帧像素
                long perFrame = Math.max(1L, (long) outW * outH);
                // Example: 128×64 = 8192 px per frame allows 16,000,000 / 8192 = 1953 frames, so
                // MAX_FRAMES (120) is the binding limit. An unscaled 4000×4000 canvas allows
                // exactly 1 frame.
                int budgetFrames = (int) Math.max(1, PIXEL_BUDGET / perFrame);
                int limit = Math.min(count, Math.min(MAX_FRAMES, budgetFrames));

                List<Frame> frames = new ArrayList<>(limit);
                // 合成画布（累积帧），逻辑尺寸
                BufferedImage composed = new BufferedImage(canvasW, canvasH, BufferedImage.TYPE_INT_ARGB);
                BufferedImage restore = null; // 给 disposal=3（恢复到上一帧）用

                for (int i = 0; i < limit; i++) {
                    FrameMeta fm = readFrameMeta(reader, i, canvasW, canvasH);
                    BufferedImage img = reader.read(i); // 该帧像素（帧原生尺寸）

                    // disposal=3：合成前先留一份快照，待恢复用
                    if (fm.disposal == 3) {
                        // The snapshot is taken before this frame is drawn, so restoring it
                        // returns the canvas to what the earlier frames left.
                        restore = copy(composed);
                    }

                    // 把该帧合成（按 alpha，保持透明）
                    overlay(composed, img, fm.left, fm.top);

                    // 输出当前合成结果（按需缩放到 out 尺寸）
                    frames.add(toFrame(composed, outW, outH, fm.delayMs));

                    // 应用 disposal 给下一帧使用
                    if (fm.disposal == 2) {
                        // 恢复到背景：只清空该帧所占区域
                        Graphics2D cg = composed.createGraphics();
                        // Clear makes the frame's own rectangle, at its offset, fully transparent.
                        cg.setComposite(AlphaComposite.Clear);
                        cg.fillRect(fm.left, fm.top, img.getWidth(), img.getHeight());
                        cg.dispose();
                    } else if (fm.disposal == 3 && restore != null) {
                        // 恢复到上一帧：用快照复原
                        composed = restore;
                        restore = null;
                    }
                    // disposal 0/1：不动，下一帧在其上继续叠加
                }
                if (frames.isEmpty()) return null;
                return new Gif(outW, outH, frames);
            } finally {
                // Runs on every exit from the inner block, including the early null returns.
                reader.dispose();
            }
        } catch (Throwable t) {
            // Throwable is caught, so errors such as running out of memory on huge frames also end
            // in null.
            System.out.println("[GifDecoder] 解码失败: " + t);
            return null; // 畸形 GIF 也必须不崩溃
        }
    }

    // ---- 元数据读取 ----

    private static final class FrameMeta {
        int left, top;          // 帧在画布上的偏移
        int disposal;           // 0 不指定 1 不处置 2 恢复背景 3 恢复上一
        /**
         * The default applies when the frame has no GraphicControlExtension.
         */
        int delayMs = 100;
    }

    /** 从 LogicalScreenDescriptor 取画布 [w,h]。 */
    private static int[] logicalScreenSize(ImageReader reader) {
        try {
            IIOMetadata sm = reader.getStreamMetadata();
            if (sm == null) return null;
            IIOMetadataNode root = (IIOMetadataNode) sm.getAsTree(sm.getNativeMetadataFormatName());
            IIOMetadataNode lsd = getFirstChild(root, "LogicalScreenDescriptor");
            if (lsd == null) return null;
            int w = intAttr(lsd, "logicalScreenWidth", 0);
            int h = intAttr(lsd, "logicalScreenHeight", 0);
            return (w > 0 && h > 0) ? new int[]{w, h} : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** 读第 index 帧的 偏移 / disposal / 延迟（缺省时给安全默认）。 */
    private static FrameMeta readFrameMeta(ImageReader reader, int index, int fallbackW, int fallbackH) {
        FrameMeta fm = new FrameMeta();
        try {
            IIOMetadata m = reader.getImageMetadata(index);
            if (m == null) return fm;
            IIOMetadataNode root = (IIOMetadataNode) m.getAsTree(m.getNativeMetadataFormatName());

            // 图像描述：偏移
            IIOMetadataNode desc = getFirstChild(root, "ImageDescriptor");
            if (desc != null) {
                fm.left = intAttr(desc, "imageLeftPosition", 0);
                fm.top = intAttr(desc, "imageTopPosition", 0);
            }
            // 图形控制扩展：延迟 / disposal
            IIOMetadataNode gc = getFirstChild(root, "GraphicControlExtension");
            if (gc != null) {
                // The delay is in hundredths of a second: 7 becomes 70 ms, and 1 becomes 10 ms,
                // which is raised to 20. An unreadable value defaults to 10, i.e. 100 ms.
                int delayCs = intAttr(gc, "delayTime", 10); // 单位 1/100 s
                fm.delayMs = clampDelay(delayCs * 10);
                fm.disposal = parseDisposal(attr(gc, "disposalMethod"));
            }
        } catch (Throwable ignored) {
            // 缺省值已可用
        }
        // 偏移为负时整体归零（后续 overlay 也会裁剪）
        if (fm.left < 0 || fm.top < 0) {
            // A negative value on either axis resets both to 0, moving the frame to the canvas
            // corner.
            fm.left = 0;
            fm.top = 0;
        }
        return fm;
    }

    /** 延迟钳位：≤0 → 100ms；否则钳到 [MIN, MAX]。 */
    private static int clampDelay(int ms) {
        // Examples: 0 → 100, 5 → 20, 60 → 60, 1500 → 1000.
        if (ms <= 0) return 100;
        return Math.max(MIN_DELAY_MS, Math.min(MAX_DELAY_MS, ms));
    }

    /** 解析 disposalMethod 字符串为枚举（0 未指定 / 1 保留 / 2 恢复背景 / 3 恢复上一）。 */
    private static int parseDisposal(String s) {
        if (s == null) return 0;
        // Prefix matching on the lower-cased value, so ImageIO's native names such as
        // restoreToBackgroundColor match. "none" and unknown names map to 0, which decode treats
        // like 1.
        String k = s.toLowerCase(Locale.ROOT);
        if (k.startsWith("donotdispose") || k.startsWith("keep") || k.startsWith("leave")) return 1;
        if (k.startsWith("restoretobackground") || k.startsWith("restorebackground") || k.startsWith("clear")) return 2;
        if (k.startsWith("restoretoprevious") || k.startsWith("restoreprevious")) return 3;
        return 0;
    }

    /**
     * Searches direct children only and returns the first with that name, or null.
     */
    private static IIOMetadataNode getFirstChild(IIOMetadataNode node, String name) {
        if (node == null) return null;
        for (int i = 0; i < node.getLength(); i++) {
            if (node.item(i) instanceof IIOMetadataNode child && name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    private static String attr(IIOMetadataNode node, String name) {
        // IIOMetadataNode 的属性在 NamedNodeMap 里；直接取 Element 属性最简单
        return node.getAttribute(name);
    }

    private static int intAttr(IIOMetadataNode node, String name, int def) {
        try {
            String v = attr(node, name);
            // Parse failures, including empty or non-numeric text, return the default.
            return v == null ? def : Integer.parseInt(v);
        } catch (Throwable t) {
            return def;
        }
    }

    // ---- 合成 ----

    /** 把帧（自身尺寸）按偏移覆盖到画布，带 alpha 的帧只写不透明像素（透明区不抹底）。 */
    private static void overlay(BufferedImage composed, BufferedImage frame, int left, int top) {
        // 直接写画布像素数组，手动裁剪：超出画布的部分跳过
        int fw = frame.getWidth(), fh = frame.getHeight();
        // Frames without alpha overwrite every covered pixel. With alpha, a pixel whose top byte
        // is 0 leaves the canvas below unchanged.
        boolean hasAlpha = frame.getColorModel().hasAlpha();
        int[] px = frame.getRGB(0, 0, fw, fh, null, 0, fw);
        // Writes straight into the canvas's backing int array. That works because both decode and
        // copy create the canvas as TYPE_INT_ARGB, with the canvas width as the row stride.
        java.awt.image.DataBufferInt db = (java.awt.image.DataBufferInt) composed.getRaster().getDataBuffer();
        int[] dst = db.getBankData()[0];
        int cw = composed.getWidth(), ch = composed.getHeight();
        for (int y = 0; y < fh; y++) {
            int dy = top + y;
            // Rows and columns outside the canvas are skipped, so frames larger than the logical
            // screen, or offset past it, are clipped.
            if (dy < 0 || dy >= ch) continue;
            for (int x = 0; x < fw; x++) {
                int dx = left + x;
                if (dx < 0 || dx >= cw) continue;
                int argb = px[y * fw + x];
                if (hasAlpha && (argb >>> 24) == 0) continue; // 透明帧像素：保持底层
                dst[dy * cw + dx] = argb;
            }
        }
    }

    /** 复制画布（独立像素，供 restore 用）。 */
    private static BufferedImage copy(BufferedImage src) {
        // Gives the snapshot its own pixel buffer, so later overlays on the canvas leave it
        // unchanged.
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    /** 把逻辑尺寸画布渲染为输出尺寸 Frame（输出≠逻辑时双线性缩放）。 */
    private static Frame toFrame(BufferedImage composed, int outW, int outH, int delayMs) {
        BufferedImage scaled;
        if (outW == composed.getWidth() && outH == composed.getHeight()) {
            // At equal size the canvas is read directly; getRGB below still gives the frame its
            // own array.
            scaled = composed;
        } else {
            scaled = new BufferedImage(outW, outH, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = scaled.createGraphics();
            // Bilinear, quality-preferring scaling of the whole canvas into outW×outH.
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.drawImage(composed, 0, 0, outW, outH, null);
            g.dispose();
        }
        // 取出输出尺寸像素（独立副本）
        int[] argb = scaled.getRGB(0, 0, outW, outH, null, 0, outW);
        return new Frame(argb, outW, outH, delayMs);
    }
}
