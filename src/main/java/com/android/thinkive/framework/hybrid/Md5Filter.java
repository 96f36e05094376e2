/*
 * Provides a stateless base for filters that check local files against expected MD5 values. Its
 * helpers chain together: md5FileToString yields text, parseEncryptJsonToMd5Map decodes that text
 * into a key-to-digest map, and checkFileWithMd5Map compares one file against that map. No field
 * holds the map, so the caller passes it from one step to the next.
 */
package com.android.thinkive.framework.hybrid;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class Md5Filter implements IFilter {


    /**
     * Joins all lines with no separator, so line breaks are dropped, then trims the result. It
     * returns null only when the file does not exist.
     */
    protected String md5FileToString(@NonNull File md5File) {
        StringBuilder builder = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            if (!md5File.exists()) {
                Log.w("md5FileToString() file is not exits !!!");
                return null;
            }
            FileInputStream inputStream = new FileInputStream(md5File);
            bufReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufReader != null) bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Base64-decodes the text and decrypts it through AESUtil with the bytes of aesKey. The result
     * is read as a flat JSON object, and each top-level key is stored with its value as a string.
     * Empty input, or a failure before the loop, gives an empty map; the method never returns
     * null.
     */
    protected Map<String, String> parseEncryptJsonToMd5Map(@NonNull String encryptJson, @NonNull String aesKey) {
        Map<String, String> md5Map = new HashMap<>();
        if (TextUtils.isEmpty(encryptJson)) {
            return md5Map;
        }
        byte[] bytes = null;
        try {
            bytes = Base64.decode(encryptJson, Base64.DEFAULT);
            // new String here uses the platform default charset to turn the decrypted bytes into
            // text.
            String json = new String(AESUtil.decrypt(bytes, aesKey.getBytes()));
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> ite = jsonObject.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                // optString returns nested objects and numbers in their string form, so every
                // value ends up as a string.
                String value = jsonObject.optString(key);
                md5Map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Map;

    }

    /**
     * A file passes only when it exists, the map is non-empty, and its computed digest exactly
     * equals md5Map.get(key). A missing key or an empty digest on either side fails the check.
     */
    protected boolean checkFileWithMd5Map(String filePath, String key, Map<String, String> md5Map) {
        final File file = new File(filePath);
        if (!file.exists()) {//文件不存在
            Log.w("checkFileWithMd5 file is not exists !!!");
            return false;
        }
        if (md5Map == null || md5Map.size() == 0) {//md5值为空
            Log.w("md5Map  is empty !!!");
            return false;
        }
        //判断文件的 MD5 是否存在
        String fileMd5Value = EncryptUtil.encryptToMD5(file);
        String localMd5Value = md5Map.get(key);

        Log.d(String.format("filePath = %s fileMd5Value = %s localMd5Value = %s", filePath, fileMd5Value, localMd5Value));

        // The comparison is exact and case-sensitive.
        boolean checkSuc = !TextUtils.isEmpty(fileMd5Value) && !TextUtils.isEmpty(localMd5Value) && fileMd5Value.equals(localMd5Value);
        if (checkSuc) {
            return true;
        }
        Log.e(filePath + " >>> 该文件不合法！！！");
        return false;
    }
}
