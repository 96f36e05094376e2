/*
 * Finds app cache directories on external or internal storage, and supplies an identifier for each
 * install that is kept both in shared preferences and in a file. getDownloadDir only delegates to
 * getDiskCacheDir. getUUID repeats the same storage checks to choose where its backing file lives.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.ui.FileUtils;

import java.io.File;
import java.util.UUID;

public class CommonUtils {
    /**
     * get cache dir. e.g. /storage/emulated/0/Android/data/<packageName>/cache/createDir
     */
    public static  File getDiskCacheDir(Context context, String createDir) {
        final String cachePath;
        // The external cache is used when external storage is mounted or built in, and only if
        // getExternalCacheDir returns non-null; otherwise the internal cache is used. Example:
        // createDir "apk" gives <cache>/apk. The directory is not created here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if(context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            }
            else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File file =new File(cachePath + File.separator + createDir);
        return file;
    }

    /**
     *get the download pathName
     */
    public static File getDownloadDir(Context context,String downloadFileName){
        return getDiskCacheDir(context,downloadFileName);
    }


    public static String getUUID(Context context) {
        String path = "";
        String uuid = SharePreferencesUtils.getString(context, "sp_data", "device_uuid", "");

        // Preferences are tried first, then the file, then a new random UUID. Later calls find the
        // value in preferences and do not touch storage.
        if(TextUtils.isEmpty(uuid)){

            try {
                if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        || !Environment.isExternalStorageRemovable()){
                    if(context.getExternalCacheDir() != null) {
                        path = Environment.getExternalStorageDirectory().getPath() + File.separator;
                    }
                    else {
                        path = context.getCacheDir().getPath() + File.separator;
                    }
                }
                else{
                    path = context.getCacheDir().getPath() + File.separator;
                }

                StringBuilder s = FileUtils.readFile(path + "_system_imp_data.sys", "utf-8");
                if (s != null) {
                    // A value read from the file is written back to preferences in the else branch
                    // below.
                    uuid = s.toString();
                }

                LogUtil.i("UUID", path);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                SharePreferencesUtils.putString(context, "sp_data", "device_uuid", uuid);
                try {
                    // Only RuntimeException is caught, so the new UUID is still saved in
                    // preferences and returned even if writing the file fails.
                    FileUtils.writeFile(path + "_system_imp_data.sys", uuid);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                SharePreferencesUtils.putString(context, "sp_data", "device_uuid", uuid);
            }

        }

        LogUtil.d("UUID : ", uuid);
        return uuid;
    }
}
