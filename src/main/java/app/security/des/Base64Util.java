package app.security.des;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 text of bytes and of files, on one line (no line breaks).
 */
public class Base64Util {

    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The file's bytes as base64, or "" when it can't be read. */
    public static String file2Base64(String path) {
        if (path == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(path);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return encode(out.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }
}
