/*
 * Adapts a Glide bitmap load to ImageLoader2.BitmapCallback: a loaded bitmap goes straight to
 * onBitmapLoaded, and a failed load still calls onBitmapLoaded with a default bitmap, so callers
 * get a bitmap either way.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 加载图片成功，失败，获取ImageView是空Target
 */
public class CallbackBitmapTarget extends SimpleTarget<Bitmap> {
    public final ImageLoader2.BitmapCallback callback;
    public final Context context;

    /**
     * The context is kept only to build the fallback bitmap when loading fails.
     */
    public CallbackBitmapTarget(ImageLoader2.BitmapCallback callback, final Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Bitmap bitmap = AppUtils.getDefaultBitmap(context);
        callback.onBitmapLoaded(bitmap);
    }
}
