package com.valbetor.android.utils;

import android.content.Context;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Encrypts passwords for requests with one app-wide {@link JFSecurity}. The result map holds
 * "key" (the URL-encoded session key) and "encryptStr" (the URL-encoded cipher text); on failure
 * "key" is empty and "encryptStr" is the plain text.
 */
public class JFSecurityUtils {

    private static volatile JFSecurityUtils instance;

    private final JFSecurity security;
    private String encodedKey;

    public static JFSecurityUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (JFSecurityUtils.class) {
                if (instance == null) {
                    instance = new JFSecurityUtils(context);
                }
            }
        }
        return instance;
    }

    private JFSecurityUtils(Context context) {
        security = new JFSecurity(CommonUtils.getDeviceUuid(context));
        security.setEnabled(true);
        encodedKey = security.getEncryptedKey();
        try {
            encodedKey = URLEncoder.encode(encodedKey, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Raw map: callers read it as Map<String, String> or Map<String, Object>; both values are strings. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized HashMap encrypt(String param, boolean shouldAlter) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("key", encodedKey);
            map.put("encryptStr", URLEncoder.encode(security.encrypt(param, shouldAlter), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("key", "");
            map.put("encryptStr", param);
        }
        return map;
    }
}
