/*
 * Lets the user load a .ttf or .otf font, either picked through NativeFileChooser or typed as a
 * path, and also restore the default. Both routes meet in apply, which checks that the file
 * exists, its extension, that it is not empty and its size before passing the bytes to
 * CustomFontManager.loadFont. The shared status field holds the latest message, and while it is
 * empty the render pass builds a line from activeFontName or CustomFontManager.statusLine. After a
 * successful load or reset the screen writes mc.f_91062_ into its f_96547_ field by reflection and
 * then calls m_91152_(null), while the back button and m_7379_ hand the stored parent to m_91152_
 * instead.
 */
package com.bravirix.client;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * 自定义字体 GUI。
 * <p>
 * 可通过原生文件选择器选择字体文件，或在输入框中粘贴字体文件路径。
 */
public class CustomFontScreen extends Screen {

    private final Screen parent;
    /**
     * 32 × 1024 × 1024 = 33,554,432 bytes, and the check allows a file of exactly this size.
     */
    private static final int MAX_BYTES = 32 * 1024 * 1024; // 32MB
    /**
     * Only the chooser receives this set, and apply tests the two suffixes with its own literals,
     * so editing the set does not change what apply accepts.
     */
    private static final Set<String> FONT_EXTS = Set.of(".ttf", ".otf");

    private EditBox pathBox;
    /**
     * An empty string means "no message", and buildStatusLine then falls back to the current-font
     * line.
     */
    private String status = "";
    private String activeFontName = "";

    public CustomFontScreen(Screen parent) {
        super(Component.m_237113_("自定义字体"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Every widget is placed relative to this centre, so a 220-wide button at cx - 110 sits
        // centred.
        int cx = this.f_96543_ / 2;

        // 主入口：原生文件选择器
        this.m_142416_(Button.m_253074_(Component.m_237113_("选择字体文件..."),
                        b -> chooseFile())
                .m_252987_(cx - 110, 85, 220, 20).m_253136_());

        // 辅助：粘贴路径输入
        this.pathBox = new EditBox(this.f_96547_, cx - 130, 112, 260, 18,
                Component.m_237113_("粘贴字体路径"));
        // The box takes up to 1024 characters, and the filter on the next line accepts any text.
        this.pathBox.m_94199_(1024);
        this.pathBox.m_94153_(s -> true);
        this.pathBox.m_257771_(Component.m_237113_("C:\\Windows\\Fonts\\msyh.ttf"));
        this.m_142416_(this.pathBox);
        this.m_142416_(Button.m_253074_(Component.m_237113_("应用字体"),
                        b -> applyPath())
                .m_252987_(cx - 110, 135, 220, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("恢复默认字体"),
                        b -> reset())
                .m_252987_(cx - 110, 160, 220, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"),
                        b -> this.m_7379_())
                .m_252987_(cx - 60, 208, 120, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        int cx = this.f_96543_ / 2;
        g.m_280653_(this.f_96547_, this.f_96539_, cx, 30, 0xFFFFFF);
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§c警告：自定义字体需支持当前游戏语言"), cx, 52, 0xFFFFFF);
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§c（如简体中文），否则该语言文字可能无法显示！"), cx, 64, 0xFFFFFF);
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§7支持 .ttf / .otf，大小上限 32MB（非资源包模式）"), cx, 76, 0xFFFFFF);
        // The status line at y 188 sits between the reset button, which ends at y 180, and the
        // diagnostic line at y 200.
        g.m_280653_(this.f_96547_, Component.m_237113_(buildStatusLine()), cx, 188, 0xFFFFFF);
        // 诊断行（灰色）
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§7" + CustomFontManager.debugInfo()), cx, 200, 0x888888);
    }

    private String buildStatusLine() {
        // Any non-empty status wins, and no code here sets it back to "", so once a message
        // appears the current-font line is not shown again while this screen instance lives.
        if (!status.isEmpty()) return status;
        return activeFontName.isEmpty()
                ? "§a当前：" + CustomFontManager.statusLine()
                : "§a当前字体：" + activeFontName;
    }

    // ---------- 操作 ----------

    private void chooseFile() {
        NativeFileChooser.pick("选择字体文件", FONT_EXTS, new NativeFileChooser.Callback() {
            @Override
            public void onPicked(File file) {
                // A picked file is passed to Minecraft's execute rather than applied directly
                // inside the callback.
                Minecraft.m_91087_().execute(() -> apply(file));
            }
            @Override
            public void onError(String message) {
                // Errors skip the execute hop and set the status straight from the callback.
                setStatus(message);
            }
        });
    }

    private void applyPath() {
        if (pathBox == null) return;
        // Trimming strips spaces around a pasted path but not quotes, so a path pasted as
        // "C:\a.ttf" in quotes fails the isFile check in apply.
        String text = pathBox.m_94155_().trim();
        if (text.isEmpty()) {
            setStatus("§c请先选择文件，或在上方输入框粘贴字体文件的完整路径");
            return;
        }
        apply(new File(text));
    }

    private void apply(File file) {
        // isFile is false for directories as well as missing paths, and both are reported as a
        // file that does not exist.
        if (!file.isFile()) {
            setStatus("§c文件不存在：" + file.getPath());
            return;
        }
        // Lower-casing the name lets "Font.TTF" pass the suffix test.
        String lower = file.getName().toLowerCase();
        if (!lower.endsWith(".ttf") && !lower.endsWith(".otf")) {
            setStatus("§c仅支持 .ttf / .otf 字体文件");
            return;
        }
        byte[] bytes;
        try {
            // The whole file is read before the size check, so an oversized file is loaded into
            // memory in full and only then rejected.
            bytes = Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            setStatus("§c读取文件失败：" + e.getMessage());
            return;
        }
        if (bytes.length == 0) {
            setStatus("§c文件为空");
            return;
        }
        if (bytes.length > MAX_BYTES) {
            setStatus("§c文件过大（上限 32MB）");
            return;
        }
        CustomFontManager.Result r = CustomFontManager.loadFont(bytes);
        if (r.success) {
            activeFontName = file.getName();
            setStatus("§a已应用，正在返回主菜单以显示新字体...");
            // 立刻把当前 Screen.font 换成 Minecraft 当前字体，并关闭界面
            Minecraft mc = Minecraft.m_91087_();
            // The field is replaced before m_91152_(null) is called, and the name and status are
            // already set by then.
            applyFontToThisScreen(mc.f_91062_);
            mc.m_91152_(null);
        } else {
            setStatus("§c应用失败：" + r.message);
        }
    }

    /** 反射把 Screen.font 替换成 newFont。 */
    private void applyFontToThisScreen(Font newFont) {
        try {
            // The field is looked up by the name "f_96547_". Any failure is swallowed, and the screen
            // keeps its old font with no message.
            Field f = Screen.class.getDeclaredField("f_96547_");
            f.setAccessible(true);
            f.set(this, newFont);
        } catch (Exception ignored) {
        }
    }

    private void reset() {
        // The success path matches apply's, except that the status is set after the field swap.
        CustomFontManager.Result r = CustomFontManager.resetFont();
        if (r.success) {
            activeFontName = "";
            Minecraft mc = Minecraft.m_91087_();
            applyFontToThisScreen(mc.f_91062_);
            setStatus("§a已恢复默认字体，正在返回主菜单...");
            mc.m_91152_(null);
        } else {
            setStatus("§c恢复失败：" + r.message);
        }
    }

    private void setStatus(String msg) {
        // A null message turns into "", which makes buildStatusLine show the current-font line.
        this.status = msg == null ? "" : msg;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // While the box reports m_93696_ true, its answer is returned as is and super is never
        // asked, even when the box returns false.
        if (pathBox != null && pathBox.m_93696_()) return pathBox.m_5534_(codePoint, modifiers);
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Esc 交给界面处理以便关闭
        if (pathBox != null && pathBox.m_93696_() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            return pathBox.m_7933_(keyCode, scanCode, modifiers);
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // The back button calls this method as well, so both return to the screen passed to the
        // constructor.
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
