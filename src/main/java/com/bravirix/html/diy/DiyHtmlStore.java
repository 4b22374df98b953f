/*
 * Copies bundled HTML resources, or writes given HTML text, into a bravirix_diy folder under the
 * directory held by the Minecraft instance, and returns each file's URI string for a browser to
 * load. Every public method goes through dir(), which creates the folder on demand. Each method
 * then writes a fixed or given file name, replacing any earlier copy, so repeated calls never pile
 * up files.
 */
package com.bravirix.html.diy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.minecraft.client.Minecraft;

/**
 * DIY 界面用到的本地文件都写到 gameDir/bravirix_diy/，并以 file:// URL 交给浏览器：
 * <ul>
 *   <li>diy_editor.html — 从模组资源拷贝的编辑器壳页面（固定名）</li>
 *   <li>world_loading.html — 从模组资源拷贝的等待场景加载界面（固定名）</li>

 * </ul>
 * 这里只保留无状态的静态工具方法。
 */
public final class DiyHtmlStore {
    private DiyHtmlStore() {}

    /**
     * Called before every write, so the folder is recreated even if it was removed while the game
     * runs. mkdirs' result is ignored because it is also false when the folder already exists.
     */
    private static File dir() {
        File d = new File(Minecraft.m_91087_().f_91069_, "bravirix_diy");
        d.mkdirs();
        return d;
    }

    /** 把 html 写到 bravirix_diy/<fileName>（覆盖式、不堆积），返回 file:// URL */
    public static String writeHtml(String fileName, String html) throws IOException {
        File f = new File(dir(), fileName);
        Files.write(f.toPath(), html.getBytes(StandardCharsets.UTF_8));
        return fileUrl(f);
    }

    /** 编辑器壳文件，从模组资源拷贝，返回 file:// URL */
    public static String editorFileUrl() throws IOException {
        return extract("/bravirix/html/editor.html", "diy_editor.html");
    }

    /** 等待场景加载界面，从模组资源拷贝，返回 file:// URL */
    public static String worldLoadingFileUrl() throws IOException {
        return extract("/bravirix/html/world_loading.html", "world_loading.html");
    }

    private static String extract(String resource, String fileName) throws IOException {
        try (InputStream in = DiyHtmlStore.class.getResourceAsStream(resource)) {
            // getResourceAsStream gives null when the resource is absent from the class path.
            // Turning that into an IOException lets callers such as HtmlEditorScreen fall back.
            if (in == null) throw new IOException("资源 " + resource + " 缺失");
            File f = new File(dir(), fileName);
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return fileUrl(f);
        }
    }

    private static String fileUrl(File f) {
        return f.toURI().toString();
    }
}
