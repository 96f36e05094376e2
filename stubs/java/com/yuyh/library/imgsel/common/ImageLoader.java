/*
 * Stand-in for ImageSelector (com.yuyh.library.imgsel), which no registry serves. Written from
 * how the code under src/main/java/imgsel calls it.
 */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/** Loads the image at path into imageView; supplied by the app. */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
