/*
 * Static file helper that returns a named subfolder of the application's external cache directory
 * and creates it, with any missing parents, when absent.
 */
package app.image;

import androidx.annotation.Nullable;

import com.valbetor.common.base.BaseApplication;

import app.marker.Marker;

import java.io.File;

public abstract class FileUtils {

    public static File getCacheDir() {
        // If getExternalCacheDir returns null, File resolves the name against the working
        // directory.
        File file = new File(BaseApplication.getInstance().getExternalCacheDir(), "LiteEth");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static void saveToFile(String name, @Nullable File file, Marker unit) {

    }
}
