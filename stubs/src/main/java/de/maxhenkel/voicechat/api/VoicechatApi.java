// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.api.VoicechatApi: gives the client's voice connection, if any.
package de.maxhenkel.voicechat.api;

import standin.Out;

public final class VoicechatApi {
    private static final VoicechatApi INSTANCE = new VoicechatApi();

    private ClientVoicechatConnection connection = new ClientVoicechatConnection();

    private VoicechatApi() {}

    public static VoicechatApi getInstance() {
        return INSTANCE;
    }

    /** The voice connection, null while disconnected. */
    public ClientVoicechatConnection getConnection() {
        return connection;
    }

    /** The host connects (a fresh connection, speaker on) or disconnects voice chat. */
    public void standin$setConnected(boolean connected) {
        if (connected == (connection != null)) return;
        connection = connected ? new ClientVoicechatConnection() : null;
        Out.print("log", "voicechat: " + (connected ? "connected" : "disconnected"));
    }
}
