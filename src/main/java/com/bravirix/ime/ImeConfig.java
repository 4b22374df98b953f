package com.bravirix.ime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 输入法设置，持久化到 {@code config/bravirix-ime.json}（缺失时按默认值写出）：
 * <ul>
 *   <li>enabled —— 启用输入法自动切换</li>
 *   <li>autoToggle —— 仅在打开界面时关联输入法，游戏中断开</li>
 *   <li>positionCandidate —— 把系统候选窗移到光标处</li>
 *   <li>overlay —— 组字浮层："off" 不显示，"always" 总是显示，其他值（默认 "fullscreen"）仅全屏时显示</li>
 * </ul>
 */
public final class ImeConfig {

    private static final String FILE_NAME = "bravirix-ime.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static volatile ImeConfig instance;

    private boolean enabled = true;
    private boolean autoToggle = true;
    private boolean positionCandidate = true;
    private String overlay = "fullscreen";

    public static ImeConfig get() {
        ImeConfig local = instance;
        if (local == null) {
            synchronized (ImeConfig.class) {
                local = instance;
                if (local == null) {
                    local = load();
                    instance = local;
                }
            }
        }
        return local;
    }

    private static ImeConfig load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        ImeConfig cfg = null;
        try {
            if (Files.exists(file)) {
                // Keys missing from the file keep their defaults; a malformed file gives the defaults.
                cfg = GSON.fromJson(Files.readString(file), ImeConfig.class);
            }
        } catch (Throwable ignored) {
            // 读取失败则使用默认值
        }
        if (cfg == null) {
            cfg = new ImeConfig();
            try {
                Files.createDirectories(file.getParent());
                if (!Files.exists(file)) Files.writeString(file, GSON.toJson(cfg));
            } catch (Throwable ignored) {
                // 写出失败不影响运行
            }
        }
        if (cfg.overlay == null) cfg.overlay = "fullscreen";
        return cfg;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean autoToggle() {
        return autoToggle;
    }

    public boolean positionCandidate() {
        return positionCandidate;
    }

    public String overlay() {
        return overlay;
    }
}
