// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/** What suggestions need from a command source (shared by the server's and the client's). */
public interface SharedSuggestionProvider {
    /** getOnlinePlayerNames */
    Collection<String> m_5982_();

    /** hasPermission */
    boolean m_6761_(int level);

    /** suggest: each candidate that the remaining input starts (or starts after a '_' in), ignoring case. */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) {
            if (m_82954_(remaining, candidate.toLowerCase(Locale.ROOT))) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }

    /** matchesSubStr: candidate starts with input, at 0 or right after an underscore. */
    static boolean m_82954_(String input, String candidate) {
        for (int i = 0; !candidate.startsWith(input, i); i++) {
            i = candidate.indexOf('_', i);
            if (i < 0) return false;
        }
        return true;
    }
}
