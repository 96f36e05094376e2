// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

import java.security.Key;

import javax.crypto.Cipher;

public final class RSAUtil {
    /** RSA with PKCS#1 v1.5 padding. */
    public static final String PKCS1Padding = "RSA/ECB/PKCS1Padding";

    private RSAUtil() {
    }

    /** Decrypts data with the key, block by block (a block is the key's size in bytes). */
    public static byte[] decrypt(Key key, byte[] data, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        int blockSize = ((java.security.interfaces.RSAKey) key).getModulus().bitLength() / 8;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
