// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

/** Numbers from packet bytes, in network (big-endian) order. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** The int held by up to the first 4 bytes. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < Math.min(4, bytes.length); i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** The short held by up to the first 2 bytes. */
    public static short bytesToShort(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < Math.min(2, bytes.length); i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return (short) value;
    }
}
