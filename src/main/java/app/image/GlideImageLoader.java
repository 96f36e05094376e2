/*
 * Loads remote images into ImageViews with Glide. load forwards to loadInto with defaults;
 * loadInto drops empty URLs or unusable views, builds options through buildRequestOptions and
 * hands the request to an ImageLoadTarget that reports to an optional listener. The bitmap format
 * comes from getDecodeFormat, which queries memory state again for every request.
 */
package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valbetor.common.base.BaseApplication;

public abstract class GlideImageLoader extends AppContextHolder {

    /**
     * Picks RGB_565 when the system reports low memory, when no ActivityManager is available or
     * when the query throws, and ARGB_8888 otherwise.
     */
    public static DecodeFormat getDecodeFormat() {
        DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
        try {
            final ActivityManager myManager = (ActivityManager) BaseApplication.getInstance()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            boolean isLowRam = false;
            if (myManager != null) {
                final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                myManager.getMemoryInfo(mi);
                // lowMemory is a snapshot taken now, so the chosen format can differ from one
                // request to the next.
                isLowRam = mi.lowMemory;
            }
            if (!isLowRam) {
                decodeFormat = DecodeFormat.PREFER_ARGB_8888;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeFormat;
    }

    public static RequestOptions buildRequestOptions(int errorResId,
                                                     int placeholderResId,
                                                     boolean diskCacheComplete,
                                                     boolean circle,
                                                     int radius,
                                                     Transformation<Bitmap>[] transformations) {
        // true caches the original fetched data on disk, false only the decoded and transformed
        // resource; loadInto always passes false.
        DiskCacheStrategy diskCacheStrategy = diskCacheComplete ? DiskCacheStrategy.DATA : DiskCacheStrategy.RESOURCE;

        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(errorResId)
                .skipMemoryCache(false)
                .format(getDecodeFormat())
                .diskCacheStrategy(diskCacheStrategy);

        // A non-null array takes precedence and circle and radius are ignored; without one, circle
        // adds CircleCrop and a radius such as 8 adds CenterCrop with RoundedCorners(8), while 0
        // skips rounding.
        if (transformations != null) {
            options.transform(transformations);
        } else {
            if (circle) {
                options.transform(new CircleCrop());
            }
            if (radius != 0) {
                options.transform(new CenterCrop(), new RoundedCorners(radius));
            }
        }

        return options;
    }

    /**
     * Plain load with no shape, listener or transformations, and 0 for both resource ids.
     */
    public static void load(String url, ImageView imageView) {
        loadInto(url, imageView, false, 0, 0, 0, null, null);
    }

    public static void loadInto(String url,
                                ImageView imageView,
                                boolean circle,
                                int radius,
                                int errorResId,
                                int placeholderResId,
                                ImageLoadListener listener,
                                Transformation<Bitmap>[] transformations) {
        // Returns silently for an empty or null URL, a null view or a view without context, so the
        // listener gets no callback here.
        if (TextUtils.isEmpty(url) || imageView == null || imageView.getContext() == null) {
            return;
        }
        try {
            // Any exception while building or starting the request is printed and swallowed, also
            // without calling the listener.
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(buildRequestOptions(errorResId, placeholderResId, false, circle, radius, transformations))
                    .into(new ImageLoadTarget(imageView, listener, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected GlideImageLoader() {
        super(null);
    }

}
