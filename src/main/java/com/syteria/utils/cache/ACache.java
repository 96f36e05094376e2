package com.syteria.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * Small file cache under the app's cache directory ("ACache"), one instance per directory.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }
}
