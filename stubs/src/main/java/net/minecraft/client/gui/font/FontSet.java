// Stand-in for Minecraft's net.minecraft.client.gui.font.FontSet.
package net.minecraft.client.gui.font;

public class FontSet implements java.lang.AutoCloseable {
    @Override public void close() {}
}
