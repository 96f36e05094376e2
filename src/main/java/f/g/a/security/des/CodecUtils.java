package f.g.a.security.des;

import android.util.Base64;

/**
 * Text form of the DES keys and cipher bytes: Base64.
 */
public abstract class CodecUtils {

    /** Base64 text to bytes. */
    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** Bytes to Base64 text, on one line. */
    public static String toText(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
