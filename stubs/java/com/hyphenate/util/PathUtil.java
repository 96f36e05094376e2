// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File base;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void initDirs(Context context) {
        base = new File(context.getFilesDir(), "hyphenate");
        getImagePath().mkdirs();
        getVoicePath().mkdirs();
    }

    private synchronized File base() {
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"), "hyphenate");
        }
        return base;
    }

    public File getImagePath() {
        return new File(base(), "image");
    }

    public File getVoicePath() {
        return new File(base(), "voice");
    }
}
