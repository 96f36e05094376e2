package com.valbetor.usercenter.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image loading for the feedback image picker.
 */
public class ImageUtils {

    /**
     * Loads a local image file into the view with the given options. The path is turned into a
     * decoded file:// uri, the form the image loader takes for local files.
     */
    public static void displayImage(String path, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(path)).toString()), imageView, options);
    }

    /**
     * Copies the image at path into the app's cache folder under the same name and returns the
     * copy's path; the original path when it cannot be copied.
     */
    public static String saveCacheFile(Context context, String path) {
        File source = new File(path);
        File copy = new File(context.getCacheDir(), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }
}
