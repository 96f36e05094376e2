/*
 * Callback pair reporting either a loaded Bitmap or the failed URL.
 */
package app.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	void onImageLoaded(Bitmap bitmap);

	void onImageFailed(String url);
}
