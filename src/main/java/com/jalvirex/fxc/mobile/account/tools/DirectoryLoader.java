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

    /**
     * The primary external storage's path (the first of getExtSDCardPaths); IOException when it
     * is not mounted for writing.
     */
    public static String getExtSDCardPath() throws java.io.IOException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new java.io.IOException("external storage not mounted");
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
