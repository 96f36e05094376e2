/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes
 * of the string from getKey. encrypt turns UTF-8 text into Base64 ciphertext, and decrypt reverses
 * that. Both return null or empty input unchanged, and both return null when any step throws. The
 * byte-level helpers do the cipher work and pass exceptions up to these two methods.
 */
package app.data;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

abstract public class AesCipher {
    public static String getKey() {
        return "YOUR_AES_KEY_16B";
    }

    public static String decrypt(String encryptedString) {
        if (TextUtils.isEmpty(encryptedString)) return encryptedString;
        String key = getKey();
        try {
            // The key must encode to 16, 24 or 32 bytes, or cipher init throws and this method
            // returns null.
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            byte[] decrypted = decryptBytes(Base64.decode(encryptedString, Base64.DEFAULT), raw);
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android, so
            // this matches the UTF-8 encoding used in encryptBytes.
            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptBytes(byte[] source, byte[] raw) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(source);
    }

    public static String encrypt(String source) {
        if (TextUtils.isEmpty(source)) return source;
        String key = getKey();
        try {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            byte[] encrypted = encryptBytes(raw, source);
            // Base64.DEFAULT wraps lines and appends a newline, and the DEFAULT decode in decrypt
            // accepts that output.
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptBytes(byte[] raw, String source) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(source.getBytes(StandardCharsets.UTF_8));
    }
}
