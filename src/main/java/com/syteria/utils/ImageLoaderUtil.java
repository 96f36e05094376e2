package com.syteria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syteria.factory.ApiFactory;

import java.io.File;

/**
 * Image loading of the SDK screens over Universal Image Loader: one loader, set up on first
 * use with the context kept by ApiFactory, caching in memory and on disk. Loading is skipped
 * while ApiFactory says pictures may not be loaded.
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;

    private final ImageLoader imageLoader;

    private ImageLoaderUtil(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited() && context != null) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(baseOptions().build())
                    .build());
        }
    }

    public static synchronized ImageLoaderUtil getImageLoader() {
        if (instance == null || !instance.imageLoader.isInited()) {
            Context context = ApiFactory.getAppContext() != null ? ApiFactory.getAppContext() : ApiFactory.getContext();
            instance = new ImageLoaderUtil(context);
        }
        return instance;
    }

    private static DisplayImageOptions.Builder baseOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private boolean canLoad() {
        return imageLoader.isInited() && ApiFactory.isCanLoadPic();
    }

    public void displayImage(String url, ImageView imageView) {
        if (canLoad()) {
            imageLoader.displayImage(url, imageView);
        }
    }

    public void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (canLoad()) {
            imageLoader.displayImage(url, imageView, listener);
        }
    }

    /**
     * Shows the picture, with defaultRes while it loads and when it is empty or fails.
     */
    public void displayClearPic(String url, ImageView imageView, int defaultRes) {
        if (!canLoad()) {
            imageView.setImageResource(defaultRes);
            return;
        }
        DisplayImageOptions options = baseOptions()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .build();
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * Shows an avatar; errorRes stands in when the address is empty or the load fails.
     */
    public void getImage(String url, ImageView imageView, int errorRes) {
        if (TextUtils.isEmpty(url) || !canLoad()) {
            imageView.setImageResource(errorRes);
            return;
        }
        DisplayImageOptions options = baseOptions()
                .showImageForEmptyUri(errorRes)
                .showImageOnFail(errorRes)
                .build();
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * Path of the cached file of an image already loaded, or null when it is not on disk.
     */
    public String getCacheBitmap(String url) {
        if (!imageLoader.isInited() || TextUtils.isEmpty(url)) {
            return null;
        }
        DiskCache diskCache = imageLoader.getDiskCache();
        File file = diskCache == null ? null : diskCache.get(url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    public void clearMemoryCache() {
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
        }
    }
}
