/*
 * Returns a per-install identifier kept in two places: the "sp_data" SharedPreferences under
 * "device_uuid", and a file named _system_imp_data.sys. getUUID checks preferences first, then
 * tries the file, and generates a random UUID only when both give nothing. It writes the result
 * back so later calls return straight from preferences. readFile and writeFile wrap IOException in
 * RuntimeException, which getUUID catches and prints, so a failed read or write still returns a
 * value.
 */
package com.valbetor.http.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 设备唯一标识的获取、存储
 *
 */
public class HttpUuidUtil {

    public static final String PREFERENCE_NAME_DATA = "sp_data";

    /**
     * 获取UUID
     */
    public static String getUUID(Context app) {
        String snsUuid = getString(app, PREFERENCE_NAME_DATA, "device_uuid", "");
        if (TextUtils.isEmpty(snsUuid)) {
            String filePath = "";
            try {
                // Below Android 11 (API 30), with storage mounted or not removable, the file may
                // sit at the external storage root; otherwise it goes to the app's internal cache
                // directory.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())) {
                    if (app.getExternalCacheDir() != null) {
                        // A non-null external cache dir only selects this branch; the path used is
                        // the external storage root, not that cache dir.
                        filePath = Environment.getExternalStorageDirectory().getPath() + File.separator;
                    } else {
                        filePath = app.getCacheDir().getPath() + File.separator;
                    }
                } else {
                    filePath = app.getCacheDir().getPath() + File.separator;
                }
                StringBuilder uuid = readFile(filePath + "_system_imp_data.sys", "utf-8");
                if (uuid != null) {
                    snsUuid = uuid.toString();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Reached when neither preferences nor the file held a value, or when reading threw.
            if (TextUtils.isEmpty(snsUuid)) {
                snsUuid = UUID.randomUUID().toString();
                putString(app, PREFERENCE_NAME_DATA, "device_uuid", snsUuid);
                try {
                    // append is false, so any earlier file content is replaced rather than
                    // extended.
                    writeFile(filePath + "_system_imp_data.sys", snsUuid, false);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                // Copies the value recovered from the file into preferences, so later calls skip
                // the file lookup.
                putString(app, PREFERENCE_NAME_DATA, "device_uuid", snsUuid);
            }
        }
        return snsUuid;
    }

    /**
     * 文件读取<br>
     *
     * @return 如果成功,返回文件内容;不是文件时返回null
     */
    private static StringBuilder readFile(String filePathAndName, String fileEncoding) {
        File file = new File(filePathAndName);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder fileContent = new StringBuilder("");
        String line = null;
        BufferedReader buffreader = null;
        try {
            InputStreamReader read = new InputStreamReader(new FileInputStream(file), fileEncoding);
            buffreader = new BufferedReader(read);
            while ((line = buffreader.readLine()) != null) {
                // The separator is added only once the builder is non-empty, so a file holding "a"
                // and "b" on two lines returns "a\r\nb" with no trailing separator.
                if (!fileContent.toString().equals("")) {
                    fileContent.append("\r\n");
                }
                fileContent.append(line);
            }
            buffreader.close();
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (buffreader != null) {
                try {
                    buffreader.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
        return fileContent;
    }

    /**
     * 文件写入<br>
     *
     * @return :true表示成功，内容为空时返回false
     */
    private static boolean writeFile(String filePathAndName, String fileContent, boolean append) {
        // Null or empty content writes nothing, so the file is never created empty.
        if (TextUtils.isEmpty(fileContent)) {
            return false;
        }

        FileWriter writer = null;
        try {
            // The boolean from makeDirs is ignored; if the folder cannot be made, FileWriter
            // throws and the IOException is rethrown as RuntimeException.
            makeDirs(filePathAndName);
            writer = new FileWriter(filePathAndName, append);
            writer.write(fileContent);
            writer.close();
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }

    private static boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    private static String getFolderName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int filePos = filePath.lastIndexOf(File.separator);
        // Example: "/data/cache/_system_imp_data.sys" gives "/data/cache"; a name with no
        // separator gives "", which makeDirs treats as nothing to create.
        return (filePos == -1) ? "" : filePath.substring(0, filePos);
    }

    private static String getString(Context app, String preferenceName, String key, String defaultValue) {
        SharedPreferences sp = app.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    private static void putString(Context app, String preferenceName, String key, String value) {
        SharedPreferences sp = app.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }
}
