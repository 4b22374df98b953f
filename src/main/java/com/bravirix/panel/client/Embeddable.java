package com.bravirix.panel.client;

/** 可被嵌进主 shell 内容区的面板：返回自然高度 + 以嵌入模式挂载。 */
public interface Embeddable {
    /** 当前排版所需的自然高度（用于滚动范围），默认 0。 */
    default int contentHeight() {
        // Panels that do not override this report no height beyond their view.
        return 0;
    }
    /** 以内容区几何（w,h）初始化控件，且不绘制全屏背景。 */
    void mountEmbedded(int w, int h);
}
