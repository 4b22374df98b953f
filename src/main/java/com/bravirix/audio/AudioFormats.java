/*
 * Classifies uploads in two separate ways. sniff reads the leading bytes of the content and
 * returns one of the integer format codes, while hasSupportedExtension looks only at the file
 * name's suffix. displayName and supportedListText turn the codes into text for player messages,
 * and matches compares ASCII tags at a byte offset for sniff.
 */
package com.bravirix.audio;

import java.util.Set;

/**
 * 音频格式探测：按文件头 magic 判断文件实际格式（{@link #sniff}），
 * 并按扩展名判断文件名是否属于支持的音频格式。
 */
public final class AudioFormats {
    private AudioFormats() {}

    /**
     * These are the format codes sniff returns. WAV and AIFF both map to JDK_PCM, so the code
     * alone does not say which of the two was found.
     */
    public static final int UNKNOWN = -1;
    public static final int MP3 = 0;
    public static final int FLAC = 1;
    public static final int JDK_PCM = 2;
    public static final int OGG = 3;
    public static final int AU = 4;

    /** 允许上传的扩展名集合。 */
    public static final Set<String> SUPPORTED_EXTENSIONS = Set.of(
            ".mp3", ".flac", ".ogg", ".wav", ".aiff", ".aif", ".aifc", ".au");

    /**
     * 探测前几个字节的 magic header。
     * <p>可能的结果：{@link #MP3} / {@link #FLAC} / {@link #OGG} / {@link #JDK_PCM} / {@link #AU} / {@link #UNKNOWN}。
     */
    public static int sniff(byte[] head) {
        // Every tag needs at least four bytes, so null or shorter input is UNKNOWN before any
        // index is read.
        if (head == null || head.length < 4) return UNKNOWN;

        if (matches(head, 0, "fLaC")) return FLAC;
        if (matches(head, 0, "OggS")) return OGG;
        // RIFF and FORM containers carry their type tag at offset 8, so 12 bytes are required. For
        // example, "RIFF" plus 4 size bytes plus "WAVE" yields JDK_PCM.
        if (head.length >= 12 && matches(head, 0, "RIFF") && matches(head, 8, "WAVE")) return JDK_PCM;
        if (head.length >= 12 && matches(head, 0, "FORM")
                && (matches(head, 8, "AIFF") || matches(head, 8, "AIFC"))) return JDK_PCM;
        if (matches(head, 0, ".snd")) return AU;
        if (matches(head, 0, "ID3")) return MP3;

        // If no tag matched, an MPEG frame sync is tried: the first byte must be 0xFF and the top
        // three bits of the second byte set, so FF FB returns MP3.
        int b0 = head[0] & 0xFF;
        int b1 = head[1] & 0xFF;
        if (b0 == 0xFF && (b1 & 0xE0) == 0xE0) return MP3;
        return UNKNOWN;
    }

    public static boolean isSupportedFormat(int format) {
        return format == MP3 || format == FLAC || format == JDK_PCM || format == OGG || format == AU;
    }

    public static boolean hasSupportedExtension(String fileName) {
        if (fileName == null) return false;
        // Matching ignores case, so "Song.MP3" passes.
        String lower = fileName.toLowerCase();
        for (String ext : SUPPORTED_EXTENSIONS) if (lower.endsWith(ext)) return true;
        return false;
    }

    public static String displayName(int format) {
        return switch (format) {
            case MP3 -> "MP3";
            case FLAC -> "FLAC";
            case JDK_PCM -> "WAV/AIFF";
            case OGG -> "OGG Vorbis";
            case AU -> "AU";
            default -> "未知格式";
        };
    }

    public static String supportedListText() {
        return "MP3 / FLAC / OGG / WAV / AIFF / AU";
    }

    private static boolean matches(byte[] data, int offset, String expected) {
        if (offset + expected.length() > data.length) return false;
        for (int i = 0; i < expected.length(); i++) {
            if (data[offset + i] != (byte) expected.charAt(i)) return false;
        }
        return true;
    }
}
