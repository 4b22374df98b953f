package com.bravirix.playercard;

/**
 * Client-side mirror of the server's effective player-card state, fed by
 * {@link PlayerCardStatePacket}. It holds plain fields only (no client
 * imports), since the packet sets it without a DistExecutor guard.
 *
 * <p>The card is enabled until the server says otherwise; the style is one
 * of {@link PlayerCardManager#STYLE_DEFAULT} or
 * {@link PlayerCardManager#STYLE_BLURRED_GLASS}.</p>
 */
public final class PlayerCardClientState {

    private static volatile boolean enabled = true;
    private static volatile int style = PlayerCardManager.STYLE_DEFAULT;

    private PlayerCardClientState() {}

    public static boolean isEnabled() { return enabled; }

    public static void setEnabled(boolean value) { enabled = value; }

    public static int getStyle() { return style; }

    public static void setStyle(int value) { style = value; }
}
