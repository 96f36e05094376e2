/*
 * Glide target that shows the result in its ImageView just as DrawableImageViewTarget does, then
 * forwards success as a Bitmap, or failure with the requested URL, to an optional listener.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadTarget extends DrawableImageViewTarget {

	public final ImageLoadListener listener;
	public final String url;

	public ImageLoadTarget(ImageView view, ImageLoadListener listener, String url) {
		super(view);
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
		super.onResourceReady(resource, transition);
		if (listener != null) {
			// Precondition: the result must be a BitmapDrawable, since this cast throws
			// ClassCastException for any other drawable.
			listener.onImageLoaded(((BitmapDrawable) resource).getBitmap());
		}
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		// The super call shows the error drawable before the listener hears of the failure.
		super.onLoadFailed(errorDrawable);
		if (listener != null) {
			listener.onImageFailed(url);
		}
	}

	@Override
	public void onLoadStarted(@Nullable Drawable placeholder) {
		super.onLoadStarted(placeholder);
	}
}
