/*
 * Looks up an optional shader class by reflection once and caches whether it exists, along with an
 * unload method and an active flag. These cached members are then used to report whether shaders
 * are on and to turn them off. Every reflective failure is swallowed, so callers get false or a
 * no-op when the class or its members are missing.
 */
package com.bravirix.simpleplayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class OptifineShaderAdapter {

    /**
     * checked makes init run its lookup once; later calls reuse the cached results, including a
     * failed lookup.
     */
    private static boolean checked = false;
    private static boolean available = false;
    private static Class<?> shadersClass = null;
    private static Method unloadMethod = null;
    private static Field activeField = null;

    private OptifineShaderAdapter() {}

    private static void init() {
        if (checked) return;
        checked = true;
        try {
            shadersClass = Class.forName("net.optifine.shaders.Shaders");
            available = true;
            try {
                unloadMethod = shadersClass.getMethod("unloadShaderPack");
            } catch (NoSuchMethodException ignored) { }
            try {
                activeField = shadersClass.getField("active");
            } catch (NoSuchFieldException ignored) { }
            // This declared-field lookup overwrites the public one when it succeeds, and
            // setAccessible makes a non-public field readable too.
            try {
                activeField = shadersClass.getDeclaredField("active");
                activeField.setAccessible(true);
            } catch (NoSuchFieldException ignored) { }
        } catch (ClassNotFoundException ignored) { }
    }

    public static boolean isAvailable() {
        init();
        return available;
    }

    public static boolean isShadersEnabled() {
        init();
        if (!available) return false;
        try {
            // Reads the field when it was found, and otherwise looks the method up again on each
            // call. Any value other than Boolean.TRUE counts as disabled.
            if (activeField != null) {
                Object val = activeField.get(null);
                return Boolean.TRUE.equals(val);
            }
            Method isShaders = shadersClass.getMethod("isShaderPackInUse");
            Object result = isShaders.invoke(null);
            return Boolean.TRUE.equals(result);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void disableShaders() {
        init();
        if (!available) return;
        try {
            // Unloading is preferred; the field is written only when no unload method was found.
            if (unloadMethod != null) {
                unloadMethod.invoke(null);
                return;
            }
            if (activeField != null) {
                activeField.set(null, false);
            }
        } catch (Throwable ignored) {
        }
    }
}
