/*
 * Shows three full-width buttons, stacked 30px apart from y 64, that each send one fixed
 * "properties" command through PanelCommands.send, plus a header and a note line drawn each frame.
 * Buttons are at most 240 wide and centred; the back button is added only when the screen is not
 * embedded.
 */
package com.bravirix.panel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PropertiesPanelScreen extends Screen implements com.bravirix.panel.client.Embeddable {
    public boolean embedded;
    @Override
    public void mountEmbedded(int w, int h) { embedded = true; this.f_96541_ = Minecraft.m_91087_(); m_6575_(this.f_96541_, w, h); }

    public PropertiesPanelScreen() { super(Component.m_237113_("§l物品属性窥视")); }

    @Override protected void m_7856_() {
        // Caps the width at 240 but keeps 14px margins on narrow screens; e.g. width 200 gives bw
        // 172 and bx 14.
        int bw = Math.min(240, f_96543_ - 28);
        int bx = (f_96543_ - bw) / 2;
        int y = 64;
        m_142416_(new ThemeButton(bx, y, bw, 22,
                Component.m_237113_("手持生效 §7· 拿着即可见屏障"), ThemeButton.Style.PRIMARY,
                () -> PanelCommands.send("properties use hand")));
        y += 30;
        m_142416_(new ThemeButton(bx, y, bw, 22,
                Component.m_237113_("右键切换 §7· 右键开 / 关"), ThemeButton.Style.PRIMARY,
                () -> PanelCommands.send("properties use rightkey")));
        y += 30;
        m_142416_(new ThemeButton(bx, y, bw, 22,
                Component.m_237113_("移除属性"), ThemeButton.Style.DANGER,
                () -> PanelCommands.send("properties remove")));
        if (!embedded)
            m_142416_(new ThemeButton(f_96543_ / 2 - 50, f_96544_ - 30, 100, 18, Component.m_237113_("返回"),
                    () -> f_96541_.m_91152_(ModPanelScreen.mainScreen())));
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!embedded) m_280273_(g);
        // The title passed to the constructor, read back so header and title cannot differ.
        PanelTheme.header(g, f_96547_, f_96543_, f_96539_.getString(), "对主手物品生效，需手持目标物品后再点击");
        g.m_280056_(f_96547_, "§7生存 / 冒险模式下可见屏障方块（需 OP 2）", 14, 44, PanelTheme.DIM, false);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }
}
