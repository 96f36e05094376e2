// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class EncryptUtil {
    private EncryptUtil() {
    }

    /** The MD5 digest of the bytes as lower-case hex. */
    public static String encryptToMD5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The password of the socket session's authentication, encrypted with the session key. This
     * stand-in does not have the framework's scheme, so it refuses.
     */
    public static String encryptPwd(String sessionKey, String userName, String password) throws Exception {
        throw new UnsupportedOperationException("socket session authentication is not available");
    }

    /** The file's MD5 digest as lower-case hex, or null when it cannot be read. */
    public static String encryptToMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
