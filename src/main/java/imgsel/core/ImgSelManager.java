/*
 * Process-wide holder for an ImageLoader, created lazily by double-checked locking. The volatile
 * field makes the published instance visible to other threads.
 */
package imgsel.core;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yuyh.library.imgsel.common.ImageLoader;

public class ImgSelManager {
    public static volatile ImgSelManager instance;

    public static ImgSelManager getInstance() {
        if (instance == null) {
            synchronized (ImgSelManager.class) {
                if (instance == null) {
                    instance = new ImgSelManager();
                }
            }
        }
        return instance;
    }

    public ImageLoader imageLoader;

    public void displayImage(Context context, String path, ImageView imageView) {
        // Without a loader set, display requests are dropped silently.
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    public void setImageLoader(@NonNull ImageLoader loader) {
        this.imageLoader = loader;
    }
}
