// Stand-in for Minecraft's net.minecraft.util.Unit: the single value of FormattedText.STOP_ITERATION.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
