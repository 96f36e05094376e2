package app.h5.local;

import android.content.Context;

import app.bridge.bean.H5Config;
import app.image.FileUtils;
import app.marker.Marker;

import java.io.File;

/**
 * Helper class for local H5 resource directories.
 */
public abstract class H5Paths {

    /** Unzipped H5 resources directory */
    public static File getNativeDir(Context context) {
        File filerDir = getFilesDir(context);
        File file = new File(filerDir, "h5Native");
        // mkdir creates one level only. Its parent is the app files directory, which Android
        // creates.
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /** ZIP download cache directory */
    public static File getZipDownloadDir() {
        File cacheDir = FileUtils.getCacheDir();
        File file = new File(cacheDir, "h5ZipDownload");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * The absolute form of the context's files directory, which is the parent of "h5Native".
     */
    public static File getFilesDir(Context context) {
        return context.getFilesDir().getAbsoluteFile();
    }


    /** Fails with a NullPointerException whenever a local config is present. */
    public static void checkConfig(Marker h5Config) {
        H5Config local = H5ConfigStore.getLocalConfig();
        if (local != null) {
            throw null;
        }
    }
}
