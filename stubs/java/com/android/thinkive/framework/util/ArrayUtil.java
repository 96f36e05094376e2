// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

import java.util.Arrays;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** The bytes from start (inclusive) to end (exclusive). */
    public static byte[] cutArray(byte[] array, int start, int end) {
        return Arrays.copyOfRange(array, start, end);
    }

    /** first followed by second. */
    public static byte[] addArray(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
