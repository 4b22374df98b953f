// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a ByteBuf over netty's, with Minecraft's encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // ---- Minecraft's encodings ----
    public static final int MAX_STRING_LENGTH = 32767;
    public static final int DEFAULT_NBT_QUOTA = 2097152;

    /** A value writer, as Minecraft's FriendlyByteBuf.Writer. */
    @FunctionalInterface
    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {}

    /** A value reader, as Minecraft's FriendlyByteBuf.Reader. */
    @FunctionalInterface
    public interface Reader<T> extends Function<FriendlyByteBuf, T> {}

    /** readVarInt */
    public int m_130242_() {
        int value = 0, size = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << size++ * 7;
            if (size > 5) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) == 0x80);
        return value;
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarLong */
    public long m_130258_() {
        long value = 0L;
        int size = 0;
        byte b;
        do {
            b = readByte();
            value |= (long) (b & 0x7F) << size++ * 7;
            if (size > 10) throw new RuntimeException("VarLong too big");
        } while ((b & 0x80) == 0x80);
        return value;
    }

    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & -128L) != 0L) {
            writeByte((int) (value & 0x7FL) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    /** readUtf: at most 32767 characters */
    public String m_130277_() { return m_130136_(MAX_STRING_LENGTH); }

    /** readUtf(maxLength): a VarInt byte length, then UTF-8 */
    public String m_130136_(int maxLength) {
        int maxBytes = maxLength * 3;
        int len = m_130242_();
        if (len > maxBytes)
            throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxBytes + ")");
        if (len < 0) throw new RuntimeException("The received encoded string buffer length is less than zero! Weird string!");
        String s = toString(readerIndex(), len, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + len);
        if (s.length() > maxLength)
            throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeUtf: at most 32767 characters */
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, MAX_STRING_LENGTH); }

    /** writeUtf(s, maxLength) */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength)
            throw new RuntimeException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (bytes.length > maxBytes)
            throw new RuntimeException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** writeByteArray: a VarInt length, then the bytes */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** readByteArray(maxLength) */
    public byte[] m_130101_(int maxLength) {
        int len = m_130242_();
        if (len > maxLength) throw new RuntimeException("ByteArray with size " + len + " is bigger than allowed " + maxLength);
        byte[] bytes = new byte[len];
        readBytes(bytes);
        return bytes;
    }

    /** writeVarIntArray */
    public FriendlyByteBuf m_130089_(int[] values) {
        m_130130_(values.length);
        for (int v : values) m_130130_(v);
        return this;
    }

    /** readVarIntArray: bounded by the readable bytes */
    public int[] m_130100_() { return m_130116_(readableBytes()); }

    /** readVarIntArray(maxLength) */
    public int[] m_130116_(int maxLength) {
        int len = m_130242_();
        if (len > maxLength) throw new RuntimeException("VarIntArray with size " + len + " is bigger than allowed " + maxLength);
        int[] values = new int[len];
        for (int i = 0; i < len; i++) values[i] = m_130242_();
        return values;
    }

    /** writeEnum: the ordinal as a VarInt */
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /** writeUUID: two longs */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /** writeNbt: a nullable compound (a lone TAG_END byte for null) */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) writeByte(Tag.TAG_END);
        else {
            try { NbtIo.m_128941_(tag, new ByteBufOutputStream(this)); }
            catch (IOException e) { throw new RuntimeException(e); }
        }
        return this;
    }

    /** readNbt: at most 2 MiB of tags, as Minecraft counts them */
    public CompoundTag m_130260_() { return m_130081_(new NbtAccounter(DEFAULT_NBT_QUOTA)); }

    /** readNbt(NbtAccounter) */
    public CompoundTag m_130081_(NbtAccounter accounter) {
        int start = readerIndex();
        if (readByte() == Tag.TAG_END) return null;
        readerIndex(start);
        try { return NbtIo.m_128934_(new ByteBufInputStream(this), accounter); }
        catch (IOException e) { throw new RuntimeException(e); }
    }

    /** writeItem: the stack with its full tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) { return writeItemStack(stack, true); }

    /** Forge's writeItemStack: present flag, item id (VarInt), count byte, tag (limitedTag: Forge's share tag, which is the tag here) */
    public FriendlyByteBuf writeItemStack(ItemStack stack, boolean limitedTag) {
        if (stack.m_41619_()) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            m_130130_(BuiltInRegistries.f_257033_.m_7447_(stack.m_41720_()));
            writeByte(stack.m_41613_());
            m_130079_(stack.m_41783_());
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = BuiltInRegistries.f_257033_.m_7942_(m_130242_());
        int count = readByte();
        ItemStack stack = new ItemStack(item);
        stack.m_41764_(count);
        stack.m_41751_(m_130260_());
        return stack;
    }

    /** writeOptional: a presence flag, then the value */
    public <T> void m_236835_(Optional<T> value, Writer<T> writer) {
        writeBoolean(value.isPresent());
        value.ifPresent(v -> writer.accept(this, v));
    }

    /** readOptional */
    public <T> Optional<T> m_236860_(Reader<T> reader) { return readBoolean() ? Optional.of(reader.apply(this)) : Optional.empty(); }

    // ---- ByteBuf, handed on to the source ----
    @Override public ByteBuf asReadOnly() { return this.source.asReadOnly(); }
    @Override public ByteBuf capacity(int p0) { return this.source.capacity(p0); }
    @Override public ByteBuf clear() { return this.source.clear(); }
    @Override public ByteBuf copy() { return this.source.copy(); }
    @Override public ByteBuf copy(int p0, int p1) { return this.source.copy(p0, p1); }
    @Override public ByteBuf discardReadBytes() { return this.source.discardReadBytes(); }
    @Override public ByteBuf discardSomeReadBytes() { return this.source.discardSomeReadBytes(); }
    @Override public ByteBuf duplicate() { return this.source.duplicate(); }
    @Override public ByteBuf ensureWritable(int p0) { return this.source.ensureWritable(p0); }
    @Override public ByteBuf getBytes(int p0, ByteBuf p1) { return this.source.getBytes(p0, p1); }
    @Override public ByteBuf getBytes(int p0, ByteBuf p1, int p2) { return this.source.getBytes(p0, p1, p2); }
    @Override public ByteBuf getBytes(int p0, ByteBuf p1, int p2, int p3) { return this.source.getBytes(p0, p1, p2, p3); }
    @Override public ByteBuf getBytes(int p0, byte[] p1) { return this.source.getBytes(p0, p1); }
    @Override public ByteBuf getBytes(int p0, byte[] p1, int p2, int p3) { return this.source.getBytes(p0, p1, p2, p3); }
    @Override public ByteBuf getBytes(int p0, java.io.OutputStream p1, int p2) throws java.io.IOException { return this.source.getBytes(p0, p1, p2); }
    @Override public ByteBuf getBytes(int p0, java.nio.ByteBuffer p1) { return this.source.getBytes(p0, p1); }
    @Override public ByteBuf markReaderIndex() { return this.source.markReaderIndex(); }
    @Override public ByteBuf markWriterIndex() { return this.source.markWriterIndex(); }
    @Override public ByteBuf order(java.nio.ByteOrder p0) { return this.source.order(p0); }
    @Override public ByteBuf readBytes(ByteBuf p0) { return this.source.readBytes(p0); }
    @Override public ByteBuf readBytes(ByteBuf p0, int p1) { return this.source.readBytes(p0, p1); }
    @Override public ByteBuf readBytes(ByteBuf p0, int p1, int p2) { return this.source.readBytes(p0, p1, p2); }
    @Override public ByteBuf readBytes(byte[] p0) { return this.source.readBytes(p0); }
    @Override public ByteBuf readBytes(byte[] p0, int p1, int p2) { return this.source.readBytes(p0, p1, p2); }
    @Override public ByteBuf readBytes(int p0) { return this.source.readBytes(p0); }
    @Override public ByteBuf readBytes(java.io.OutputStream p0, int p1) throws java.io.IOException { return this.source.readBytes(p0, p1); }
    @Override public ByteBuf readBytes(java.nio.ByteBuffer p0) { return this.source.readBytes(p0); }
    @Override public ByteBuf readRetainedSlice(int p0) { return this.source.readRetainedSlice(p0); }
    @Override public ByteBuf readSlice(int p0) { return this.source.readSlice(p0); }
    @Override public ByteBuf readerIndex(int p0) { return this.source.readerIndex(p0); }
    @Override public ByteBuf resetReaderIndex() { return this.source.resetReaderIndex(); }
    @Override public ByteBuf resetWriterIndex() { return this.source.resetWriterIndex(); }
    @Override public ByteBuf retain() { return this.source.retain(); }
    @Override public ByteBuf retain(int p0) { return this.source.retain(p0); }
    @Override public ByteBuf retainedDuplicate() { return this.source.retainedDuplicate(); }
    @Override public ByteBuf retainedSlice() { return this.source.retainedSlice(); }
    @Override public ByteBuf retainedSlice(int p0, int p1) { return this.source.retainedSlice(p0, p1); }
    @Override public ByteBuf setBoolean(int p0, boolean p1) { return this.source.setBoolean(p0, p1); }
    @Override public ByteBuf setByte(int p0, int p1) { return this.source.setByte(p0, p1); }
    @Override public ByteBuf setBytes(int p0, ByteBuf p1) { return this.source.setBytes(p0, p1); }
    @Override public ByteBuf setBytes(int p0, ByteBuf p1, int p2) { return this.source.setBytes(p0, p1, p2); }
    @Override public ByteBuf setBytes(int p0, ByteBuf p1, int p2, int p3) { return this.source.setBytes(p0, p1, p2, p3); }
    @Override public ByteBuf setBytes(int p0, byte[] p1) { return this.source.setBytes(p0, p1); }
    @Override public ByteBuf setBytes(int p0, byte[] p1, int p2, int p3) { return this.source.setBytes(p0, p1, p2, p3); }
    @Override public ByteBuf setBytes(int p0, java.nio.ByteBuffer p1) { return this.source.setBytes(p0, p1); }
    @Override public ByteBuf setChar(int p0, int p1) { return this.source.setChar(p0, p1); }
    @Override public ByteBuf setDouble(int p0, double p1) { return this.source.setDouble(p0, p1); }
    @Override public ByteBuf setFloat(int p0, float p1) { return this.source.setFloat(p0, p1); }
    @Override public ByteBuf setIndex(int p0, int p1) { return this.source.setIndex(p0, p1); }
    @Override public ByteBuf setInt(int p0, int p1) { return this.source.setInt(p0, p1); }
    @Override public ByteBuf setIntLE(int p0, int p1) { return this.source.setIntLE(p0, p1); }
    @Override public ByteBuf setLong(int p0, long p1) { return this.source.setLong(p0, p1); }
    @Override public ByteBuf setLongLE(int p0, long p1) { return this.source.setLongLE(p0, p1); }
    @Override public ByteBuf setMedium(int p0, int p1) { return this.source.setMedium(p0, p1); }
    @Override public ByteBuf setMediumLE(int p0, int p1) { return this.source.setMediumLE(p0, p1); }
    @Override public ByteBuf setShort(int p0, int p1) { return this.source.setShort(p0, p1); }
    @Override public ByteBuf setShortLE(int p0, int p1) { return this.source.setShortLE(p0, p1); }
    @Override public ByteBuf setZero(int p0, int p1) { return this.source.setZero(p0, p1); }
    @Override public ByteBuf skipBytes(int p0) { return this.source.skipBytes(p0); }
    @Override public ByteBuf slice() { return this.source.slice(); }
    @Override public ByteBuf slice(int p0, int p1) { return this.source.slice(p0, p1); }
    @Override public ByteBuf touch() { return this.source.touch(); }
    @Override public ByteBuf touch(java.lang.Object p0) { return this.source.touch(p0); }
    @Override public ByteBuf unwrap() { return this.source.unwrap(); }
    @Override public ByteBuf writeBoolean(boolean p0) { return this.source.writeBoolean(p0); }
    @Override public ByteBuf writeByte(int p0) { return this.source.writeByte(p0); }
    @Override public ByteBuf writeBytes(ByteBuf p0) { return this.source.writeBytes(p0); }
    @Override public ByteBuf writeBytes(ByteBuf p0, int p1) { return this.source.writeBytes(p0, p1); }
    @Override public ByteBuf writeBytes(ByteBuf p0, int p1, int p2) { return this.source.writeBytes(p0, p1, p2); }
    @Override public ByteBuf writeBytes(byte[] p0) { return this.source.writeBytes(p0); }
    @Override public ByteBuf writeBytes(byte[] p0, int p1, int p2) { return this.source.writeBytes(p0, p1, p2); }
    @Override public ByteBuf writeBytes(java.nio.ByteBuffer p0) { return this.source.writeBytes(p0); }
    @Override public ByteBuf writeChar(int p0) { return this.source.writeChar(p0); }
    @Override public ByteBuf writeDouble(double p0) { return this.source.writeDouble(p0); }
    @Override public ByteBuf writeFloat(float p0) { return this.source.writeFloat(p0); }
    @Override public ByteBuf writeInt(int p0) { return this.source.writeInt(p0); }
    @Override public ByteBuf writeIntLE(int p0) { return this.source.writeIntLE(p0); }
    @Override public ByteBuf writeLong(long p0) { return this.source.writeLong(p0); }
    @Override public ByteBuf writeLongLE(long p0) { return this.source.writeLongLE(p0); }
    @Override public ByteBuf writeMedium(int p0) { return this.source.writeMedium(p0); }
    @Override public ByteBuf writeMediumLE(int p0) { return this.source.writeMediumLE(p0); }
    @Override public ByteBuf writeShort(int p0) { return this.source.writeShort(p0); }
    @Override public ByteBuf writeShortLE(int p0) { return this.source.writeShortLE(p0); }
    @Override public ByteBuf writeZero(int p0) { return this.source.writeZero(p0); }
    @Override public ByteBuf writerIndex(int p0) { return this.source.writerIndex(p0); }
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return this.source.alloc(); }
    @Override public boolean equals(java.lang.Object p0) { return this.source.equals(p0); }
    @Override public boolean getBoolean(int p0) { return this.source.getBoolean(p0); }
    @Override public boolean hasArray() { return this.source.hasArray(); }
    @Override public boolean hasMemoryAddress() { return this.source.hasMemoryAddress(); }
    @Override public boolean isDirect() { return this.source.isDirect(); }
    @Override public boolean isReadOnly() { return this.source.isReadOnly(); }
    @Override public boolean isReadable() { return this.source.isReadable(); }
    @Override public boolean isReadable(int p0) { return this.source.isReadable(p0); }
    @Override public boolean isWritable() { return this.source.isWritable(); }
    @Override public boolean isWritable(int p0) { return this.source.isWritable(p0); }
    @Override public boolean readBoolean() { return this.source.readBoolean(); }
    @Override public boolean release() { return this.source.release(); }
    @Override public boolean release(int p0) { return this.source.release(p0); }
    @Override public byte getByte(int p0) { return this.source.getByte(p0); }
    @Override public byte readByte() { return this.source.readByte(); }
    @Override public byte[] array() { return this.source.array(); }
    @Override public char getChar(int p0) { return this.source.getChar(p0); }
    @Override public char readChar() { return this.source.readChar(); }
    @Override public double getDouble(int p0) { return this.source.getDouble(p0); }
    @Override public double readDouble() { return this.source.readDouble(); }
    @Override public float getFloat(int p0) { return this.source.getFloat(p0); }
    @Override public float readFloat() { return this.source.readFloat(); }
    @Override public int arrayOffset() { return this.source.arrayOffset(); }
    @Override public int bytesBefore(byte p0) { return this.source.bytesBefore(p0); }
    @Override public int bytesBefore(int p0, byte p1) { return this.source.bytesBefore(p0, p1); }
    @Override public int bytesBefore(int p0, int p1, byte p2) { return this.source.bytesBefore(p0, p1, p2); }
    @Override public int capacity() { return this.source.capacity(); }
    @Override public int compareTo(ByteBuf p0) { return this.source.compareTo(p0); }
    @Override public int ensureWritable(int p0, boolean p1) { return this.source.ensureWritable(p0, p1); }
    @Override public int forEachByte(int p0, int p1, io.netty.util.ByteProcessor p2) { return this.source.forEachByte(p0, p1, p2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor p0) { return this.source.forEachByte(p0); }
    @Override public int forEachByteDesc(int p0, int p1, io.netty.util.ByteProcessor p2) { return this.source.forEachByteDesc(p0, p1, p2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor p0) { return this.source.forEachByteDesc(p0); }
    @Override public int getBytes(int p0, java.nio.channels.FileChannel p1, long p2, int p3) throws java.io.IOException { return this.source.getBytes(p0, p1, p2, p3); }
    @Override public int getBytes(int p0, java.nio.channels.GatheringByteChannel p1, int p2) throws java.io.IOException { return this.source.getBytes(p0, p1, p2); }
    @Override public int getInt(int p0) { return this.source.getInt(p0); }
    @Override public int getIntLE(int p0) { return this.source.getIntLE(p0); }
    @Override public int getMedium(int p0) { return this.source.getMedium(p0); }
    @Override public int getMediumLE(int p0) { return this.source.getMediumLE(p0); }
    @Override public int getUnsignedMedium(int p0) { return this.source.getUnsignedMedium(p0); }
    @Override public int getUnsignedMediumLE(int p0) { return this.source.getUnsignedMediumLE(p0); }
    @Override public int getUnsignedShort(int p0) { return this.source.getUnsignedShort(p0); }
    @Override public int getUnsignedShortLE(int p0) { return this.source.getUnsignedShortLE(p0); }
    @Override public int hashCode() { return this.source.hashCode(); }
    @Override public int indexOf(int p0, int p1, byte p2) { return this.source.indexOf(p0, p1, p2); }
    @Override public int maxCapacity() { return this.source.maxCapacity(); }
    @Override public int maxWritableBytes() { return this.source.maxWritableBytes(); }
    @Override public int nioBufferCount() { return this.source.nioBufferCount(); }
    @Override public int readBytes(java.nio.channels.FileChannel p0, long p1, int p2) throws java.io.IOException { return this.source.readBytes(p0, p1, p2); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel p0, int p1) throws java.io.IOException { return this.source.readBytes(p0, p1); }
    @Override public int readInt() { return this.source.readInt(); }
    @Override public int readIntLE() { return this.source.readIntLE(); }
    @Override public int readMedium() { return this.source.readMedium(); }
    @Override public int readMediumLE() { return this.source.readMediumLE(); }
    @Override public int readUnsignedMedium() { return this.source.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return this.source.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return this.source.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return this.source.readUnsignedShortLE(); }
    @Override public int readableBytes() { return this.source.readableBytes(); }
    @Override public int readerIndex() { return this.source.readerIndex(); }
    @Override public int refCnt() { return this.source.refCnt(); }
    @Override public int setBytes(int p0, java.io.InputStream p1, int p2) throws java.io.IOException { return this.source.setBytes(p0, p1, p2); }
    @Override public int setBytes(int p0, java.nio.channels.FileChannel p1, long p2, int p3) throws java.io.IOException { return this.source.setBytes(p0, p1, p2, p3); }
    @Override public int setBytes(int p0, java.nio.channels.ScatteringByteChannel p1, int p2) throws java.io.IOException { return this.source.setBytes(p0, p1, p2); }
    @Override public int setCharSequence(int p0, java.lang.CharSequence p1, java.nio.charset.Charset p2) { return this.source.setCharSequence(p0, p1, p2); }
    @Override public int writableBytes() { return this.source.writableBytes(); }
    @Override public int writeBytes(java.io.InputStream p0, int p1) throws java.io.IOException { return this.source.writeBytes(p0, p1); }
    @Override public int writeBytes(java.nio.channels.FileChannel p0, long p1, int p2) throws java.io.IOException { return this.source.writeBytes(p0, p1, p2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel p0, int p1) throws java.io.IOException { return this.source.writeBytes(p0, p1); }
    @Override public int writeCharSequence(java.lang.CharSequence p0, java.nio.charset.Charset p1) { return this.source.writeCharSequence(p0, p1); }
    @Override public int writerIndex() { return this.source.writerIndex(); }
    @Override public java.lang.CharSequence getCharSequence(int p0, int p1, java.nio.charset.Charset p2) { return this.source.getCharSequence(p0, p1, p2); }
    @Override public java.lang.CharSequence readCharSequence(int p0, java.nio.charset.Charset p1) { return this.source.readCharSequence(p0, p1); }
    @Override public java.lang.String toString() { return this.source.toString(); }
    @Override public java.lang.String toString(int p0, int p1, java.nio.charset.Charset p2) { return this.source.toString(p0, p1, p2); }
    @Override public java.lang.String toString(java.nio.charset.Charset p0) { return this.source.toString(p0); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int p0, int p1) { return this.source.internalNioBuffer(p0, p1); }
    @Override public java.nio.ByteBuffer nioBuffer() { return this.source.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int p0, int p1) { return this.source.nioBuffer(p0, p1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return this.source.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int p0, int p1) { return this.source.nioBuffers(p0, p1); }
    @Override public java.nio.ByteOrder order() { return this.source.order(); }
    @Override public long getLong(int p0) { return this.source.getLong(p0); }
    @Override public long getLongLE(int p0) { return this.source.getLongLE(p0); }
    @Override public long getUnsignedInt(int p0) { return this.source.getUnsignedInt(p0); }
    @Override public long getUnsignedIntLE(int p0) { return this.source.getUnsignedIntLE(p0); }
    @Override public long memoryAddress() { return this.source.memoryAddress(); }
    @Override public long readLong() { return this.source.readLong(); }
    @Override public long readLongLE() { return this.source.readLongLE(); }
    @Override public long readUnsignedInt() { return this.source.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return this.source.readUnsignedIntLE(); }
    @Override public short getShort(int p0) { return this.source.getShort(p0); }
    @Override public short getShortLE(int p0) { return this.source.getShortLE(p0); }
    @Override public short getUnsignedByte(int p0) { return this.source.getUnsignedByte(p0); }
    @Override public short readShort() { return this.source.readShort(); }
    @Override public short readShortLE() { return this.source.readShortLE(); }
    @Override public short readUnsignedByte() { return this.source.readUnsignedByte(); }
}
