/*
 * Holds a client-wide flag for forcing shaders off. lock sends FORCE_OFF to the shader manager
 * when Oculus is present and unloads the Optifine pack, and unlock sends CLEAR. Each does nothing
 * when the flag is already in the requested state.
 */
package com.bravirix.simpleplayer;

import com.quabeno.client.ClientShaderManager;
import com.quabeno.client.OculusAdapter;
import com.quabeno.network.ShaderControlPacket;

public final class SimplePlayerShaderLock {

    private static boolean locked = false;

    private SimplePlayerShaderLock() { }

    public static void lock() {
        if (locked) return;
        locked = true;
        if (OculusAdapter.isAvailable()) {
            ClientShaderManager.applyAction(
                    ShaderControlPacket.Action.FORCE_OFF, null);
        }
        if (OptifineShaderAdapter.isAvailable()) {
            OptifineShaderAdapter.disableShaders();
        }
    }

    public static void unlock() {
        // Only the Oculus side is released here; the Optifine pack unloaded by lock is left as it
        // is.
        if (!locked) return;
        locked = false;
        if (OculusAdapter.isAvailable()) {
            ClientShaderManager.applyAction(
                    ShaderControlPacket.Action.CLEAR, null);
        }
    }

    public static boolean isLocked() {
        return locked;
    }
}
