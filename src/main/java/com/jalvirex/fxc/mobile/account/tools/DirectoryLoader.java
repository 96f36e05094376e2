package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The roots of the device's external storage volumes. */
public class DirectoryLoader {

    /**
     * The primary external storage's path first, then the root of each further volume (a
     * removable card) that the app can reach.
     */
    public static List<String> getExtSDCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int android = path.indexOf("/Android/");
                String root = android > 0 ? path.substring(0, android) : path;
                if (!paths.contains(root)) {
                    paths.add(root);
                }
            }
        }
        return paths;
    }
}
