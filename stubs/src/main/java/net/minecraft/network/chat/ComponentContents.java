// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents: what a component holds besides style and siblings.
package net.minecraft.network.chat;

import java.util.Optional;

public interface ComponentContents {
    /** EMPTY */
    ComponentContents f_237124_ = new ComponentContents() {
        @Override public String toString() { return "empty"; }
    };

    /** visit */
    default <T> Optional<T> m_213874_(FormattedText.ContentConsumer<T> consumer) { return Optional.empty(); }

    /** visit with style */
    default <T> Optional<T> m_213724_(FormattedText.StyledContentConsumer<T> consumer, Style style) { return Optional.empty(); }
}
