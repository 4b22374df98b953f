/*
 * Adds one display handler to the mcef browser client, so page console messages at info level or
 * above reach the game log with their source and line.
 */
package com.bravirix.html;

import com.cinemamod.mcef.MCEF;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HtmlJsConsole {
    private static final Logger LOGGER = LoggerFactory.getLogger("HtmlJsConsole");
    /**
     * This flag is read and written only inside the synchronized method, and it is set only after
     * a successful add, so a failed attempt is retried on the next call.
     */
    private static boolean registered = false;

    private HtmlJsConsole() {}

    /** 注册一次 CEF display handler，把 info 及以上级别的 JS 控制台消息转发到游戏日志 */
    public static synchronized void ensureRegistered() {
        if (registered) return;
        // Throwable is caught so that a missing or failing browser client only logs a warning
        // instead of breaking the caller.
        try {
            MCEF.getClient().addDisplayHandler(
                new CefDisplayHandlerAdapter() {
                    @Override
                    public boolean onConsoleMessage(CefBrowser browser,
                            CefSettings.LogSeverity level, String message,
                            String source, int line) {
                        // 仅记录 info 及以上级别
                        if (level.ordinal() >= CefSettings.LogSeverity.LOGSEVERITY_INFO.ordinal()) {
                            LOGGER.info("[CEF JS][{}] {}  ({}:{})",
                                level, message, source, line);
                        }
                        return false; // 不消耗，继续默认处理
                    }
                });
            registered = true;
        } catch (Throwable t) {
            LOGGER.warn("注册 CEF 控制台日志处理器失败：{}", t.toString());
        }
    }
}
