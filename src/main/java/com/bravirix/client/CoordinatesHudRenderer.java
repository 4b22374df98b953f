/*
 * Draws a three-line X/Y/Z readout at the left edge of the HUD after the GUI renders, centred
 * vertically. In "camera" mode it shows the block under the crosshair; otherwise it shows the
 * player's own position to one decimal place. Nothing is drawn without a local player, when the
 * f_92062_ option flag is set, when the overall function or the coordinates toggle is off, or when
 * camera mode has no targeted block.
 */
package com.bravirix.client;

import com.bravirix.panel.client.ClientFunctionState;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public class CoordinatesHudRenderer {

    private static final int LEFT = 4;
    private static final int LINE_H = 10;
    private static final int COLOR = 0xFFFFFFFF;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        if (!ClientFunctionState.isFunctionEnabled()) return;
        if (!ClientFunctionState.isCoordinatesEnabled()) return;

        // Any other mode string, including null, falls back to the player's own coordinates,
        // because equals is called on the literal.
        boolean cameraMode = "camera".equals(ClientFunctionState.getCoordinatesMode());
        String[] lines = cameraMode ? cameraBlockLines(mc) : selfLines(mc);
        if (lines == null) return;

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.f_91062_;
        // For a screen height of 240 and three lines, the first line starts at 120 - 15 = 105.
        int y = g.m_280206_() / 2 - (lines.length * LINE_H) / 2;
        for (String line : lines) {
            g.m_280056_(font, line, LEFT, y, COLOR, true);
            y += LINE_H;
        }
    }

    private static String[] selfLines(Minecraft mc) {
        // Locale.ROOT keeps the decimal separator a dot whatever the user's locale is.
        return new String[]{
                String.format(Locale.ROOT, "X: %.1f", mc.f_91074_.m_20185_()),
                String.format(Locale.ROOT, "Y: %.1f", mc.f_91074_.m_20186_()),
                String.format(Locale.ROOT, "Z: %.1f", mc.f_91074_.m_20189_())
        };
    }

    /**
     * 相机模式：取准星对准的方块坐标（vanilla {@code Minecraft.hitResult}），
     * 无需向服务端请求。没对准方块时返回 null，HUD 不绘制。
     */
    private static String[] cameraBlockLines(Minecraft mc) {
        HitResult hr = mc.f_91077_;
        if (hr == null || hr.m_6662_() != HitResult.Type.BLOCK) return null;
        // The pattern match casts the hit result and also returns null if a BLOCK-typed result is
        // not a BlockHitResult.
        if (!(hr instanceof BlockHitResult bhr)) return null;
        BlockPos pos = bhr.m_82425_();
        return new String[]{
                "X: " + pos.m_123341_(),
                "Y: " + pos.m_123342_(),
                "Z: " + pos.m_123343_()
        };
    }
}
