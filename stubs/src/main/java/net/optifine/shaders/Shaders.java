// Stand-in for OptiFine's net.optifine.shaders.Shaders: whether a shader pack is active, and unloading it.
package net.optifine.shaders;

import standin.Out;

public class Shaders {
    /** True while a shader pack is loaded. */
    public static boolean active;
    private static String packName;

    public static void unloadShaderPack() {
        if (!active) return;
        active = false;
        Out.print("log", "optifine: shader pack " + packName + " unloaded, shaders off");
    }

    /** The host turns shaders on with this pack, as the player would in OptiFine's menu. */
    public static void standin$loadShaderPack(String name) {
        packName = name;
        active = true;
        Out.print("log", "optifine: shader pack " + name + " loaded, shaders on");
    }

    /** The last pack loaded (kept after an unload), or null. */
    public static String standin$packName() {
        return packName;
    }
}
