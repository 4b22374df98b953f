// Stand-in for Minecraft's com.mojang.blaze3d.audio.OggAudioStream.
package com.mojang.blaze3d.audio;

public class OggAudioStream implements java.lang.AutoCloseable {
    @Override public void close() {}
}
