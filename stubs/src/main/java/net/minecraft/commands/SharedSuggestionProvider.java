// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
