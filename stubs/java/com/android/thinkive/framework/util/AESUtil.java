// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS#5 padding) with the given raw key bytes (16, 24 or 32). */
public final class AESUtil {
    private AESUtil() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
