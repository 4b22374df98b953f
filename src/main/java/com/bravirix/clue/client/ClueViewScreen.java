/*
 * Shows a clue item's image over a dark overlay, fitted inside a 20-unit margin without
 * distortion. If the texture or its size is not yet known, a centred text notice is shown instead.
 */
package com.bravirix.clue.client;

import com.bravirix.clue.ClueImageClientState;
import com.bravirix.clue.ClueItem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * 线索的只读查看界面：按原比例缩放并居中显示线索图片。
 */
public class ClueViewScreen extends Screen {
    private static final int MARGIN = 20;
    private final ItemStack stack;

    public ClueViewScreen(ItemStack stack) { super(Component.m_237113_("线索查看")); this.stack = stack; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xB0000000); // 半透明遮罩
        String hash = ClueItem.hashOf(stack);
        ResourceLocation tex = ClueImageClientState.getTexture(hash);
        int[] size = tex == null ? null : ClueImageClientState.getSize(hash);
        if (tex != null && size != null && size[0] > 0 && size[1] > 0) {
            int aw = this.f_96543_ - MARGIN * 2;
            int ah = this.f_96544_ - MARGIN * 2;
            // 等比缩放居中，不拉伸
            double scale = Math.min((double) aw / size[0], (double) ah / size[1]);
            // The smaller ratio fits both sides. E.g. a 480×270 screen leaves 440×230, so a
            // 512×512 image gets scale 230/512 and is drawn 230×230 at (125, 20).
            int dw = Math.max(1, (int) (size[0] * scale));
            int dh = Math.max(1, (int) (size[1] * scale));
            int dx = MARGIN + (aw - dw) / 2;
            int dy = MARGIN + (ah - dh) / 2;
            ClueEditorScreen.drawTexQuad(g, tex, dx, dy, dx + dw, dy + dh);
        } else {
            g.m_280137_(this.f_96547_, "图片加载中 / 缺失", this.f_96543_ / 2, this.f_96544_ / 2 - 4, 0xE9E4D9);
        }
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_6375_(double mx, double my, int b) {
        if (b == 1) { this.m_7379_(); return true; }   // 右键关闭
        return super.m_6375_(mx, my, b);
    }

    @Override public boolean m_7043_() { return false; }   // 不暂停
}
