// Stand-in for Minecraft's com.mojang.blaze3d.font.GlyphProvider.
package com.mojang.blaze3d.font;

public interface GlyphProvider extends java.lang.AutoCloseable {
}
