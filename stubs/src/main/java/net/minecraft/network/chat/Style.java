// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

public class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style();
}
