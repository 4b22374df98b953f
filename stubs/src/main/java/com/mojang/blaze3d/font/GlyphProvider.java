// Stand-in for Mojang's com.mojang.blaze3d.font.GlyphProvider: a source of glyphs for a FontSet.
package com.mojang.blaze3d.font;

public interface GlyphProvider extends java.lang.AutoCloseable {
    @Override default void close() {}
}
