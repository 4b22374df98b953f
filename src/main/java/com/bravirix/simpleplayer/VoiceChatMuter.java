/*
 * Mutes or unmutes speaker output of two optional voice chat mods through reflection, so neither
 * needs to be present at compile time. Each mod has its own lazily filled cache: the first call
 * finds an API object and a one-argument method and records whether the mod is usable. Later calls
 * only invoke that method. All failures are swallowed, so mute and unmute do nothing when a mod or
 * a matching method is missing.
 */
package com.bravirix.simpleplayer;

import java.lang.reflect.Method;

public final class VoiceChatMuter {

    /**
     * Each checked flag is set before its lookup runs, so a failed or partial lookup is not
     * retried.
     */
    private static boolean checkedSvc = false;
    private static boolean svcAvailable = false;
    private static Method svcMuteMethod = null;
    private static Object svcApiInstance = null;

    private static boolean checkedPlasmo = false;
    private static boolean plasmoAvailable = false;
    private static Object plasmoClientInstance = null;
    private static Method plasmoMuteMethod = null;

    private VoiceChatMuter() { }

    public static void mute() {
        tryMuteSvc(true);
        tryMutePlasmo(true);
    }

    public static void unmute() {
        tryMuteSvc(false);
        tryMutePlasmo(false);
    }

    private static void tryMuteSvc(boolean mute) {
        try {
            if (!checkedSvc) {
                checkedSvc = true;
                try {
                    Class<?> apiClass = Class.forName("de.maxhenkel.voicechat.api.VoicechatApi");
                    Method getInstance = apiClass.getMethod("getInstance");
                    svcApiInstance = getInstance.invoke(null);

                    svcMuteMethod = null;

                    // The method is searched on the connection type because it is invoked on a
                    // connection object fetched on each call, not on the API instance.
                    Class<?> connClass = Class.forName("de.maxhenkel.voicechat.api.ClientVoicechatConnection");
                    for (Method m : connClass.getMethods()) {
                        // The exact name is tried first. The fallback takes the first one-argument
                        // method whose name contains "Speaker" or "speaker", whatever its
                        // parameter type.
                        if (m.getName().equals("setSpeakerMuted") && m.getParameterCount() == 1) {
                            svcMuteMethod = m;
                            break;
                        }
                    }
                    if (svcMuteMethod == null) {
                        for (Method m : connClass.getMethods()) {
                            String name = m.getName();
                            if ((name.contains("Speaker") || name.contains("speaker"))
                                    && m.getParameterCount() == 1) {
                                svcMuteMethod = m;
                                break;
                            }
                        }
                    }
                    // Usable only when both the API object and a method were found.
                    svcAvailable = (svcApiInstance != null && svcMuteMethod != null);
                } catch (ClassNotFoundException ignored) { }
            }
            if (!svcAvailable) return;
            // The connection is fetched on every call, and a null connection skips the call
            // without error.
            Method getConnection = svcApiInstance.getClass().getMethod("getConnection");
            Object connection = getConnection.invoke(svcApiInstance);
            if (connection != null) {
                svcMuteMethod.invoke(connection, mute);
            }
        } catch (Throwable ignored) { }
    }

    private static void tryMutePlasmo(boolean mute) {
        try {
            if (!checkedPlasmo) {
                checkedPlasmo = true;
                try {
                    Class<?> mainClass = Class.forName("su.plo.voice.PlasmoVoice");
                    Method getClient = mainClass.getMethod("getClient");
                    plasmoClientInstance = getClient.invoke(null);
                    if (plasmoClientInstance != null) {
                        Class<?> clientClass = plasmoClientInstance.getClass();
                        // getMethods returns methods in no fixed order, so when several names
                        // match, which one is chosen is not defined.
                        for (Method m : clientClass.getMethods()) {
                            String name = m.getName().toLowerCase();
                            if ((name.contains("mute") || name.contains("speaker") || name.contains("volume"))
                                    && m.getParameterCount() == 1) {
                                Class<?> param = m.getParameterTypes()[0];
                                // This first pass accepts only boolean or int parameters; the
                                // fallback below takes any one-argument method with "mute" in its
                                // name.
                                if (param == boolean.class || param == int.class) {
                                    plasmoMuteMethod = m;
                                    break;
                                }
                            }
                        }
                        if (plasmoMuteMethod == null) {
                            for (Method m : clientClass.getMethods()) {
                                if (m.getName().toLowerCase().contains("mute") && m.getParameterCount() == 1) {
                                    plasmoMuteMethod = m;
                                    break;
                                }
                            }
                        }
                        // The mod is marked available once the client object exists, even if no
                        // method matched; calls then do nothing.
                        plasmoAvailable = true;
                    }
                } catch (ClassNotFoundException ignored) { }
            }
            if (!plasmoAvailable || plasmoClientInstance == null) return;
            if (plasmoMuteMethod != null) {
                Class<?> param = plasmoMuteMethod.getParameterTypes()[0];
                // An int parameter is treated as a volume, 0 to mute and 100 to unmute. A method
                // with any other parameter type, reachable through the fallback, is never invoked.
                if (param == boolean.class) {
                    plasmoMuteMethod.invoke(plasmoClientInstance, mute);
                } else if (param == int.class) {
                    plasmoMuteMethod.invoke(plasmoClientInstance, mute ? 0 : 100);
                }
            }
        } catch (Throwable ignored) { }
    }

    public static boolean isSvcAvailable() {
        // Detection runs through the unmute path, so querying availability before any mute also
        // sends an unmute when the mod is present.
        if (!checkedSvc) tryMuteSvc(false);
        return svcAvailable;
    }

    public static boolean isPlasmoAvailable() {
        // Same as the other check: the first query runs detection through unmute.
        if (!checkedPlasmo) tryMutePlasmo(false);
        return plasmoAvailable;
    }
}
