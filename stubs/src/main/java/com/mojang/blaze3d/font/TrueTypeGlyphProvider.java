// Stand-in for Minecraft's com.mojang.blaze3d.font.TrueTypeGlyphProvider.
package com.mojang.blaze3d.font;

public class TrueTypeGlyphProvider implements com.mojang.blaze3d.font.GlyphProvider {
    @Override public void close() {}
}
