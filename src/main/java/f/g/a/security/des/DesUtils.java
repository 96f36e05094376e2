/*
 * Encrypts and decrypts strings with DES/CBC/PKCS5Padding, using the static iv and a key derived
 * from DesKeyHolder. Both methods build the key the same way. encrypt encodes its ciphertext with
 * CodecUtils.toText, and decrypt decodes its input with CodecUtils.toBytes. Any failure in either
 * method yields null.
 */
package f.g.a.security.des;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * des 加解密
 */

public abstract class DesUtils {
    public
    static byte[] iv = new byte[] { };

    /* 数据解密 */
    public static String decrypt(String body) {
        String result = null;
        if (body == null) {
            return null;
        }

        try {
            // The key string is decoded through CodecUtils, turned back into text and cut to its
            // first 8 characters to fit DES's 8-byte key. A decoded key shorter than 8 characters
            // throws here, so the method returns null.
            String keyStr = new String(CodecUtils.toBytes(DesKeyHolder.key)).substring(0, 8);
            byte[] postText = CodecUtils.toBytes(body);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            byte[] plainText = cipher.doFinal(postText);
            result = new String(plainText);
        } catch (Exception e) {
        }
        return result;
    }

    /* 数据加密 */
    public static String encrypt(String body) {
        String result = null;
        try {
            String keyStr = new String(CodecUtils.toBytes(DesKeyHolder.key)).substring(0, 8);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

            // A null body throws on getBytes; like every other failure, it is caught and encrypt
            // returns null.
            byte[] destText = cipher.doFinal(body.getBytes());
            result = CodecUtils.toText(destText);
        } catch (Throwable e) {
        }
        return result;
    }
}
