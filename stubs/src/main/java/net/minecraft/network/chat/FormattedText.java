// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text. */
    default String getString() { return ""; }

    /** of */
    static FormattedText m_130775_(String text) {
        return new FormattedText() {
            @Override public String getString() { return text; }
        };
    }
}
