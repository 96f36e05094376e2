package com.valbetor.usercenter.util;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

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
}
