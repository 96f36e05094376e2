package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载：Glide 加载到 ImageView，或取得 Bitmap（同步或回调）。
 * A resource id of 0 or less means "no such image".
 */
public abstract class ImageLoader2 {

    /** Receives the loaded bitmap, or the default bitmap when loading failed. */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private static boolean isGone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    // ------------------------------------------------------------------ into views

    public static void loadImageWithOptions(Context context, ImageView imageView, String url,
                                            int loadingResId, int emptyResId, int failResId) {
        if (isGone(context) || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (emptyResId > 0) {
                imageView.setImageResource(emptyResId);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (loadingResId > 0) {
            options = options.placeholder(loadingResId);
        }
        if (failResId > 0) {
            options = options.error(failResId);
        }
        if (emptyResId > 0) {
            options = options.fallback(emptyResId);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url,
                                 int loadingResId, int emptyResId, int failResId) {
        loadImageWithOptions(context, imageView, url, loadingResId, emptyResId, failResId);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImageWithOptions(context, imageView, url, -1, -1, -1);
    }

    public static void loadDefaultImage(Context context, ImageView imageView, String url) {
        loadImageWithOptions(context, imageView, url, -1, -1, -1);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url,
                                                int placeholderResId, int errorResId) {
        loadImageWithOptions(context, imageView, url, placeholderResId, placeholderResId, errorResId);
    }

    // ------------------------------------------------------------------ bitmaps

    /** Blocks until the bitmap is loaded: call off the main thread. Null when it fails. */
    public static Bitmap loadBitmap(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Like {@link #loadBitmap(Context, String)}, with the given drawable when loading fails. */
    public static Bitmap loadBitmap(Context context, String url, int fallbackResId) {
        Bitmap bitmap = loadBitmap(context, url);
        if (bitmap == null && context != null && fallbackResId > 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), fallbackResId);
        }
        return bitmap;
    }

    public static Bitmap loadBitmapWithFallback(Context context, String url, int fallbackResId) {
        return loadBitmap(context, url, fallbackResId);
    }

    /** Blocking; the bitmap is scaled to the given size in px. */
    public static Bitmap loadBitmapResized(Context context, String url, int width, int height) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(url)
                    .submit(width, height).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Loads on Glide's threads; the callback runs on the main thread. */
    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onBitmapLoaded(AppUtils.getDefaultBitmap(context)));
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext()).asBitmap().load(url);
        builder.into(new CallbackBitmapTarget(callback, context));
    }

    public static void loadBitmapAsync(Context context, String url, BitmapCallback callback) {
        loadBitmap(context, url, callback);
    }
}
