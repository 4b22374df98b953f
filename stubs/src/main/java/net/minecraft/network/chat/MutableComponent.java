// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements net.minecraft.network.chat.Component {
    /** added by the world helper; the owner's version wins */
    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f)  { return null; }
}
