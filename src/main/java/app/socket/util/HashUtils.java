/*
 * Computes the lowercase hexadecimal MD5 digest of a string. It returns an empty string for null
 * or empty input, or if MD5 is unavailable.
 */
package app.socket.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * hash utils
 */
public abstract class HashUtils {
	
	/**
     * MD5 摘要(十六进制小写)
     */
    public static String md5(String str) {
    	if(TextUtils.isEmpty(str))
    		return "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] bs = digest.digest(str.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : bs) {
                // Masking gives 0 to 255. A byte of 10 becomes "a" and is padded to "0a", so the
                // result is always 32 characters.
                int v = b & 0xff;
                String hexHm = Integer.toHexString(v);
                if (hexHm.length() < 2) {
                    hexString.append("0");
                }
                hexString.append(hexHm);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
