// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
    /** append */
    public MutableComponent m_7220_(Component sibling) { return this; }
}
