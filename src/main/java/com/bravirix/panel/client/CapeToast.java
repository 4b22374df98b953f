/*
 * Shows a notice that capes are disabled, with a white line and a grey line of text. It keeps
 * returning SHOW until five seconds have passed since the toast was built, then returns HIDE.
 */
package com.bravirix.panel.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;

public class CapeToast implements Toast {

    private static final long DISPLAY_TIME_MS = 5000;
    /**
     * Set once when the object is created, so the five-second window runs from construction, not
     * from first display; created at t=1000 ms, it returns HIDE from t=6000 ms on.
     */
    private final long startTime = System.currentTimeMillis();

    @Override
    public Visibility m_7172_(GuiGraphics gui, ToastComponent toastComponent, long renderTime) {
        gui.m_280218_(f_94893_, 0, 0, 0, 0, 160, 32);
        Font font = toastComponent.m_94929_().f_91062_;
        gui.m_280488_(font, "披风已禁用", 8, 7, 0xFFFFFFFF);
        gui.m_280488_(font, "该房间已强制关闭披风", 8, 18, 0xFFAAAAAA);
        return System.currentTimeMillis() - startTime >= DISPLAY_TIME_MS ? Visibility.HIDE : Visibility.SHOW;
    }

    @Override
    public Object m_7283_() {
        // Every instance returns the same constant string.
        return "bravirix:cape_disabled";
    }
}
