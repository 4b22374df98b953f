// Stand-in for Brigadier's com.mojang.brigadier.suggestion.SuggestionProvider.
package com.mojang.brigadier.suggestion;

public interface SuggestionProvider<S> {
}
