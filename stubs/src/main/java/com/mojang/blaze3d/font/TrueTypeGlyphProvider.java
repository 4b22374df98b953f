// Stand-in for Mojang's com.mojang.blaze3d.font.TrueTypeGlyphProvider: holds an STB font and frees it on close.
package com.mojang.blaze3d.font;

import java.nio.ByteBuffer;
import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.system.MemoryUtil;

public class TrueTypeGlyphProvider implements GlyphProvider {
    private ByteBuffer fontMemory;
    private STBTTFontinfo font;
    private final float size;
    private final float oversample;
    private final float shiftX;
    private final float shiftY;
    private final String skip;

    /**
     * This only stores the arguments; Minecraft's constructor also derives the scale and ascent
     * from the font.
     */
    public TrueTypeGlyphProvider(ByteBuffer fontMemory, STBTTFontinfo font, float size, float oversample,
                                 float shiftX, float shiftY, String skip) {
        this.fontMemory = fontMemory;
        this.font = font;
        this.size = size;
        this.oversample = oversample;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        this.skip = skip;
    }

    @Override public void close() {
        if (font != null) {
            font.free();
            font = null;
        }
        if (fontMemory != null) {
            MemoryUtil.memFree(fontMemory);
            fontMemory = null;
        }
    }
}
