package com.bravirix.panel.client;

/**
 * 面板打开时的入场动画参数。
 *
 * 这里只负责「算数」：给面板什么透明度、缩放多大、进度到哪了。
 * 动画什么时候开始的这件事不归它管——它不记状态，方便任何地方调用。
 *
 * 各面板自管一个 {@code animStartMs}：在 {@code init()} 里 {@link #markOpened()}，
 * 之后每帧 {@link #snapshot(long)} 取一次动画值。重新 {@code init}（改大小）
 * 不刷新开始时间，所以不会重复播动画；开新面板才重新播。
 */
public final class PanelAnim {

    /** 动画时长（毫秒）。 */
    public static final long DURATION_MS = 260;

    /** 缩放起点。 */
    public static final float START_SCALE = 0.92f;

    private PanelAnim() {}

    /** 标记「面板刚打开」。放在 {@code init()} 里。 */
    public static long markOpened() {
        return System.currentTimeMillis();
    }

    /**
     * 算当前帧的动画值。
     *
     * @param startedAtMs init() 时记下的时间
     * @return {@link Snapshot#alpha} 透明度 0→1；{@link Snapshot#scale} 缩放 START_SCALE→1；{@link Snapshot#progress} 原始进度 0→1
     */
    public static Snapshot snapshot(long startedAtMs) {
        long elapsed = System.currentTimeMillis() - startedAtMs;
        if (elapsed < 0) elapsed = 0; // 系统时钟被调回来了，别算成负数
        // Progress is capped at 1, so after 260 ms every value stays at its end state.
        float progress = Math.min(1f, elapsed / (float) DURATION_MS);
        // 缓出：开始快、结束慢。1 - (1-p)^3 看着比线性顺眼。
        float eased = 1f - (1f - progress) * (1f - progress) * (1f - progress);
        // For example, eased 0.5 gives a scale of 0.92 + 0.08*0.5 = 0.96.
        return new Snapshot(eased, START_SCALE + (1f - START_SCALE) * eased, progress);
    }

    /**
     * 给一个颜色乘上 alpha 透明度。
     * 把颜色的高 8 位（ARGB 里的 A）乘以 alpha 再放回去。
     */
    public static int applyAlpha(int color, float alpha) {
        // Full alpha returns the colour unchanged. Lower values scale only the top byte, so the
        // RGB is kept.
        if (alpha >= 1f) return color;
        int a = (color >>> 24) & 0xFF;
        int rgb = color & 0x00FFFFFF;
        // For example, 0x66 (102) at alpha 0.5 becomes 51. A negative alpha is clamped to 0 on the
        // next line.
        a = (int) (a * alpha);
        if (a < 0) a = 0; else if (a > 255) a = 255;
        return (a << 24) | rgb;
    }

    /** 一帧的动画值。 */
    public static final class Snapshot {
        public final float alpha;
        public final float scale;
        public final float progress;

        public Snapshot(float alpha, float scale, float progress) {
            this.alpha = alpha;
            this.scale = scale;
            this.progress = progress;
        }
    }
}
