/*
 * Shows seven server-side feature switches as rows, each with a button whose label comes from
 * ClientFunctionState. A click only sends a FunctionActionPacket with the key and the requested
 * value. The local state is not changed here, so a label updates only after that state changes
 * elsewhere; m_86600_ then sees a different stateHash and calls m_232761_. The row tables in
 * m_7856_ and m_88315_ must keep the same order and length, because both place row i at FIRST_Y +
 * i * ROW_H. The embedded flag drops the background and the close button.
 */
package com.bravirix.panel.client;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.FunctionActionPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Function switch board. Every row is a toggle mirrored by the local
 * {@link ClientFunctionState}. Clicking a row's button sends a
 * {@link FunctionActionPacket} to the server.
 */
public class FunctionScreen extends Screen implements Embeddable {

    /** When true, the screen is embedded in another screen and draws no background or close button. */
    public boolean embedded;

    /**
     * embedded is set before m_6575_ runs, so the layout built for the given size already sees it;
     * the client instance is fetched through Minecraft.m_91087_ rather than passed in.
     */
    @Override public void mountEmbedded(int w, int h) { this.embedded = true; this.f_96541_ = Minecraft.m_91087_(); this.m_6575_(f_96541_, w, h); }

    /**
     * Row pitch and top of the first row; with seven rows the last ends at 40 + 7 * 22 = 194,
     * inside the 200 reported by contentHeight.
     */
    private static final int ROW_H = 22;
    private static final int FIRST_Y = 40;

    /** State snapshot used for change detection. */
    private int lastStateHash;

    public FunctionScreen() { super(Component.m_237113_("§l功能开关面板")); }

    @Override public int contentHeight() { return 200; }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Each row holds display name, description and the key used by currentLabel and toggle;
        // only the key is read in this loop.
        String[][] rows = {
                {"合成开关", "禁用 / 恢复所有合成配方",            "synthesis"},
                {"玩家卡片", "Tab 顶部玩家卡片栏",                "playercard"},
                {"友伤 PVP", "玩家之间的伤害",                    "pvp"},
                {"背包偷取", "蹲下右键玩家打开其背包",            "invsee"},
                {"视角锁定", "强制全体玩家视角",                   "camera"},
                {"死亡提示", "死亡消息可见范围",                    "deathmessages"},
                {"死亡旁观", "死亡后变为旁观模式",                 "limit"}
        };
        for (int i = 0; i < rows.length; i++) {
            String key = rows[i][2];
            int y = FIRST_Y + i * ROW_H;
            int btnW = 80;
            // Buttons are 80 wide, 14 px from the right edge and 1 px below the row top; the label
            // is fixed from currentLabel at build time, and the lambda captures this iteration's
            // key.
            this.m_142416_(new ThemeButton(
                    this.f_96543_ - btnW - 14, y + 1, btnW, 18,
                    currentLabel(key), () -> toggle(key)));
        }

        if (!embedded) this.m_142416_(new ThemeButton(cx - 50, this.f_96544_ - 26, 100, 18, Component.m_237113_("关闭"), this::m_7379_));

    }

    /**
     * Maps a key to its colored label: on or off for boolean switches, the camera mode name, or
     * the death-message scope; an unknown key gives "?".
     */
    private net.minecraft.network.chat.Component currentLabel(String key) {
        switch (key) {
            case "synthesis":
                return net.minecraft.network.chat.Component.m_237113_(
                        ClientFunctionState.isSynthesis() ? "§a已开启" : "§c已关闭");
            case "playercard":
                return net.minecraft.network.chat.Component.m_237113_(
                        ClientFunctionState.isPlayercard() ? "§a已开启" : "§c已关闭");
            case "pvp":
                return net.minecraft.network.chat.Component.m_237113_(
                        ClientFunctionState.isPvp() ? "§a已开启" : "§c已关闭");
            case "invsee":
                return net.minecraft.network.chat.Component.m_237113_(
                        ClientFunctionState.isInvsee() ? "§a已开启" : "§c已关闭");
            case "camera":
                return net.minecraft.network.chat.Component.m_237113_(
                        cameraLabel(ClientFunctionState.getCameraMode()));
            case "deathmessages":
                return net.minecraft.network.chat.Component.m_237113_(
                        ClientFunctionState.isDeathMessagesAll() ? "§a全员可见" : "§e仅OP可见");
            case "limit":
                return net.minecraft.network.chat.Component.m_237113_(
                        ClientFunctionState.isLimit() ? "§a已开启" : "§c已关闭");
            default: return net.minecraft.network.chat.Component.m_237113_("?");
        }
    }

    /**
     * Modes 1 to 3 have names; 0 and any other value show as unlocked.
     */
    private String cameraLabel(int mode) {
        switch (mode) {
            case 1: return "§b第一人称";
            case 2: return "§b第二人称";
            case 3: return "§b第三人称";
            default: return "§7未锁定";
        }
    }

    /**
     * Derives the requested value from the current local state and sends it; camera mode 3 gives
     * (3 + 1) % 4 = 0, so repeated clicks cycle 0, 1, 2, 3, 0.
     */
    private void toggle(String key) {
        String value;
        if ("camera".equals(key)) {
            int current = ClientFunctionState.getCameraMode();
            value = String.valueOf((current + 1) % 4);
        } else if ("deathmessages".equals(key)) {
            // deathmessages sends a named scope instead of a boolean and returns early, skipping
            // the shared send at the end.
            boolean all = ClientFunctionState.isDeathMessagesAll();
            String newValue = all ? "onlyop" : "all";
            NetworkHandler.CHANNEL.sendToServer(new FunctionActionPacket(key, newValue));
            return;
        } else {
            boolean current;
            switch (key) {
                case "synthesis":   current = ClientFunctionState.isSynthesis(); break;
                case "playercard":  current = ClientFunctionState.isPlayercard(); break;
                case "pvp":         current = ClientFunctionState.isPvp(); break;
                case "invsee":      current = ClientFunctionState.isInvsee(); break;
                case "limit":       current = ClientFunctionState.isLimit(); break;
                // An unknown key sends nothing.
                default: return;
            }
            // Boolean switches send the inverse as "true" or "false".
            value = String.valueOf(!current);
        }
        NetworkHandler.CHANNEL.sendToServer(new FunctionActionPacket(key, value));
    }

    @Override
    public void m_86600_() {
        // lastStateHash starts at 0, so the first tick calls m_232761_ only if some switch is
        // already on or the camera mode is nonzero.
        int h = stateHash();
        if (h != lastStateHash) { lastStateHash = h; this.m_232761_(); }
    }

    /**
     * Packs all seven values into separate bits: the four booleans use 1, 2, 4 and 8, camera modes
     * 0 to 3 shifted by 4 give 0, 16, 32 or 48, and the last two use 128 and 256. Example: PVP on,
     * camera mode 2 and limit on give 1 | 32 | 256 = 289.
     */
    private int stateHash() {
        return (ClientFunctionState.isPvp() ? 1 : 0)
                | (ClientFunctionState.isInvsee() ? 2 : 0)
                | (ClientFunctionState.isSynthesis() ? 4 : 0)
                | (ClientFunctionState.isPlayercard() ? 8 : 0)
                | (ClientFunctionState.getCameraMode() << 4)
                | (ClientFunctionState.isDeathMessagesAll() ? 128 : 0)
                | (ClientFunctionState.isLimit() ? 256 : 0);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!embedded) this.m_280273_(g);
        com.bravirix.panel.client.PanelTheme.header(g, f_96547_, f_96543_,
                this.f_96539_.getString(), "点击右侧按钮切换功能状态");

        // Render rows: key label + description text. The current value is
        // rendered by the button widget itself (same currentLabel() logic),
        // so it is not drawn here.
        String[][] rows = {
                {"合成开关", "禁用 / 恢复所有合成配方"},
                {"玩家卡片", "Tab 顶部玩家卡片栏"},
                {"友伤 PVP", "玩家之间的伤害"},
                {"背包偷取", "蹲下右键玩家打开其背包"},
                {"视角锁定", "强制全体玩家视角（点击循环）"},
                {"死亡提示", "全员可见 / 仅管理员（OP）可见"},
                {"死亡旁观", "死亡后变为旁观模式"},
        };
        for (int i = 0; i < rows.length; i++) {
            int y = FIRST_Y + i * ROW_H;
            // Odd rows get a faint stripe that stops 108 px short of the right edge, leaving the
            // button column clear.
            if ((i % 2) == 1) g.m_280509_(14, y, this.f_96543_ - 108, y + ROW_H, 0x14FFFFFF);
            // Key label (main line)
            g.m_280056_(f_96547_, rows[i][0], 18, y + 2, 0xFFF0DCE3, false);
            // Description (sub line)
            g.m_280056_(f_96547_, rows[i][1], 18, y + 12, 0xFFA88492, false);
        }

        // Called last so the buttons draw over the row text and stripes.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }
}
