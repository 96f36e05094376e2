// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Whether the shared external storage is mounted for reading and writing. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's storage cards by mount point: each root that holds one of the app's external
     * files folders, with whether it is mounted now.
     */
    public static HashMap<String, SDCardInfo> getSDCardInfo(Context context) {
        HashMap<String, SDCardInfo> cards = new HashMap<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return cards;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getPath();
            int appPart = path.indexOf("/Android/data/");
            String root = appPart > 0 ? path.substring(0, appPart) : path;
            boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir));
            cards.put(root, new SDCardInfo(root, mounted));
        }
        return cards;
    }
}
