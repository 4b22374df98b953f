// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: the component that appends and restyles in place.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    /** create */
    public static MutableComponent m_237204_(ComponentContents contents) { return new MutableComponent(contents, new ArrayList<>(), Style.f_131099_); }

    @Override public ComponentContents m_214077_() { return contents; }
    @Override public List<Component> m_7360_() { return siblings; }
    @Override public Style m_7383_() { return style; }

    /** setStyle */
    public MutableComponent m_6270_(Style style) { this.style = style; return this; }

    /** append(String) */
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    /** withStyle(Style): the given style over this one */
    public MutableComponent m_130948_(Style s) { return m_6270_(s.m_131146_(style)); }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... fs) { return m_6270_(style.m_131152_(fs)); }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131157_(f)); }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent c && contents.equals(c.contents) && style.equals(c.style)
                && siblings.equals(c.siblings);
    }

    @Override public int hashCode() { return java.util.Objects.hash(contents, style, siblings); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder(contents.toString());
        boolean hasStyle = !style.m_131179_(), hasSiblings = !siblings.isEmpty();
        if (hasStyle || hasSiblings) {
            b.append('[');
            if (hasStyle) b.append("style=").append(style);
            if (hasStyle && hasSiblings) b.append(", ");
            if (hasSiblings) b.append("siblings=").append(siblings);
            b.append(']');
        }
        return b.toString();
    }
}
