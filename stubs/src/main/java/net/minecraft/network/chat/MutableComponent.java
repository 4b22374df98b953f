// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** append */
    public MutableComponent m_7220_(net.minecraft.network.chat.Component sibling) { return this; }
    /** append text */
    public MutableComponent m_130946_(String text) { return this; }
    /** withStyle */
    public MutableComponent m_130940_(net.minecraft.ChatFormatting format) { return this; }
    /** withStyle, several */
    public MutableComponent m_130944_(net.minecraft.ChatFormatting... formats) { return this; }
}
