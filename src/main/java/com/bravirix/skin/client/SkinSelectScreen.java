/*
 * Client screen where a player picks a skin source and sends it to the server through
 * SkinClientHandler. Preset buttons, a typed name or URL, a native file chooser, a pasted file
 * path and a reset button all send the model that is currently toggled, except the presets, which
 * carry their own. Local files are validated here and their raw bytes are uploaded, with errors
 * shown as chat messages posted onto the client thread.
 */
package com.bravirix.skin.client;

import com.bravirix.client.NativeFileChooser;
import com.bravirix.skin.SkinPresets;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SkinSelectScreen extends Screen {

    /**
     * 256 KiB is 262144 bytes, so a 300 KB file (307200 bytes) is rejected.
     */
    private static final int MAX_UPLOAD_BYTES = 256 * 1024;

    private final List<SkinPresets.Preset> presets;
    private EditBox inputBox;
    private EditBox pathBox;
    /**
     * Either "default" or "slim"; sent with every input, path, file or reset request.
     */
    private String model = "default";

    public SkinSelectScreen(List<SkinPresets.Preset> presets) {
        super(Component.m_237113_("皮肤面板"));
        // A null list becomes empty, and init then lays out no preset buttons.
        this.presets = presets == null ? List.of() : presets;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int presetW = 100;
        int presetGap = 8;
        // Centers the row: three presets give 3*100 + 2*8 = 316, so startX = cx - 158.
        int totalW = presets.size() * presetW + (presets.size() - 1) * presetGap;
        int startX = cx - totalW / 2;

        for (int i = 0; i < presets.size(); i++) {
            SkinPresets.Preset p = presets.get(i);
            int x = startX + i * (presetW + presetGap);
            // Each preset sends its own source and model and ignores the toggle.
            m_142416_(Button.m_253074_(Component.m_237113_(p.name),
                            btn -> SkinClientHandler.sendApply(p.source, p.model))
                    .m_252987_(x, 50, presetW, 20).m_253136_());
        }

        inputBox = new EditBox(this.f_96547_, cx - 110, 85, 220, 18, Component.m_237113_("正版 ID 或 URL"));
        inputBox.m_94199_(512);
        inputBox.m_257771_(Component.m_237113_("输入正版 ID 或皮肤 URL..."));
        m_142416_(inputBox);

        m_142416_(Button.m_253074_(modelLabel(), btn -> toggleModel())
                .m_252987_(cx - 110, 110, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("应用"), btn -> applyInput())
                .m_252987_(cx + 10, 110, 110, 20).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237113_("本地上传 PNG"), btn -> chooseFile())
                .m_252987_(cx - 110, 138, 220, 20).m_253136_());

        pathBox = new EditBox(this.f_96547_, cx - 110, 162, 130, 18, Component.m_237113_("皮肤 PNG 完整路径"));
        pathBox.m_94199_(1024);
        pathBox.m_257771_(Component.m_237113_("或粘贴 PNG 完整路径"));
        m_142416_(pathBox);
        m_142416_(Button.m_253074_(Component.m_237113_("按路径上传"), btn -> uploadByPath())
                .m_252987_(cx + 24, 162, 86, 18).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237113_("恢复原版皮肤"),
                        btn -> SkinClientHandler.sendApply("reset", model))
                .m_252987_(cx - 110, 186, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("关闭"), btn -> this.m_7379_())
                .m_252987_(cx + 10, 186, 100, 20).m_253136_());
    }

    private Component modelLabel() {
        return Component.m_237113_("slim".equals(model) ? "细臂 (Alex)" : "粗臂 (Steve)");
    }

    private void toggleModel() {
        model = "slim".equals(model) ? "default" : "slim";
        String input = inputBox.m_94155_();
        String path = pathBox.m_94155_();
        // Rebuild so the model button shows the new label
        this.m_232761_();
        inputBox.m_94144_(input);
        pathBox.m_94144_(path);
    }

    private void applyInput() {
        if (inputBox == null) return;
        // Trimmed so that input made only of whitespace counts as empty.
        String value = inputBox.m_94155_().trim();
        if (value.isEmpty()) {
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_213846_(
                        Component.m_237113_("§c请输入正版 ID 或皮肤 URL"));
            }
            return;
        }
        SkinClientHandler.sendApply(value, model);
        // The screen closes as soon as the request is sent, without waiting for the server's
        // reply.
        this.m_7379_();
    }

    private void chooseFile() {
        NativeFileChooser.pick(
                "选择皮肤 PNG 文件",
                Set.of(".png"),
                new NativeFileChooser.Callback() {
                    @Override
                    public void onPicked(File f) {
                        // The chooser may call back off the client thread
                        Minecraft.m_91087_().execute(() -> applyFile(f));
                    }

                    @Override
                    public void onError(String message) {
                        // notifyPlayer already posts to the client thread, so this callback needs
                        // no extra hop.
                        notifyPlayer(message);
                    }
                });
    }

    private void uploadByPath() {
        if (pathBox == null) return;
        String text = pathBox.m_94155_().trim();
        if (text.isEmpty()) {
            notifyPlayer("§c请先粘贴皮肤 PNG 文件的完整路径");
            return;
        }
        // The text is used as a path without further checks; a relative path resolves against the
        // process working directory.
        applyFile(new File(text));
    }

    private void applyFile(File f) {
        // Existence and extension are checked before any read, so missing or non-PNG paths never
        // touch the disk contents.
        if (!f.isFile()) {
            notifyPlayer("§c文件不存在：" + f.getPath());
            return;
        }
        // Lower-cased so ".PNG" also passes; the bytes themselves are never checked to be a PNG.
        if (!f.getName().toLowerCase().endsWith(".png")) {
            notifyPlayer("§c仅支持 PNG 格式的皮肤文件");
            return;
        }
        try {
            // The whole file is read before the size check, so an oversized file is loaded and
            // then refused.
            byte[] bytes = Files.readAllBytes(f.toPath());
            if (bytes.length == 0) {
                notifyPlayer("§c文件为空");
                return;
            }
            if (bytes.length > MAX_UPLOAD_BYTES) {
                notifyPlayer("§c文件过大（上限 256KB）");
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            SkinClientHandler.sendUpload(model, bytes);
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_213846_(
                        Component.m_237113_("§a已上传本机皮肤，正在应用..."));
            }
            this.m_7379_();
        } catch (Exception e) {
            notifyPlayer("§c读取文件失败：" + e.getMessage());
        }
    }

    /**
     * Posting through execute lets callers on any thread use this, and the message is dropped if
     * no player is present.
     */
    private static void notifyPlayer(String msg) {
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_213846_(Component.m_237113_(msg));
            }
        });
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partial) {
        // Background first, then the widgets, with the title drawn last, centered at y 30.
        this.m_280273_(gui);
        super.m_88315_(gui, mouseX, mouseY, partial);
        gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 30, 0xFFFFFF);
    }

    @Override
    public boolean m_7043_() {
        // Returning false means opening this screen does not pause the game.
        return false;
    }
}
