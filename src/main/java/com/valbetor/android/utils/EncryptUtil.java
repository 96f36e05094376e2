package com.valbetor.android.utils;

import java.io.File;

import app.sign.handler.CryptoUtils;

/**
 * Digest helpers of the library (the MD5 work is app.sign.handler.CryptoUtils').
 */
public class EncryptUtil {

    private EncryptUtil() {
    }

    /** The MD5 of the file's bytes as lower-case hex, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        return CryptoUtils.getFileMd5(file);
    }
}
