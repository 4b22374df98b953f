/*
 * Shows the operating system's file dialog on a background daemon thread and reports the chosen
 * file or an error message through a Callback. pick checks for a headless environment first. It
 * then builds an off-screen owner Frame, an optional extension filter and a load-mode FileDialog.
 * The thread blocks until the dialog closes, and both windows are disposed. Callbacks run on that
 * background thread, except the headless error, which runs on the caller's thread.
 */
package com.bravirix.client;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 调用操作系统原生的文件选择框。
 *
 * 之所以放在独立线程：FileDialog 是模态阻塞的（show 在它关闭前不返回）。
 * 如果直接在 Minecraft 主线程（渲染/轮询事件的同一条线程）上弹窗，
 * 整个游戏会随之冻结直到用户选完文件；放到新线程里，主线程继续渲染，游戏不卡死。
 *
 * 选择结果不在当前线程回调，由调用方在合适的线程（如 Minecraft.execute）处理。
 */
public final class NativeFileChooser {

    /** 选择完成或失败后的回调，最多触发一次；取消时不触发。 */
    public interface Callback {
        void onPicked(File file);   // 用户选定了文件
        void onError(String msg);   // 系统文件框不可用（headless / AWT 异常）
    }

    static {
        // 强制关闭 AWT headless 标志——headless 模式下系统文件框无法弹出。
        System.setProperty("java.awt.headless", "false");
    }

    private NativeFileChooser() {}

    /** 是否能调出原生文件选择框（非 headless 环境）。 */
    public static boolean isAvailable() {
        return !GraphicsEnvironment.isHeadless();
    }

    /**
     * 在后台线程弹出原生文件选择框。
     *
     * @param title 选择框标题
     * @param exts  允许的扩展名（如 ".png"），用于 FilenameFilter；空集表示不过滤
     * @param cb    选择完成后的回调
     */
    public static void pick(String title, Set<String> exts, Callback cb) {
        // This check runs on the calling thread, so in a headless environment onError fires before
        // pick returns and no thread is started.
        if (!isAvailable()) {
            cb.onError("系统图形环境不可用，无法弹出文件选择框——请在下方输入框手动填入文件完整路径");
            return;
        }
        Thread t = new Thread(() -> {
            Frame owner = null;
            try {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                // 触发一次 AWT 事件队列初始化，确保 Toolkit 就绪；
                // 这一步失败说明 AWT 本身就不可用
                toolkit.getSystemEventQueue();

                // The dialog needs a Frame owner, so a 1 by 1 undecorated frame is placed far off
                // screen to act as one.
                owner = new Frame();
                owner.setUndecorated(true);
                owner.setSize(1, 1);
                owner.setLocation(-32000, -32000); // 移出可见区

                FileDialog fd = new FileDialog(owner, title, FileDialog.LOAD);
                // FilenameFilter（预过滤）——只有显式扩展名时才装载筛选（系统版本相关）
                List<String> extList = new ArrayList<>(new HashSet<>(exts));
                // extList is a deduplicated copy, so later changes to exts do not affect the
                // filter. Only the file name is lowercased. For example, "Photo.PNG" matches
                // ".png", but an entry ".PNG" would match no name.
                if (!extList.isEmpty()) {
                    fd.setFilenameFilter((dir, name) -> {
                        String n = name.toLowerCase();
                        for (String e : extList) if (n.endsWith(e)) return true;
                        return false;
                    });
                }
                fd.setVisible(true); // 模态阻塞，本线程停在这里直到用户选完或取消
                String file = fd.getFile();
                String dir = fd.getDirectory();
                fd.dispose();

                // A cancelled dialog returns null from getFile.
                if (file == null || dir == null) return; // 取消——不触发任何回调
                // This runs on the NativeFileChooser thread, not the game thread.
                cb.onPicked(new File(dir, file));
            } catch (Throwable e) {
                // 不抛出异常，改为显示错误提示
                cb.onError("文件选择框无法打开：" + e.getMessage() + "——请在下方输入框手动填入文件完整路径");
            } finally {
                // 释放 owner Frame
                if (owner != null) {
                    // Failures while disposing the owner are swallowed so they cannot replace the
                    // outcome already reported.
                    try { owner.dispose(); } catch (Exception ignored) {}
                }
            }
        }, "NativeFileChooser");
        // As a daemon, a dialog that is still open does not keep the JVM running at exit.
        t.setDaemon(true);
        t.start();
    }
}
