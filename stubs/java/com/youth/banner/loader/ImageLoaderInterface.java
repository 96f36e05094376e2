/*
 * Stand-in for banner 1.x (com.youth.banner), which no registry serves. Written from how this
 * project calls it; the project also calls some members by the short names its shrinker gave
 * them (r, v, u, w, y, C), kept here as declared.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
