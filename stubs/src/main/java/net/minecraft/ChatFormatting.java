// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    // Added by the items helper for its own code (the owner's version wins at merge).
    BLUE, AQUA, RED, LIGHT_PURPLE, DARK_PURPLE, YELLOW, WHITE, ITALIC, RESET;
}
