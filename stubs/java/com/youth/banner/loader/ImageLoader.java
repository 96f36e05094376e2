/*
 * Stand-in for banner 1.x (com.youth.banner), which no registry serves. Written from how this
 * project calls it; the project also calls some members by the short names its shrinker gave
 * them (r, v, u, w, y, C), kept here as declared.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes the page view of each banner item and loads the item's image into it. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
