/*
 * Reads and writes the shader setting of Iris or Oculus purely through reflection, so the code
 * compiles and runs with neither present. Every public method first calls init, which loads the
 * first Iris class it can find from the package list and remembers that prefix; if none loads,
 * reads return false or null and writes do nothing. Reads go through the getInstance object of the
 * API class, while writes go through Iris.getIrisConfig and try alternative method names.
 * Reflective failures are caught and turned into the default result.
 */
package com.quabeno.client;

import java.lang.reflect.Method;

/**
 * 运行时反射适配器：在 Iris / Oculus 环境下读写光影设置。
 *
 * <p>各公共入口共享同一份懒加载初始化：</p>
 * <ol>
 *   <li>首次调用时探测是否存在 Iris 包类（{@code net.irisshaders.iris.Iris} 或 {@code net.coderbot.iris.Iris}）；
 *       无 Iris 则 {@link #available} 恒 false，所有公共入口返回安全默认值（不抛异常）。</li>
 *   <li>有 Iris 时，公共入口通过反射调用对应包下的 API。</li>
 * </ol>
 *
 * <p>不同 Iris 版本的包名不同，因此按优先级依次尝试。</p>
 */
public final class OculusAdapter {

    /** 探测 Iris 包名的优先级列表。 */
    private static final String[] PACKAGES = {
        "net.irisshaders.iris",  // 当前包名
        "net.coderbot.iris"       // 旧 coderbot 包名
    };

    /** 懒加载：是否已探测过 Iris（仅初始化一次）。 */
    private static boolean checked = false;
    /** 是否检测到 Iris。 */
    private static boolean available = false;
    /** 命中的 Iris 包路径前缀。 */
    private static String irisPackage = null;

    private OculusAdapter() {}

    // ── 初始化 ──

    private static void init() {
        // checked is set before probing, so a failed probe is not retried; the probe runs once per
        // class load.
        if (checked) return;
        checked = true;
        for (String pkg : PACKAGES) {
            try {
                // initialize=false loads the class without running its static initializer; the
                // probe only needs to know that it exists.
                Class.forName(pkg + ".Iris", false, OculusAdapter.class.getClassLoader());
                irisPackage = pkg;
                available = true;
                return;
            } catch (ClassNotFoundException ignored) {}
        }
    }

    public static boolean isAvailable() {
        init();
        return available;
    }

    /**
     * 反查 API 类：依次尝试 {@code .api.IrisApi} 与 {@code .Iris}，返回第一个能加载的类。
     */
    private static Class<?> findApiClass() {
        // 按优先级尝试多条候选路径，直到找到第一条可用的
        for (String fqn : new String[]{
                irisPackage + ".api.IrisApi",
                irisPackage + ".Iris"
        }) {
            // Unlike init, this uses the caller's loader and initializes the class. With prefix
            // net.irisshaders.iris it tries net.irisshaders.iris.api.IrisApi, then
            // net.irisshaders.iris.Iris, and returns null if neither loads.
            try {
                return Class.forName(fqn);
            } catch (ClassNotFoundException ignored) {}
        }
        return null;
    }

    // ── 公共入口 ──

    /** 当前光影开关是否启用。无 Iris 时恒 false。 */
    public static boolean isShaderEnabled() {
        init();
        if (!available) return false;
        try {
            Class<?> apiClass = findApiClass();
            if (apiClass == null) return false;
            // 通过 getInstance → isShaderPackInUse 读取
            Method getInstance = apiClass.getMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Method m = apiClass.getMethod("isShaderPackInUse");
            Object result = m.invoke(instance);
            // Boolean.TRUE.equals turns a null or non-Boolean result into false.
            return Boolean.TRUE.equals(result);
        } catch (Throwable ignore) {
        }
        return false;
    }

    /** 当前是否选中了有效光影包（非空且非 {@code (none)}）。无 Iris 时恒 false。 */
    public static boolean hasShaderPack() {
        return getShaderPackName() != null;
    }

    /** 当前选中的光影包名；无则 null。无 Iris 时恒 null。 */
    public static String getShaderPackName() {
        init();
        if (!available) return null;
        try {
            Class<?> apiClass = findApiClass();
            if (apiClass == null) return null;
            Method getInstance = apiClass.getMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Method getName = apiClass.getMethod("getMainShaderPackName");
            Object result = getName.invoke(instance);
            if (result == null) return null;
            String name = result.toString();
            // Example: a result of "(NONE)" or "" maps to null, the same as no pack, so
            // hasShaderPack and the manager's null checks treat both alike.
            if (name.isEmpty() || name.equalsIgnoreCase("(none)")) return null;
            return name;
        } catch (Throwable ignore) {
        }
        return null;
    }

    // ── 公共写入 API（光影锁定/解锁时由 ClientShaderManager 驱动） ──

    /** 设置光影包名（写入 IrisConfig 的对应字段）。仅 name 非空时生效。 */
    public static void setShaderPackName(String name) {
        init();
        if (!available || name == null || name.isEmpty()) return;
        try {
            Class<?> irisClass = Class.forName(irisPackage + ".Iris");
            Method getIrisConfig = irisClass.getMethod("getIrisConfig");
            Object config = getIrisConfig.invoke(null);
            Class<?> cfg = config.getClass();
            // The first setter name that exists wins; if neither exists, the name is not written
            // and no error is reported.
            for (String mn : new String[]{"setShaderPackName", "setShaderPack"}) {
                try {
                    Method m = cfg.getMethod(mn, String.class);
                    m.invoke(config, name);
                    return;
                } catch (NoSuchMethodException ignored) {}
            }
        } catch (Throwable ignore) {
        }
    }

    /** 设置光影开关；若版本暴露显式保存方法则调用 {@code save()}，之后调用 reload() 生效。无 Iris 时 no-op。 */
    public static void setShadersEnabled(boolean on) {
        init();
        if (!available) return;
        try {
            Class<?> irisClass = Class.forName(irisPackage + ".Iris");
            Method getIrisConfig = irisClass.getMethod("getIrisConfig");
            Object config = getIrisConfig.invoke(null);
            Class<?> cfg = config.getClass();
            boolean found = false;
            // 优先 setShadersEnabledAndSave，其次 setShadersEnabled
            for (String mn : new String[]{"setShadersEnabledAndSave", "setShadersEnabled"}) {
                try {
                    Method m = cfg.getMethod(mn, boolean.class);
                    m.invoke(config, on);
                    found = true;
                    break;
                } catch (NoSuchMethodException ignored) {}
            }
            if (!found) return;

            // save and reload are each optional, so a missing method is skipped and the other
            // still runs. Any other failure falls to the outer catch, which also skips the reload
            // when save fails.
            try {
                Method save = cfg.getMethod("save");
                save.invoke(config);
            } catch (NoSuchMethodException ignored) {
                // 无 save 方法时跳过
            }
            try {
                // reload is looked up on the Iris class and invoked with a null receiver, so it
                // must be static there; it runs after the config write so the reload sees the new
                // values.
                Method reload = irisClass.getMethod("reload");
                reload.invoke(null);
            } catch (NoSuchMethodException ignored) {
                // 无 reload 方法时跳过
            }
        } catch (Throwable ignore) {
        }
    }

}
