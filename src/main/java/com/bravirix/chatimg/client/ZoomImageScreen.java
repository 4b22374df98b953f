/*
 * Shows one chat image full-screen over a translucent backdrop and lets the user zoom around the
 * pointer and drag the image. The image is looked up in ChatImageClientState by id on every frame,
 * so it can disappear while the screen is open, and a message is drawn in its place. The state is
 * a scale factor plus an offset that marks the image centre in screen pixels. Setup fits and
 * centres the image, the delta handler rescales it around the pointer, and the press, drag and
 * release handlers move the offset.
 */
package com.bravirix.chatimg.client;

import com.bravirix.chatimg.ImageData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ZoomImageScreen extends Screen {
    private final int imageId;
    /**
     * Screen pixels per image pixel; setup clamps it to 0.25–8, while zooming clamps it to 0.1–16.
     */
    private float scale = 1.0f;
    /**
     * Screen position of the image centre, not of its top-left corner.
     */
    private float offsetX, offsetY;
    private double dragStartX, dragStartY;
    /**
     * Offset at the moment the drag began; each drag event adds the total pointer travel to this.
     */
    private float dragOriginOffX, dragOriginOffY;
    private boolean dragging;

    public ZoomImageScreen(int imageId) {
        super(Component.m_237113_("图片预览"));
        this.imageId = imageId;
    }

    @Override
    public void m_7856_() {
        // Without usable data, scale keeps its earlier value (1.0 at first), but the image is
        // still recentred below.
        ImageData data = ChatImageClientState.get(imageId);
        if (data != null && data.getWidth() > 0 && data.getHeight() > 0) {
            float sw = f_96543_;
            float sh = f_96544_;
            // Largest scale at which both sides fit: a 1920x1080 image on a 480x270 screen gives
            // min(0.25, 0.25) = 0.25.
            float fit = Math.min(sw / data.getWidth(), sh / data.getHeight());
            scale = Mth.m_14036_(fit, 0.25f, 8.0f);
        }
        offsetX = sw() / 2.0f;
        offsetY = sh() / 2.0f;
    }

    private float sw() { return f_96543_; }
    private float sh() { return f_96544_; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xAA000000);

        ImageData data = ChatImageClientState.get(imageId);
        ResourceLocation loc = ChatImageClientState.textureLocation(imageId);
        if (data == null || loc == null) {
            String msg = "§c图片不存在或已过期";
            int tw = Minecraft.m_91087_().f_91062_.m_92895_(msg);
            g.m_280056_(Minecraft.m_91087_().f_91062_, msg, f_96543_ / 2 - tw / 2, f_96544_ / 2 - 4, 0xFFFFFFFF, false);
            super.m_88315_(g, mouseX, mouseY, partial);
            return;
        }

        // Texture size may differ from the image size or be unknown; non-positive values fall back
        // to the image's own size.
        int texW = ChatImageClientState.textureWidth(imageId);
        int texH = ChatImageClientState.textureHeight(imageId);
        if (texW <= 0 || texH <= 0) {
            texW = data.getWidth();
            texH = data.getHeight();
        }
        float w = data.getWidth() * scale;
        float h = data.getHeight() * scale;
        // Converts the centre offset into the top-left corner of the scaled image.
        float x = offsetX - w / 2.0f;
        float y = offsetY - h / 2.0f;

        drawImage(g, loc, x, y, w, h, texW, texH);

        g.m_280056_(Minecraft.m_91087_().f_91062_,
                "§7滚轮缩放: " + String.format("%.2f", scale) + "  |  左键拖动  |  ESC 关闭",
                8, f_96544_ - 14, 0xFFFFFFFF, true);
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    private void drawImage(GuiGraphics g, ResourceLocation loc, float x, float y, float w, float h, int texW, int texH) {
        if (w <= 0 || h <= 0 || texW <= 0 || texH <= 0) return;
        // Translate, then scale, so the texture blitted at its native texW x texH lands as a w x h
        // rectangle; the final pop restores the pose for whatever is drawn afterwards.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0.0f);
        g.m_280168_().m_85841_(w / texW, h / texH, 1.0f);
        g.m_280163_(loc, 0, 0, 0.0f, 0.0f, texW, texH, texW, texH);
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (delta != 0) {
            float old = scale;
            // Each event multiplies by 1.15 or 0.87 whatever the size of delta.
            scale = Mth.m_14036_(scale * (delta > 0 ? 1.15f : 0.87f), 0.1f, 16.0f);
            // The ratio uses the clamped value, so at a limit it is 1 and the offset does not
            // move.
            float ratio = scale / old;
            // Keeps the image point under the pointer fixed: with the pointer at 200, the centre
            // at 100 and a ratio of 1.15, the centre becomes 200 - 100 * 1.15 = 85.
            offsetX = (float) (mouseX - (mouseX - offsetX) * ratio);
            offsetY = (float) (mouseY - (mouseY - offsetY) * ratio);
        }
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only this button starts a drag, but every button press is still reported as handled.
        if (button == 0) {
            dragging = true;
            dragStartX = mouseX;
            dragStartY = mouseY;
            dragOriginOffX = offsetX;
            dragOriginOffY = offsetY;
        }
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            dragging = false;
        }
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        if (dragging && button == 0) {
            // Uses the total travel since the press rather than the per-event dx and dy, so
            // rounding errors do not pile up.
            offsetX = dragOriginOffX + (float) (mouseX - dragStartX);
            offsetY = dragOriginOffY + (float) (mouseY - dragStartY);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Either of these two key codes passes null to m_91152_ and is consumed; all other keys go
        // to the superclass.
        if (key == 256 || key == 69) {
            Minecraft.m_91087_().m_91152_(null);
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
