// Stand-in for Minecraft's com.mojang.blaze3d.platform.NativeImage.
package com.mojang.blaze3d.platform;

public final class NativeImage implements java.lang.AutoCloseable {
    @Override public void close() {}
    public static enum Format {
    }
}
