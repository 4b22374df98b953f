// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: the binary NBT format, plain and gzip-compressed.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    /** readCompressed(File) */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) { return m_128939_(in); }
    }

    /** readCompressed(InputStream) */
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        return m_128934_(data, NbtAccounter.f_128917_);
    }

    /** writeCompressed(CompoundTag, File) */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) { m_128947_(tag, out); }
    }

    /** writeCompressed(CompoundTag, OutputStream) */
    public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        m_128941_(tag, data);
        data.flush();
        data.close();
    }

    /** read(DataInput, NbtAccounter) */
    public static CompoundTag m_128934_(DataInput in, NbtAccounter accounter) throws IOException {
        Tag tag = readUnnamedTag(in, 0, accounter);
        if (tag instanceof CompoundTag c) return c;
        throw new IOException("Root tag must be a named compound tag");
    }

    /** write(CompoundTag, DataOutput) */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException { m_128950_(tag, out); }

    /** writeUnnamedTag: type id, empty name, payload */
    public static void m_128950_(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.m_7060_());
        if (tag.m_7060_() != Tag.TAG_END) {
            out.writeUTF("");
            tag.m_6434_(out);
        }
    }

    private static Tag readUnnamedTag(DataInput in, int depth, NbtAccounter accounter) throws IOException {
        byte id = in.readByte();
        if (id == Tag.TAG_END) return EndTag.f_128534_;
        in.readUTF();
        return readPayload(id, in, depth, accounter);
    }

    /** Reads one payload of the given type, counting its size against the accounter. */
    static Tag readPayload(byte id, DataInput in, int depth, NbtAccounter acc) throws IOException {
        if (depth > Tag.MAX_DEPTH) throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id) {
            case Tag.TAG_END: acc.m_6800_(8); return EndTag.f_128534_;
            case Tag.TAG_BYTE: acc.m_6800_(9); return ByteTag.m_128266_(in.readByte());
            case Tag.TAG_SHORT: acc.m_6800_(10); return ShortTag.m_129258_(in.readShort());
            case Tag.TAG_INT: acc.m_6800_(12); return IntTag.m_128679_(in.readInt());
            case Tag.TAG_LONG: acc.m_6800_(16); return LongTag.m_128882_(in.readLong());
            case Tag.TAG_FLOAT: acc.m_6800_(12); return FloatTag.m_128566_(in.readFloat());
            case Tag.TAG_DOUBLE: acc.m_6800_(16); return DoubleTag.m_128500_(in.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                acc.m_6800_(24);
                int n = in.readInt();
                acc.m_6800_(n);
                byte[] a = new byte[n];
                in.readFully(a);
                return new ByteArrayTag(a);
            }
            case Tag.TAG_STRING: {
                acc.m_6800_(36);
                String s = in.readUTF();
                acc.m_6800_(2L * s.length());
                return StringTag.m_129297_(s);
            }
            case Tag.TAG_LIST: {
                acc.m_6800_(37);
                byte type = in.readByte();
                int n = in.readInt();
                if (type == Tag.TAG_END && n > 0) throw new RuntimeException("Missing type on ListTag");
                acc.m_6800_(4L * n);
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(type, in, depth + 1, acc));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                acc.m_6800_(48);
                CompoundTag tag = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    acc.m_6800_(28 + 2L * key.length());
                    Tag value = readPayload(type, in, depth + 1, acc);
                    if (tag.m_128423_(key) == null) acc.m_6800_(36);
                    tag.m_128365_(key, value);
                }
                return tag;
            }
            case Tag.TAG_INT_ARRAY: {
                acc.m_6800_(24);
                int n = in.readInt();
                acc.m_6800_(4L * n);
                int[] a = new int[n];
                for (int i = 0; i < n; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_LONG_ARRAY: {
                acc.m_6800_(24);
                int n = in.readInt();
                acc.m_6800_(8L * n);
                long[] a = new long[n];
                for (int i = 0; i < n; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            default: throw new IOException("Invalid tag id: " + id);
        }
    }
}
