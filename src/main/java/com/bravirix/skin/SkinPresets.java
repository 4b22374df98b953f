package com.bravirix.skin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

// 皮肤预设：由服主填写 config/bravirix-skin-presets.json，/skin 打开面板时读取并发给客户端。
public final class SkinPresets {

    private static final String FILE_NAME = "bravirix-skin-presets.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** 一个预设按钮：显示名、发给服务端的来源（皮肤 URL 或正版 ID）、体型。 */
    public static final class Preset {
        public String name;
        public String source;
        /** {@code default} / {@code slim} */
        public String model = "default";

        public Preset() {}

        public Preset(String name, String source, String model) {
            this.name = name;
            this.source = source;
            this.model = model;
        }
    }

    private List<Preset> presets = new ArrayList<>();

    public SkinPresets() {}

    /**
     * 读取预设文件；文件不存在时写出一份空列表供服主填写。
     * Read on every call, so edits to the file apply at the next /skin without a restart.
     */
    public static List<Preset> load() {
        List<Preset> result = new ArrayList<>();
        try {
            Path file = file();
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(new SkinPresets()));
                return result;
            }
            SkinPresets parsed = GSON.fromJson(Files.readString(file), SkinPresets.class);
            if (parsed == null || parsed.presets == null) return result;
            for (Preset p : parsed.presets) {
                // Entries without a label or a source cannot make a usable button and are skipped;
                // a missing model means the default (Steve) arms.
                if (p == null || p.name == null || p.name.isBlank() || p.name.length() > 128
                        || p.source == null || p.source.isBlank() || p.source.trim().length() > 1024) continue;
                result.add(new Preset(p.name, p.source.trim(), "slim".equals(p.model) ? "slim" : "default"));
            }
        } catch (Throwable e) {
            // 预设文件读取失败时面板只是没有预设按钮
            System.out.println("[Skin] 皮肤预设读取失败：" + e);
        }
        return result;
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }
}
