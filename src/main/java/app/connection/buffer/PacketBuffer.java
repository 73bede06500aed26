/*
 * Keeps packet bytes in an array that grows on demand, with one position shared by reads and
 * writes. Writes past the end extend length, while reads check against length first and throw
 * instead of reading bytes beyond it. Every multi-byte value is built from single-byte calls, high
 * byte first, and strings carry an unsigned 16-bit length prefix.
 */
package app.connection.buffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte buffer with one position for reading and writing. Numbers are big-endian; a
 * string is a 2-byte unsigned length followed by that many bytes of UTF-8.
 */
public class PacketBuffer {
    private byte[] data;
    private int length;
    private int position;

    public PacketBuffer() {
        this.data = new byte[64];
    }

    public PacketBuffer(byte[] bytes) {
        // The array is cloned, so the caller's array stays separate; position stays 0, so the
        // bytes are ready to read at once.
        this.data = bytes.clone();
        this.length = bytes.length;
    }

    public int length() {
        return this.length;
    }

    public int remaining() {
        return this.length - this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Removes count bytes starting at from; the position moves back with the bytes after them.
     */
    public void remove(int from, int count) {
        // Example: length 10, position 7, remove(2, 3) moves bytes 5 to 9 down to 2 to 6, leaving
        // length 7 and position 4; a position of 3, inside the removed range, lands on 2.
        System.arraycopy(this.data, from + count, this.data, from, this.length - from - count);
        this.length -= count;
        if (this.position > from) {
            this.position = Math.max(from, this.position - count);
        }
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(this.data, this.length);
    }

    public byte readByte() {
        need(1);
        return this.data[this.position++];
    }

    public short readShort() {
        // Java runs the left readByte first, so bytes 0x12 0x34 give 0x1234; the short cast makes
        // 0xFF 0xFE read as -2.
        return (short) ((readByte() & 0xff) << 8 | (readByte() & 0xff));
    }

    public int readInt() {
        // Masking the low half keeps a negative short such as -1 from filling the upper 16 bits
        // with its sign.
        return (readShort() & 0xffff) << 16 | (readShort() & 0xffff);
    }

    public long readLong() {
        return ((long) readInt()) << 32 | (readInt() & 0xffffffffL);
    }

    public void readBytes(byte[] target) {
        need(target.length);
        System.arraycopy(this.data, this.position, target, 0, target.length);
        this.position += target.length;
    }

    public String readString() {
        // The prefix is read unsigned, 0 to 65535; if the body is short, the throw comes after the
        // two prefix bytes were already consumed.
        byte[] bytes = new byte[readShort() & 0xffff];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeByte(int value) {
        ensure(1);
        // The cast keeps the low 8 bits, and a write before length overwrites in place without
        // growing length.
        this.data[this.position++] = (byte) value;
        this.length = Math.max(this.length, this.position);
    }

    public void writeShort(int value) {
        writeByte(value >> 8);
        writeByte(value);
    }

    public void writeInt(int value) {
        writeShort(value >> 16);
        writeShort(value);
    }

    public void writeLong(long value) {
        writeInt((int) (value >> 32));
        writeInt((int) value);
    }

    public void writeBytes(byte[] bytes) {
        writeBytes(bytes, 0, bytes.length);
    }

    public void writeBytes(byte[] bytes, int offset, int count) {
        ensure(count);
        System.arraycopy(bytes, offset, this.data, this.position, count);
        this.position += count;
        this.length = Math.max(this.length, this.position);
    }

    public void writeString(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        writeShort(bytes.length);
        writeBytes(bytes);
    }

    private void need(int count) {
        if (this.position + count > this.length) {
            throw new IndexOutOfBoundsException("need " + count + " bytes at " + this.position + " of " + this.length);
        }
    }

    private void ensure(int count) {
        if (this.position + count > this.data.length) {
            // Grows to the larger of double the capacity and what is needed: capacity 64, position
            // 60, count 100 gives 160.
            this.data = Arrays.copyOf(this.data, Math.max(this.data.length * 2, this.position + count));
        }
    }
}
