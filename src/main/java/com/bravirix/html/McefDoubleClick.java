/*
 * Decides for each mouse press whether to send the browser an ordinary press or one synthetic
 * double-click event. press compares the new press with the last one this instance stored.
 * sendDblPress reports whether the reflective send went through, and press falls back to a plain
 * press when it did not. The reflected method and its failure flag are static and shared by every
 * instance; the last-press fields belong to each instance.
 */
package com.bravirix.html;

import com.cinemamod.mcef.MCEFBrowser;

import java.lang.reflect.Method;

import org.cef.event.CefMouseEvent;

/**
 * 补发 CEF 双击：在时间+距离阈值内的第二次按下，通过反射调用 CefBrowser_N.sendMouseEvent
 * 以 clickCount=2 发送；反射不可用时退回普通按下。
 */
public final class McefDoubleClick {

    private static final long DBL_TIME_MS = 400L;
    private static final int DBL_DIST_PX = 12;
    private static final Method SEND_MOUSE_EVENT;
    /**
     * Once any invoke throws, this shared flag stops every instance from trying the reflective
     * path again.
     */
    private static boolean reflectFailed = false;

    static {
        Method m = null;
        try {
            Class<?> cn = Class.forName("org.cef.browser.CefBrowser_N");
            m = cn.getDeclaredMethod("sendMouseEvent", CefMouseEvent.class);
            m.setAccessible(true);
        } catch (Throwable t) {
            m = null;
        }
        SEND_MOUSE_EVENT = m;
    }

    private long lastPressMs;
    private int lastX;
    private int lastY;
    /**
     * -1 matches no real button, so the first press, or the press after a double, is never a
     * double.
     */
    private int lastButton = -1;

    public void press(MCEFBrowser browser, int x, int y, int glfwButton) {
        long now = System.currentTimeMillis();
        // Example: a press at (100,50) at t=0, then the same button at (108,55) at t=300:
        // 300<=400, |8|<=12 and |5|<=12, so it is a double.
        boolean dbl = glfwButton == lastButton && now - lastPressMs <= DBL_TIME_MS
                && Math.abs(x - lastX) <= DBL_DIST_PX && Math.abs(y - lastY) <= DBL_DIST_PX;
        if (dbl && sendDblPress(browser, x, y, glfwButton)) {
            // Resetting here makes a third quick press count as a new single press, not another
            // double.
            lastButton = -1;
            return;
        }
        lastPressMs = now;
        lastX = x;
        lastY = y;
        lastButton = glfwButton;
        browser.sendMousePress(x, y, glfwButton);
    }

    private boolean sendDblPress(MCEFBrowser browser, int x, int y, int glfwButton) {
        if (SEND_MOUSE_EVENT == null || reflectFailed) {
            return false;
        }
        try {
            // GLFW button 1 maps to 2 and 2 maps to 1; anything else maps to 0. Example: button 1
            // gives cefBtn 2 and mask 1<<6 = 64.
            int cefBtn = glfwButton == 1 ? 2 : (glfwButton == 2 ? 1 : 0);
            int mask = cefBtn == 0 ? 1 << 4 : (cefBtn == 1 ? 1 << 5 : 1 << 6);
            CefMouseEvent ev = new CefMouseEvent(1, x, y, 2, cefBtn, mask);
            SEND_MOUSE_EVENT.invoke(browser, ev);
            return true;
        } catch (Throwable t) {
            reflectFailed = true;
            return false;
        }
    }
}
