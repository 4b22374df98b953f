// Stand-in for Brigadier's com.mojang.brigadier.suggestion.SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {
}
