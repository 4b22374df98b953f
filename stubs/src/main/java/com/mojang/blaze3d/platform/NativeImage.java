// Stand-in for Mojang's com.mojang.blaze3d.platform.NativeImage: real pixels (ABGR ints as Minecraft stores them), read and written through ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage implements java.lang.AutoCloseable {
    private final Format format;
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this(Format.RGBA, width, height, useCalloc);
    }

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.format = format;
        this.width = width;
        this.height = height;
        // Pixels live in a Java array, so they always start at zero whatever useCalloc says;
        // Minecraft's image allocates native memory and zeroes it only when useCalloc is true.
        this.pixels = new int[width * height];
    }

    /** read: decodes PNG, JPEG, GIF (first frame) or BMP into an RGBA image */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        return m_85048_(Format.RGBA, in);
    }

    /** read */
    public static NativeImage m_85048_(Format format, InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("Could not load image: unsupported image format");
        // The format argument is ignored and the result is always RGBA with four components,
        // whereas Minecraft's NativeImage loads the image with the channel count of the requested
        // format.
        NativeImage out = new NativeImage(Format.RGBA, img.getWidth(), img.getHeight(), false);
        for (int y = 0; y < out.height; y++)
            for (int x = 0; x < out.width; x++)
                out.pixels[y * out.width + x] = argbToAbgr(img.getRGB(x, y));
        return out;
    }

    private static int argbToAbgr(int argb) {
        return (argb & 0xFF00FF00) | (argb & 0xFF) << 16 | (argb >> 16 & 0xFF);
    }

    private void checkAllocated() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        return y * width + x;
    }

    /** getWidth */
    public int m_84982_() { return width; }

    /** getHeight */
    public int m_85084_() { return height; }

    /** getPixelRGBA: the ABGR int at (x, y) */
    public int m_84985_(int x, int y) {
        checkAllocated();
        return pixels[index(x, y)];
    }

    /** setPixelRGBA: abgr is the ABGR int */
    public void m_84988_(int x, int y, int abgr) {
        checkAllocated();
        pixels[index(x, y)] = abgr;
    }

    /** upload: accepted, there is no GPU */
    public void m_85040_(int level, int xOffset, int yOffset, boolean mipmap) { checkAllocated(); }

    @Override public void close() { pixels = null; }

    @Override public String toString() { return "NativeImage[" + format + " " + width + "x" + height + "]"; }

    public static enum Format {
        RGBA(4), RGB(3), LUMINANCE_ALPHA(2), LUMINANCE(1);

        private final int components;

        Format(int components) { this.components = components; }
    }
}
