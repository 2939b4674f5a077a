/*
 * Stand-in for com.data.bytes.ByteUtils, a small byte-reading library that no registry serves
 * (used by com.obronix.file.DrawingLoader). Only the members the code calls.
 *
 * Byte order: little-endian (low byte first). The drawing files come from the native classroom
 * side: DrawingLoader's own helpers read value[0] as the low byte (readUnsignedShort), write ints
 * low byte first (intToBytes/shortToBytes) and take colours as 0x00BBGGRR, all of which is the
 * little-endian layout of the native structures.
 */
package com.data.bytes;

public class ByteUtils {

    public static short readShort(byte[] bytes) {
        return readShort(bytes, 0);
    }

    public static short readShort(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8);
    }

    public static int readInt(byte[] bytes) {
        return readInt(bytes, 0);
    }

    public static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8
                | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }
}
