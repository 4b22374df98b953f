/*
 * Replaces the game's default font with one TrueType glyph provider built from caller-supplied
 * bytes, and keeps those bytes on disk so the font can be applied again on a later start. loadFont
 * builds the provider through STB and caches it with the bytes in three volatile static fields. It
 * then writes the file and passes a one-element provider list to the default FontSet, which it
 * finds by reflection. loadPersistedIfAny reads the saved file and repeats the build-and-apply
 * steps, while resetFont clears the fields, deletes the file and asks Minecraft to rebuild its
 * fonts. Fields are found by their declared and generic types, and the config directory by a chain
 * of name, type and property fallbacks. The public operations report outcomes through Result or a
 * boolean rather than by throwing.
 */
package com.bravirix.client;

import com.mojang.blaze3d.font.GlyphProvider;
import com.mojang.blaze3d.font.TrueTypeGlyphProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义字体管理器（非资源包模式）.
 *
 * <p>直接操作 MC 内部 FontSet，通过注入自定义 STB 字体 provider
 * 实现自定义字体渲染；将 FontSet.providers 替换为 1 个 provider，
 * 完全绕过 MC 默认字体渲染。
 *
 * <ul>
 *   <li>Reflectively find {@code Font.fonts} Function（按泛型类型扫描，免硬编码字段名）</li>
 *   <li>{@code Function.apply(DEFAULT)} 取 FontSet</li>
 *   <li>{@code fs.reload(...)} 以仅含自定义 provider 的列表一次性替换全部 providers</li>
 *   <li>字节保存到 {@code config/bravirix/custom_font.ttf} 持久化（由 {@link #loadPersistedIfAny()} 重新应用）</li>
 * </ul>
 */
public final class CustomFontManager {

    /**
     * The saved font lives at root/config/bravirix/custom_font.ttf, with root taken from
     * getMinecraftRootDir; saving, loading, deleting and debugInfo all build the path from these
     * two constants.
     */
    public static final String FONT_FILE_NAME = "custom_font.ttf";
    /** 自定义字体持久化目录 */
    public static final String FONT_DATA_DIR = "bravirix";

    /** 字号 */
    private static final float TTF_SIZE = 10.0f;

    /**
     * log and logError prefix every message with "[Font]".
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("CustomFont");

    /** 当前激活的字节（NIO buffer 由 provider 持有，保留用于 debugInfo / 持久化）*/
    private static volatile byte[] activeFontBytes;
    /** 当前注入的 TrueTypeGlyphProvider */
    private static volatile TrueTypeGlyphProvider activeCustomProvider;
    /** 是否启用了自定义字体 */
    private static volatile boolean customFontEnabled;

    /**
     * Only static members exist, so there is nothing to instantiate.
     */
    private CustomFontManager() {}

    /** 操作结果. */
    public static final class Result {
        public final boolean success;
        public final String message;
        public Result(boolean success, String message) {
            this.success = success;
            // A null message becomes "", so callers can display or concatenate it without a null
            // check.
            this.message = message == null ? "" : message;
        }
        public static Result ok(String msg) { return new Result(true, msg); }
        public static Result fail(String msg) { return new Result(false, msg); }
    }

    // ==================== 核心 API ====================

    /**
     * 一次性入口：构造 provider + 注入 + 保存配置.
     */
    public static Result loadFont(byte[] ttfBytes) {
        // Empty input is rejected before buildProvider allocates any native memory.
        if (ttfBytes == null || ttfBytes.length == 0) {
            return Result.fail("字体字节为空");
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return Result.fail("Minecraft 实例未就绪");

        TrueTypeGlyphProvider provider;
        try {
            // An exception from STB or the provider constructor becomes a failure Result;
            // buildProvider has already released its native buffer and font info before
            // rethrowing.
            provider = buildProvider(ttfBytes);
        } catch (Exception e) {
            logError("构造 TrueTypeGlyphProvider 失败", e);
            return Result.fail("构造字体失败: " + e.getClass().getSimpleName() + " - " + e.getMessage());
        }
        // null is buildProvider's answer when stbtt_InitFont rejects the data, which is a separate
        // case from an exception.
        if (provider == null) {
            return Result.fail("构造字体失败（STB 无法初始化 TTF）");
        }

        // 1) 缓存
        activeFontBytes = ttfBytes.clone();
        // The bytes were cloned on the line above, so later writes by the caller to ttfBytes leave
        // the cached copy unchanged. State is cached before injecting, so a later
        // forceApplyToMinecraft can still use this provider if the FontSet is not reachable yet.
        activeCustomProvider = provider;
        customFontEnabled = true;

        // 2) 持久化（失败不影响当次会话）
        Result saved = saveBytesToConfig(ttfBytes);
        // The failure message from saveBytesToConfig is not passed on; loading continues with the
        // font active for this session only.
        if (!saved.success) {
            // 记录但不阻止注入
            logError("持久化失败（不影响当次会话）", null);
        }

        // 3) 直接应用到 MC
        Result applied = forceApplyToMinecraft(mc);
        // On a failed injection the cached state stays set, so isCustomFontEnabled still returns
        // true while this Result reports failure.
        if (!applied.success) return applied;

        log("字体已加载并注入（非资源包模式）");
        return Result.ok("字体已加载 (非资源包模式，立即生效)");
    }

    /**
     * 重新把当前激活的 provider 注入到 MC 内部 FontSet.
     */
    public static Result forceApplyToMinecraft(Minecraft mc) {
        // The volatile field is read once, so the null check and the injection see the same
        // provider even if resetFont clears the field meanwhile.
        TrueTypeGlyphProvider provider = activeCustomProvider;
        if (provider == null) {
            return Result.fail("无激活的自定义字体 provider");
        }
        FontSet defaultSet = getDefaultFontSet(mc);
        if (defaultSet == null) {
            return Result.fail("无法获取默认 FontSet（请尝试从主菜单重新进入界面）");
        }
        // If the provider is already in the set's list, this returns ok without reloading.
        return applyToFontSet(defaultSet, provider);
    }

    /**
     * 恢复默认字体：清状态 + 删持久化 TTF + reloadResourcePacks.
     */
    public static Result resetFont() {
        try {
            // State is cleared first, so even if deleting the file or the call below fails, the
            // manager already reports the default font.
            activeFontBytes = null;
            activeCustomProvider = null;
            customFontEnabled = false;

            // 删除持久化文件
            deleteFromConfig();

            // 触发资源重载 → MC 自动用原版 provider 重建 FontSet
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null) {
                // Skipped when there is no Minecraft instance; then only the fields and the saved
                // file are cleared.
                mc.m_91391_();
            }
            log("已恢复默认字体（已触发资源重载以重建原版字体）");
            return Result.ok("已恢复默认字体");
        } catch (Exception e) {
            logError("恢复默认字体失败", e);
            return Result.fail(e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * 启动钩子：从持久化文件读取并应用（如存在）.
     *
     * @return true 表示已读取持久化字体；false 表示已启用、无文件或失败
     */
    public static boolean loadPersistedIfAny() {
        // An active font blocks loading from disk, so a font set earlier in the session is not
        // overwritten by the file.
        if (customFontEnabled) return false;
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null) return false;
            Path configDir = getConfigDir(mc);
            if (configDir == null) {
                logError("无法定位 config 目录，跳过持久化加载", null);
                return false;
            }
            Path path = configDir.resolve(FONT_DATA_DIR).resolve(FONT_FILE_NAME);
            // A missing or empty file returns false and leaves all state untouched.
            if (!Files.exists(path)) return false;
            byte[] bytes = Files.readAllBytes(path);
            if (bytes.length == 0) return false;

            // From here on the method returns true even if the provider cannot be built or
            // applied, because the bytes are already cached and the flag is set.
            activeFontBytes = bytes.clone();
            customFontEnabled = true;

            // 直接尝试立即应用
            try {
                // When STB rejects the bytes, provider is null and control falls through to the
                // final log with activeCustomProvider left null.
                TrueTypeGlyphProvider provider = buildProvider(bytes);
                if (provider != null) {
                    activeCustomProvider = provider;
                    FontSet fs = getDefaultFontSet(mc);
                    if (fs != null) {
                        applyToFontSet(fs, provider);
                        log("从持久化注入成功 (" + bytes.length + " bytes)");
                        return true;
                    }
                    // FontSet 尚未就绪（早期启动），provider 已构造并缓存
                    log("FontSet 尚未就绪，跳过注入（下次 reload 会重试）");
                    // The provider is cached, so a later forceApplyToMinecraft can inject it once
                    // the FontSet exists.
                    return true;
                }
            } catch (Exception e) {
                logError("持久化字体注入失败", e);
            }
            log("从配置加载持久化字体 (" + bytes.length + " bytes)");
            return true;
        } catch (Exception e) {
            logError("加载持久化字体失败", e);
            return false;
        }
    }

    public static boolean isCustomFontEnabled() { return customFontEnabled; }
    public static TrueTypeGlyphProvider getActiveCustomProvider() { return activeCustomProvider; }
    /**
     * The cached array itself is returned, not a fresh copy.
     */
    public static byte[] getActiveFontBytes() { return activeFontBytes; }

    /** 简短状态信息. */
    public static String statusLine() {
        if (!customFontEnabled) return "默认字体";
        // Integer division truncates: a 1,500-byte font shows as 1 KB, and anything under 1,024
        // bytes shows as 0 KB.
        int sizeKb = activeFontBytes == null ? 0 : activeFontBytes.length / 1024;
        return "自定义字体已启用 (" + sizeKb + " KB, 非资源包模式)";
    }

    /** 调试信息：dump 关键内部状态. */
    public static String debugInfo() {
        // Each section has its own try block, so a failing config lookup still lets the FontSet
        // part be reported. After a successful load the output ends with "fontSet=OK providers=1".
        StringBuilder sb = new StringBuilder();
        sb.append(customFontEnabled ? "启用中 " : "未启用 ");
        if (activeFontBytes != null) sb.append("| ttf=").append(activeFontBytes.length).append("B ");
        sb.append("| provider=").append(activeCustomProvider != null ? "OK" : "null");
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null) {
                Path configDir = getConfigDir(mc);
                if (configDir != null) {
                    Path path = configDir.resolve(FONT_DATA_DIR).resolve(FONT_FILE_NAME);
                    sb.append(" | config=").append(Files.exists(path) ? "已保存" : "无文件");
                }
            }
        } catch (Exception e) { sb.append(" | config查询失败:").append(e.getMessage()); }
        try {
            Minecraft mc = Minecraft.m_91087_();
            FontSet fs = mc != null ? getDefaultFontSet(mc) : null;
            List<GlyphProvider> providers = fs != null ? readProviders(fs) : null;
            sb.append(" | fontSet=").append(fs == null ? "null" : "OK");
            // -1 means the FontSet or its provider list could not be read, unlike an empty list,
            // which gives 0.
            sb.append(" providers=").append(providers == null ? -1 : providers.size());
        } catch (Exception e) { sb.append(" | 查询 FontSet 失败:").append(e.getMessage()); }
        return sb.toString();
    }

    // ==================== 反射辅助 ====================

    /**
     * 反射取 Minecraft 默认 FontSet.
     *
     * <p>通过按 {@code Field.getType() == Function.class} 扫描 Font 类全部字段，
     * 选第一个含 {@code [ResourceLocation, FontSet]} 泛型的 Function 字段应用，
     * 免去跨 MC 版本字段名变化的硬编码。
     */
    public static FontSet getDefaultFontSet(Minecraft mc) {
        try {
            // This value is the object whose fields findFontsFunction scans; null means it is not
            // yet set up, and the method returns null quietly.
            Object fontObj = mc.f_91062_;
            if (fontObj == null) return null;

            Function<ResourceLocation, FontSet> fn = findFontsFunction(fontObj);
            if (fn == null) {
                logError("Font 里找不到 Function<ResourceLocation,FontSet> 字段", null);
                return null;
            }

            // minecraft:default is tried first and minecraft:missing only when that gives null;
            // the failure is logged only when both miss.
            FontSet fs = fn.apply(new ResourceLocation("minecraft", "default"));
            if (fs != null) return fs;

            // 兜底一次 missing
            fs = fn.apply(new ResourceLocation("minecraft", "missing"));
            if (fs != null) return fs;

            logError("Function 应用默认键返回 null（default 和 missing 都 miss）", null);
            return null;
        } catch (Exception e) {
            logError("获取默认 FontSet 失败", e);
            return null;
        }
    }

    /** 按 [ResourceLocation, FontSet] 泛型扫 Font 类字段，返回 Function 实例. */
    @SuppressWarnings("unchecked")
    private static Function<ResourceLocation, FontSet> findFontsFunction(Object fontObj) {
        // The scan walks from the runtime class up through its superclasses, stopping before
        // Object, so fields declared in a parent are found too.
        Class<?> clazz = fontObj.getClass();
        // 先尝试精确匹配：Function<ResourceLocation, FontSet>
        while (clazz != null && clazz != Object.class) {
            for (Field f : clazz.getDeclaredFields()) {
                // Only fields declared exactly as Function qualify; a field typed as a
                // subinterface or an implementing class is skipped.
                if (f.getType() != Function.class) continue;
                try {
                    Type generic = f.getGenericType();
                    if (!(generic instanceof ParameterizedType pt)) continue;
                    Type[] args = pt.getActualTypeArguments();
                    if (args.length != 2) continue;
                    // Type arguments are compared by identity with the Class objects, so a
                    // wildcard or type variable such as Function<?, FontSet> does not match.
                    if (args[0] != ResourceLocation.class || args[1] != FontSet.class) continue;
                    f.setAccessible(true);
                    // The first matching field in declaration order wins; a reflection error on
                    // one field is swallowed and the scan goes on.
                    return (Function<ResourceLocation, FontSet>) f.get(fontObj);
                } catch (Exception ignored) {}
            }
            clazz = clazz.getSuperclass();
        }
        // 第二轮：不强制泛型（raw Function 也能 apply(ResourceLocation)）
        clazz = fontObj.getClass();
        // The second pass takes the first non-null Function field without checking type arguments,
        // so the unchecked cast may return a function with other key or value types.
        while (clazz != null && clazz != Object.class) {
            for (Field f : clazz.getDeclaredFields()) {
                if (f.getType() != Function.class) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(fontObj);
                    // A null field value fails instanceof and is skipped.
                    if (v instanceof Function) return (Function<ResourceLocation, FontSet>) v;
                } catch (Exception ignored) {}
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /** 沿类层级找 Field. */
    private static Field findField(Class<?> clazz, String name) {
        // The first declaration found going upward is returned, so a subclass field hides a
        // same-named parent field; the result is null if no class below Object declares the name.
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    /** 把 provider 重新注入到 FontSet. 直接走 FontSet.reload(仅含 custom 的列表) —— 仅自定义字体. */
    private static Result applyToFontSet(FontSet fs, TrueTypeGlyphProvider custom) {
        if (fs == null || custom == null) return Result.fail("FontSet 或 provider 为空");

        // reload 会关闭当前 provider；若自定义 provider 已在其中，则无需再注入
        List<GlyphProvider> current = readProviders(fs);
        // A null list, when readProviders cannot find the field, skips this check and goes
        // straight to the reload.
        if (current != null && current.contains(custom)) {
            return Result.ok("自定义 provider 已在 FontSet 中");
        }

        // 只用自定义 TTF，完全丢弃原版 provider
        List<GlyphProvider> fresh = new ArrayList<>();
        // The new list holds exactly one provider; the set's earlier providers are not carried
        // over.
        fresh.add(custom);

        // 经 FontSet.reload 一次性替换
        try {
            // Any exception here comes back as a failure Result naming the exception class and
            // message.
            fs.m_95071_(fresh);
        } catch (Exception e) {
            logError("FontSet.reload() 失败", e);
            return Result.fail("reload 失败: " + e.getClass().getSimpleName() + " - " + e.getMessage());
        }
        log("FontSet.reload 完成 (providers=1, 仅自定义 TTF)");
        return Result.ok("已注入到 FontSet (reload 完成)");
    }

    /** 扫 FontSet 类的 List<GlyphProvider> 字段拿实例引用 */
    @SuppressWarnings("unchecked")
    public static List<GlyphProvider> readProviders(FontSet fs) {
        // This is the same upward scan as findFontsFunction, but for fields declared as List with
        // the single type argument GlyphProvider; it returns the list object held in that field.
        Class<?> clazz = fs.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field f : clazz.getDeclaredFields()) {
                if (f.getType() != List.class) continue;
                try {
                    Type generic = f.getGenericType();
                    if (!(generic instanceof ParameterizedType pt)) continue;
                    Type[] args = pt.getActualTypeArguments();
                    if (args.length != 1 || args[0] != GlyphProvider.class) continue;
                    f.setAccessible(true);
                    return (List<GlyphProvider>) f.get(fs);
                } catch (Exception ignored) {}
            }
            clazz = clazz.getSuperclass();
        }
        // Reached only when no class in the hierarchy has a matching field.
        logError("FontSet.providers 字段找不到（类型扫描失败）", null);
        return null;
    }

    /** 构造 TrueTypeGlyphProvider，失败时手动释放 STB 内存避免泄漏. */
    private static TrueTypeGlyphProvider buildProvider(byte[] ttfBytes) {
        // The off-heap buffer is sized exactly to the TTF. After put the position sits at the end,
        // so flip resets it to 0 with the limit at the byte count, letting STB read the whole
        // font.
        ByteBuffer nativeBuf = MemoryUtil.memAlloc(ttfBytes.length);
        nativeBuf.put(ttfBytes).flip();
        STBTTFontinfo info = STBTTFontinfo.malloc();
        try {
            // 1) 验证 TTF 可被 STB 初始化
            boolean ok = STBTruetype.stbtt_InitFont(info, nativeBuf, 0);
            // Offset 0 tells STB the font starts at the first byte of the buffer.
            if (!ok) {
                info.free();
                MemoryUtil.memFree(nativeBuf);
                // Nothing has taken ownership of the two native allocations yet, so both are
                // released before returning null.
                return null;
            }
            // 2) 用同一份 info 构造 provider
            //    偏移 x/y 均为 0；skip=""：不排除任何码位。
            return new TrueTypeGlyphProvider(nativeBuf, info, TTF_SIZE, computeOversample(), 0.0f, 0.0f, "");
        } catch (Throwable t) {
            // 正常路径：provider 持有 (info, buf) 直到 close()；异常路径：手动清理
            info.free();
            MemoryUtil.memFree(nativeBuf);
            // The original throwable is rethrown unchanged; loadFont and loadPersistedIfAny catch
            // only Exception, so an Error still escapes them.
            throw t;
        }
    }

    /**
     * 过采样倍数.
     *
     * <p>至少 2x；GUI 缩放更大时取向上取整后的缩放倍数。无法获取时返回 2x。
     */
    private static float computeOversample() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null) return 2.0f;
            // The scale is rounded up and then floored at 2: 1.0 and 2.0 give 2, 2.5 gives 3, and
            // 4.0 gives 4.
            double scale = mc.m_91268_().m_85449_();
            // 至少 2x 过采样，大 GUI 缩放时放大到全缩放倍数
            return (float) Math.max(2.0, Math.ceil(scale));
        } catch (Exception e) {
            // Any failure while reading the scale falls back to 2.
            return 2.0f;
        }
    }

    // ==================== 持久化 ====================

    private static Result saveBytesToConfig(byte[] ttfBytes) {
        try {
            Minecraft mc = Minecraft.m_91087_();
            Path configDir = getConfigDir(mc);
            if (configDir == null) return Result.fail("无法定位 config 目录");
            Path targetDir = configDir.resolve(FONT_DATA_DIR);
            // createDirectories succeeds when the directory already exists, and Files.write with
            // default options creates or truncates the file, replacing any earlier font.
            Files.createDirectories(targetDir);
            Path out = targetDir.resolve(FONT_FILE_NAME);
            Files.write(out, ttfBytes);
            log("已保存字体到 " + out.toAbsolutePath());
            return Result.ok("");
        } catch (Exception e) {
            logError("保存字体持久化文件失败", e);
            // The exception message may be null, in which case Result stores "".
            return Result.fail(e.getMessage());
        }
    }

    private static void deleteFromConfig() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null) return;
            Path configDir = getConfigDir(mc);
            if (configDir == null) return;
            Path path = configDir.resolve(FONT_DATA_DIR).resolve(FONT_FILE_NAME);
            // A missing file is not an error here; any other failure is logged and never reaches
            // resetFont.
            Files.deleteIfExists(path);
        } catch (Exception e) {
            logError("删除持久化字体文件失败", e);
        }
    }

    /**
     * 启发式定位 Minecraft 运行目录，返回其 config 子目录.
     */
    private static Path getConfigDir(Minecraft mc) {
        Path root = getMinecraftRootDir(mc);
        if (root == null) return null;
        // The config directory is always the config child of whatever root the lookup chain
        // returns.
        return root.resolve("config");
    }

    /**
     * Five sources are tried in order, and the first hit wins: listed field names, listed
     * no-argument method names, Path or File fields that look like a game directory, the
     * minecraft.gameDir system property, and finally the working directory.
     */
    private static Path getMinecraftRootDir(Minecraft mc) {
        // 1) 已知字段名扫描
        String[] fieldNames = {
            "minecraftUserDir", "minePath", "userDataDir",
            "runDirectory", "gameDir",
            "f_17131_", "f_17132_", "f_17133_", "f_17130_"
        };
        for (String name : fieldNames) {
            try {
                // A value counts only if it is a Path or a File; any other type, a null value or a
                // reflection error moves on to the next name.
                Field f = findField(mc.getClass(), name);
                if (f == null) continue;
                f.setAccessible(true);
                Object v = f.get(mc);
                if (v instanceof Path p) return p;
                if (v instanceof File file) return file.toPath();
            } catch (Exception ignored) {}
        }
        // 2) 已知方法名扫描
        String[] methodNames = {
            "getMinecraftUserDir", "getMinePath", "getUserDataDir",
            "getRunDirectory", "getGameDir",
            "m_19622_", "m_26684_", "m_26685_"
        };
        for (String name : methodNames) {
            try {
                // findMethod matches only zero-parameter methods, so invoke is safe to call here
                // with no arguments.
                Method m = findMethod(mc.getClass(), name);
                if (m == null) continue;
                m.setAccessible(true);
                Object v = m.invoke(mc);
                if (v instanceof Path p) return p;
                if (v instanceof File file) return file.toPath();
            } catch (Exception ignored) {}
        }
        // 3) 类型扫描：遍历 Minecraft 类全部 Path / File 字段，找像 MC 目录的实例
        try {
            Class<?> c = mc.getClass();
            while (c != null && c != Object.class) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == Path.class) {
                        try {
                            f.setAccessible(true);
                            Object v = f.get(mc);
                            if (v instanceof Path p) {
                                // Path fields qualify if they contain either a mods or a config
                                // subdirectory, whereas File fields below qualify only through
                                // mods.
                                if (Files.isDirectory(p.resolve("mods"))) return p;
                                if (Files.isDirectory(p.resolve("config"))) return p;
                            }
                        } catch (Exception ignored) {}
                    }
                }
                c = c.getSuperclass();
            }
            c = mc.getClass();
            while (c != null && c != Object.class) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == File.class) {
                        try {
                            f.setAccessible(true);
                            Object v = f.get(mc);
                            if (v instanceof File file) {
                                Path p = file.toPath();
                                if (Files.isDirectory(p.resolve("mods"))) return p;
                            }
                        } catch (Exception ignored) {}
                    }
                }
                c = c.getSuperclass();
            }
        } catch (Exception e) {
            logError("按类型扫描 Minecraft 运行目录失败", e);
        }
        // 4) 系统属性兜底
        String prop = System.getProperty("minecraft.gameDir");
        // The property is used only when it names a directory that contains mods.
        if (prop != null && !prop.isEmpty()) {
            Path p = Paths.get(prop);
            if (Files.isDirectory(p.resolve("mods"))) return p;
        }
        // 5) 最终兜底
        Path fallback = Paths.get(System.getProperty("user.dir", "."));
        // The working directory, or "." when user.dir is unset, is returned even when it has no
        // mods folder; the log records whether one exists.
        log("使用兜底工作目录作为 Minecraft root: " + fallback.toAbsolutePath() +
            " (mods 存在: " + Files.isDirectory(fallback.resolve("mods")) + ")");
        return fallback;
    }

    private static Method findMethod(Class<?> clazz, String name) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            for (Method m : c.getDeclaredMethods()) {
                // The first zero-parameter method with the name wins, searching each class before
                // its superclass.
                if (m.getName().equals(name) && m.getParameterCount() == 0) return m;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    // ==================== 日志 ====================

    private static void log(String msg) {
        LOGGER.info("[Font] {}", msg);
    }
    private static void logError(String msg, Throwable t) {
        // Without a throwable the message goes out at warn level; with one it goes out at error
        // level with the stack trace.
        if (t == null) LOGGER.warn("[Font] {}", msg);
        else LOGGER.error("[Font] {}", msg, t);
    }
}
