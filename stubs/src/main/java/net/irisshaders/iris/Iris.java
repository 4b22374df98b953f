// Stand-in for Iris/Oculus's net.irisshaders.iris.Iris: its config, and reload, which applies the config.
package net.irisshaders.iris;

import net.irisshaders.iris.config.IrisConfig;
import standin.Out;

public class Iris {
    private static final IrisConfig CONFIG = new IrisConfig();
    private static boolean packInUse;

    public static IrisConfig getIrisConfig() {
        return CONFIG;
    }

    /** Loads the configured pack when shaders are enabled and a pack is selected, else none. */
    public static void reload() {
        String pack = CONFIG.standin$packName();
        packInUse = CONFIG.standin$enabled() && pack != null;
        Out.print("log", "iris: reload, shaders " + (packInUse ? "on" : "off")
                + (pack == null ? ", no pack" : ", pack " + pack));
    }

    /** Whether a shader pack is loaded (since the last reload). */
    public static boolean standin$packInUse() {
        return packInUse;
    }
}
