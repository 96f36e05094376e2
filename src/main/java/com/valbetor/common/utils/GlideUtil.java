package com.valbetor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Image loading over Glide. The Bitmap getters block: call them off the main thread. */
public class GlideUtil {

    private static boolean usable(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }

    public static void loadImageWithCache(Context context, ImageView imageView, String url) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImageWithCache(Context context, ImageView imageView, String url,
                                          int placeholder, int error, int fallback) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(fallback)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadImageWithCache(Context context, ImageView imageView, String url,
                                          int placeholder, int error) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadImageNoCache(Context context, ImageView imageView, String url,
                                        int placeholder, int error, int fallback) {
        if (!usable(context) || imageView == null) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(fallback)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(imageView);
    }

    /** The image at url, or null when it cannot be had. Blocks. */
    public static Bitmap loadImageBitmap(Context context, String url) {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The image at url, or the drawable defaultRes when it cannot be had. Blocks. */
    public static Bitmap getBitmap(Context context, String url, int defaultRes) {
        Bitmap bitmap = loadImageBitmap(context, url);
        if (bitmap == null && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultRes);
        }
        return bitmap;
    }
}
