/*
 * Builds a panel of six coordinate boxes and buttons that turn two corner positions into "/rummage
 * qte" commands for setting, removing or clearing a range. The fill buttons read the local
 * player's position, floor it to block coordinates and write it into the boxes. send and join then
 * read the box text back and pass it to PanelCommands. The embedded flag, set by mountEmbedded,
 * changes both the bottom button row and whether a background is drawn.
 */
package com.bravirix.panel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * 用图形界面设置、移除和清空 /rummage qte 的坐标范围，使用 X1 Y1 Z1 / X2 Y2 Z2 两个端点。
 */
public class QtePanelScreen extends Screen implements Embeddable {
    /**
     * Set only by mountEmbedded; when true, layout drops the return button and widens the clear
     * button to full width, and rendering skips the background fill.
     */
    public boolean embedded;

    /**
     * The six boxes hold raw text for the two corners; join reads them in X1 Y1 Z1 X2 Y2 Z2 order,
     * and the fill helpers overwrite them.
     */
    private EditBox x1;
    private EditBox y1;
    private EditBox z1;
    private EditBox x2;
    private EditBox y2;
    private EditBox z2;

    @Override
    public void mountEmbedded(int w, int h) {
        // embedded has to be true before layout runs, since m_7856_ reads it when choosing the
        // bottom row.
        embedded = true;
        this.f_96541_ = Minecraft.m_91087_();
        this.m_6575_(f_96541_, w, h);
    }

    public QtePanelScreen() {
        super(Component.m_237113_("QTE 范围设置"));
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;

        // Six 44-wide boxes with five 4-pixel gaps total 284, so each box starts 48 after the
        // previous one; with width 400, cx is 200, startX is 58 and the last box ends at 342.
        // m_88315_ repeats this math to place the labels, so both must change together.
        int boxesTotalW = 44 * 6 + 4 * 5;
        int startX = cx - boxesTotalW / 2;
        int ROW_Y = 62;  // 坐标输入行 y；标签画在上方 51

        x1 = newEditBox(startX + 48 * 0, ROW_Y, "X1");
        y1 = newEditBox(startX + 48 * 1, ROW_Y, "Y1");
        z1 = newEditBox(startX + 48 * 2, ROW_Y, "Z1");
        x2 = newEditBox(startX + 48 * 3, ROW_Y, "X2");
        y2 = newEditBox(startX + 48 * 4, ROW_Y, "Y2");
        z2 = newEditBox(startX + 48 * 5, ROW_Y, "Z2");

        int left = 14;
        // fw leaves a 14-pixel margin on each side.
        int fw = this.f_96543_ - 28;

        int gap = 4;
        int fillY = 86;
        int fillBtnH = 16;
        // Integer division can leave spare pixels, so the last button in each row takes fw minus
        // the others and the row still ends at left+fw; with fw 372 the fill buttons are 121, 121
        // and 122 wide.
        int fillBtnW = (fw - gap * 2) / 3;
        this.m_142416_(new ThemeButton(left, fillY, fillBtnW, fillBtnH, Component.m_237113_("起点=当前"),
                () -> fillStart(true)));
        this.m_142416_(new ThemeButton(left + fillBtnW + gap, fillY, fillBtnW, fillBtnH,
                Component.m_237113_("终点=当前"), () -> fillStart(false)));
        this.m_142416_(new ThemeButton(left + (fillBtnW + gap) * 2, fillY, fw - (fillBtnW + gap) * 2, fillBtnH,
                Component.m_237113_("单点=当前"), this::fillCurrentToAll));

        // Rows stack down from fillY 86: the radius row at 106, then the action row at 130 after
        // an 8-pixel gap.
        int radiusY = fillY + fillBtnH + 4;
        int radiusBtnW = (fw - gap) / 2;
        this.m_142416_(new ThemeButton(left, radiusY, radiusBtnW, fillBtnH,
                Component.m_237113_("以当前为中心 ±5"), () -> fillCentered(5)));
        this.m_142416_(new ThemeButton(left + radiusBtnW + gap, radiusY, fw - radiusBtnW - gap, fillBtnH,
                Component.m_237113_("以当前为中心 ±10"), () -> fillCentered(10)));

        int actY = radiusY + fillBtnH + 8;
        int actBtnW = (fw - gap) / 2;
        this.m_142416_(new ThemeButton(left, actY, actBtnW, 20,
                Component.m_237113_("设置 QTE"), ThemeButton.Style.PRIMARY, () -> send("set")));
        this.m_142416_(new ThemeButton(left + actBtnW + gap, actY, fw - actBtnW - gap, 20,
                Component.m_237113_("移除 QTE"), ThemeButton.Style.DANGER, () -> send("remove")));

        // The bottom row sits 28 above the screen bottom, below the hint drawn at height-46.
        int bottomY = this.f_96544_ - 28;
        if (embedded) {
            this.m_142416_(new ThemeButton(left, bottomY, fw, 18,
                    Component.m_237113_("清空全部"), ThemeButton.Style.DANGER, this::clearAll));
        } else {
            int halfW = (fw - gap) / 2;
            this.m_142416_(new ThemeButton(left, bottomY, halfW, 18,
                    Component.m_237113_("清空全部"), ThemeButton.Style.DANGER, this::clearAll));
            this.m_142416_(new ThemeButton(left + halfW + gap, bottomY, halfW, 18,
                    Component.m_237113_("返回"), () -> this.f_96541_.m_91152_(ModPanelScreen.mainScreen())));
        }
    }

    private EditBox newEditBox(int x, int y, String label) {
        EditBox box = new EditBox(this.f_96547_, x, y, 44, 16, Component.m_237113_(label));
        // m_94199_ gets 12 and each box's text starts as "0", so an untouched panel sends 0 0 0 0
        // 0 0.
        box.m_94199_(12);
        box.m_257771_(Component.m_237113_("?"));
        box.m_94144_("0");
        PanelTheme.styleBox(box);
        this.m_142416_(box);
        return box;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Skipped when embedded.
        if (!embedded) this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        PanelTheme.header(g, this.f_96547_, this.f_96543_, this.f_96539_.getString(), "当前位置：" + currentPositionText());

        int boxesTotalW = 44 * 6 + 4 * 5;
        int startX = cx - boxesTotalW / 2;
        int labelY = 51;
        String[] labels = {"X1", "Y1", "Z1", "X2", "Y2", "Z2"};
        for (int i = 0; i < 6; i++) {
            int boxX = startX + 48 * i;
            int w = this.f_96547_.m_92895_(labels[i]);
            // Each label is centered over its box: a label 12 wide starts 16 pixels into the
            // 44-wide box, at y 51, just above the row at 62.
            g.m_280056_(this.f_96547_, labels[i], boxX + (44 - w) / 2, labelY, 0xFFF083AC, false);
        }

        g.m_280137_(this.f_96547_, "范围 [X1 Y1 Z1] → [X2 Y2 Z2]（含端点）；相同坐标等同单点",
                cx, 36, 0xFFA88492);
        g.m_280137_(this.f_96547_, "需 OP 2 权限；单次范围上限 100,000 个坐标，超出服务端会拒绝",
                cx, this.f_96544_ - 46, 0xFFA88492);

        // Widgets are drawn last, on top of the header, labels and hints.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private String currentPositionText() {
        // Without a player entity the header shows a placeholder instead of coordinates; each fill
        // method likewise returns without touching the boxes.
        if (f_96541_.f_91074_ == null) return "未进入世界";
        double x = f_96541_.f_91074_.m_20185_();
        double y = f_96541_.f_91074_.m_20186_();
        double z = f_96541_.f_91074_.m_20189_();
        // One decimal place, so the header can show 10.5 while the fill buttons write the floored
        // 10.
        return String.format("%.1f, %.1f, %.1f", x, y, z);
    }

    private void fillCurrentToAll() {
        if (f_96541_.f_91074_ == null) return;
        // Floored to the block the player stands in, so -3.7 becomes -4 and 3.7 becomes 3.
        int x = Mth.m_14107_(f_96541_.f_91074_.m_20185_());
        int y = Mth.m_14107_(f_96541_.f_91074_.m_20186_());
        int z = Mth.m_14107_(f_96541_.f_91074_.m_20189_());
        x1.m_94144_(String.valueOf(x));
        y1.m_94144_(String.valueOf(y));
        z1.m_94144_(String.valueOf(z));
        x2.m_94144_(String.valueOf(x));
        y2.m_94144_(String.valueOf(y));
        z2.m_94144_(String.valueOf(z));
    }

    /**
     * 仅把起点或终点的 3 个框填为当前玩家位置
     */
    private void fillStart(boolean isStart) {
        if (f_96541_.f_91074_ == null) return;
        int x = Mth.m_14107_(f_96541_.f_91074_.m_20185_());
        int y = Mth.m_14107_(f_96541_.f_91074_.m_20186_());
        int z = Mth.m_14107_(f_96541_.f_91074_.m_20189_());
        if (isStart) {
            x1.m_94144_(String.valueOf(x));
            y1.m_94144_(String.valueOf(y));
            z1.m_94144_(String.valueOf(z));
        } else {
            x2.m_94144_(String.valueOf(x));
            y2.m_94144_(String.valueOf(y));
            z2.m_94144_(String.valueOf(z));
        }
    }

    /**
     * 以当前位置为中心，起点=center-r，终点=center+r（含端点，(2r+1)³ 个方块）
     */
    private void fillCentered(int radius) {
        // A player at x 10.5 with radius 5 floors to 10 and fills 5 to 15, which is 11 blocks per
        // axis and 1331 in total; radius 10 gives 9261, under the 100,000 cap named on screen.
        if (f_96541_.f_91074_ == null) return;
        int x = Mth.m_14107_(f_96541_.f_91074_.m_20185_());
        int y = Mth.m_14107_(f_96541_.f_91074_.m_20186_());
        int z = Mth.m_14107_(f_96541_.f_91074_.m_20189_());
        x1.m_94144_(String.valueOf(x - radius));
        y1.m_94144_(String.valueOf(y - radius));
        z1.m_94144_(String.valueOf(z - radius));
        x2.m_94144_(String.valueOf(x + radius));
        y2.m_94144_(String.valueOf(y + radius));
        z2.m_94144_(String.valueOf(z + radius));
    }

    private void send(String mode) {
        String cmd;
        // Only the exact string "remove" adds the remove subcommand; any other mode sends the set
        // form, which has no subcommand word.
        if (mode.equals("remove")) {
            cmd = "/rummage qte remove " + join();
        } else {
            cmd = "/rummage qte " + join();
        }
        // Box text is sent as typed, trimmed but not parsed, so non-numeric input reaches the
        // command unchanged.
        PanelCommands.send(cmd);
        // The chat echo needs a player entity; the send call above runs either way.
        if (f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.m_5661_(Component.m_237113_("§a已发送：§f" + cmd), false);
        }
    }

    private void clearAll() {
        PanelCommands.send("/rummage qte clear");
        if (f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.m_5661_(Component.m_237113_("§a已发送：§f/rummage qte clear"), false);
        }
    }

    private String join() {
        // Trimming drops spaces typed around each value, so " -4 " becomes -4 and the six
        // arguments stay separated by single spaces.
        return x1.m_94155_().trim() + " " + y1.m_94155_().trim() + " " + z1.m_94155_().trim()
                + " " + x2.m_94155_().trim() + " " + y2.m_94155_().trim() + " " + z2.m_94155_().trim();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
