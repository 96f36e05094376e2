package com.valbetor.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and field encryption for one device.
 * <p>
 * Each instance makes a random AES-128 session key. {@link #encrypt} (short name {@link #b}) encrypts
 * with it (AES/CBC/PKCS5, a random IV before the cipher text, all Base64); the server learns the key
 * from {@link #getEncryptedKey()} (short name {@link #c}), sent beside the cipher text as "key".
 * {@link #encryptWithKey} (short name {@link #a}) encrypts with a key the caller holds instead.
 * {@link #sign} (short name {@link #e}) is a hex HMAC-SHA256 of the request text keyed by the caller's
 * key (the session id). While disabled ({@link #setEnabled}/{@link #d}) sign and encrypt hand the text
 * back unchanged.
 */
public class JFSecurity {

    private static final String AES_CBC = "AES/CBC/PKCS5Padding";

    private final String deviceUuid;
    private final byte[] sessionKey = new byte[16];
    private final SecureRandom random = new SecureRandom();
    private boolean enabled;
    private boolean debug;

    public JFSecurity(String deviceUuid) {
        this.deviceUuid = deviceUuid == null ? "" : deviceUuid;
        random.nextBytes(sessionKey);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(boolean enabled) {
        setEnabled(enabled);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The session key in Base64, sent with every text that {@link #encrypt} produced. */
    public String getEncryptedKey() {
        return Base64.encodeToString(sessionKey, Base64.NO_WRAP);
    }

    public String c() {
        return getEncryptedKey();
    }

    /**
     * Encrypts with the session key. shouldAlter asks for a fresh random IV (the IV is always random
     * here, so both values give the same format).
     */
    public String encrypt(String plain, boolean shouldAlter) throws Exception {
        if (!enabled || plain == null) {
            return plain;
        }
        return aes(sessionKey, plain);
    }

    public String b(String plain, boolean isDomestic) throws Exception {
        return encrypt(plain, isDomestic);
    }

    /** Encrypts with a key derived from the caller's key text (first 16 bytes of its SHA-256). */
    public String encryptWithKey(String key, String plain) throws Exception {
        if (!enabled || plain == null) {
            return plain;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        byte[] k = new byte[16];
        System.arraycopy(digest, 0, k, 0, 16);
        return aes(k, plain);
    }

    public String a(String key, String plain) throws Exception {
        return encryptWithKey(key, plain);
    }

    /** Hex HMAC-SHA256 of data keyed by key (the session id); "" while disabled or on failure. */
    public String sign(String data, String key) {
        if (!enabled || data == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] k = (key == null || key.isEmpty() ? deviceUuid : key).getBytes(StandardCharsets.UTF_8);
            if (k.length == 0) {
                k = new byte[1];
            }
            mac.init(new SecretKeySpec(k, "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public String e(String data, String key) {
        return sign(data, key);
    }

    /** A device token: hex SHA-256 of the device uuid. */
    public String getToken() {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(deviceUuid.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private String aes(byte[] key, String plain) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES_CBC);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
