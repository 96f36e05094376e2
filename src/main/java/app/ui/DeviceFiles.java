/*
 * Resolves cache locations and keeps a per-install device identifier. getCacheFile picks the
 * external app cache when storage is usable and falls back to the internal cache, and
 * getCacheDirFile delegates to it. getDeviceUuid looks first in the "sp_data" preferences, then in
 * a file under a storage base path, and only when both are empty creates a random UUID, writing it
 * to both places so later calls return the same value.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public abstract class DeviceFiles {

    /**
     * Only builds a path; the file or directory is not created here. External cache is used when
     * media is mounted or external storage is built in, and a null getExternalCacheDir still drops
     * back to the internal cache.
     */
    public static File getCacheFile(Context context, String uniqueName) {
        // 检查外部存储是否可读写
        String cachePath = null;
        // 如果外部存储可用则使用外部存储的缓存路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        } else {
            // 使用内部存储缓存路径
            cachePath = context.getCacheDir().getPath();
        }

        // The name is joined with the platform separator, so a uniqueName of "serverXml" yields a
        // path ending in "/serverXml" under the chosen cache.
        return new File(cachePath + File.separator + uniqueName);
    }

    public static File getCacheDirFile(Context context, String uniqueName) {
        return getCacheFile(context , uniqueName);
    }


    /**
     * 获取UUID
     */
    public static String getDeviceUuid(Context context) {

        // An empty-string default makes a missing entry and a stored empty value both go on to the
        // file lookup.
        String appId = SpHelper.getStringOrDefault(context, "sp_data", "device_uuid", "");
        if (TextUtils.isEmpty(appId)) {
            String basePath = "";
            try {
                // On API 30 and above, and when removable storage is unmounted, the file lives in
                // the internal cache; otherwise it goes in the external storage root, unless the
                // app has no external cache dir.
                if (Build.VERSION.SDK_INT >= 30 || (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable())) {
                    basePath = context.getCacheDir().getPath() + File.separator;
                } else {
                    if (context.getExternalCacheDir() != null) {
                        basePath = Environment.getExternalStorageDirectory().getPath() + File.separator;
                    } else {
                        basePath = context.getCacheDir().getPath() + File.separator;
                    }
                }
                String filePath = basePath + "_system_imp_data.sys";
                StringBuilder appIdBuilder = FileUtils.readFile(filePath, "utf-8");
                if (appIdBuilder != null) {
                    appId = appIdBuilder.toString();
                }
                LogUtil.printLongAtLevel3("UUID" , basePath);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // Nothing usable in preferences or in the file, so a new random id is made and saved
            // to both.
            if (TextUtils.isEmpty(appId)) {
                appId = UUID.randomUUID().toString();
                // 写入sp
                SpHelper.putString(context, "sp_data", "device_uuid", appId);
                // 写入文件
                try {
                    FileUtils.writeFile(basePath + "_system_imp_data.sys", appId);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                // A value read from the file is copied back into preferences so the next call
                // returns without touching storage.
                SpHelper.putString(context, "sp_data", "device_uuid", appId);
            }
        }
        LogUtil.printLongAtLevel2("UUID : ", appId);
        return appId;
    }

}
