// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
    final StringBuilder text = new StringBuilder();

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    /** withStyle */
    public MutableComponent m_130940_(net.minecraft.ChatFormatting format) {
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(net.minecraft.ChatFormatting... formats) {
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
