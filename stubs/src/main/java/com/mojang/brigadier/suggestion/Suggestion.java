// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;
import java.util.Objects;

/** A text that replaces a range of the input. */
public class Suggestion implements Comparable<Suggestion> {
    /**
     * Unlike Brigadier's class, this stub offers no getText, getTooltip or apply.
     */
    private final StringRange range;
    private final String text;
    private final Message tooltip;

    public Suggestion(StringRange range, String text) {
        this(range, text, null);
    }

    public Suggestion(StringRange range, String text, Message tooltip) {
        this.range = range;
        this.text = text;
        this.tooltip = tooltip;
    }

    public StringRange getRange() { return range; }

    /** The same suggestion widened to a larger range, keeping the text around it. */
    public Suggestion expand(String command, StringRange range) {
        if (range.equals(this.range)) return this;
        String before = range.getStart() < this.range.getStart() ? command.substring(range.getStart(), this.range.getStart()) : "";
        String after = range.getEnd() > this.range.getEnd() ? command.substring(this.range.getEnd(), range.getEnd()) : "";
        return new Suggestion(range, before + text + after, tooltip);
    }

    @Override
    public int compareTo(Suggestion o) {
        return text.compareTo(o.text);
    }

    public int compareToIgnoreCase(Suggestion b) {
        return text.compareToIgnoreCase(b.text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && range.equals(s.range) && text.equals(s.text) && Objects.equals(tooltip, s.tooltip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, text, tooltip);
    }

    @Override
    public String toString() {
        // Brigadier's toString also prints the tooltip; this one prints only the range and the
        // text.
        return "Suggestion{range=" + range + ", text='" + text + "'}";
    }
}
