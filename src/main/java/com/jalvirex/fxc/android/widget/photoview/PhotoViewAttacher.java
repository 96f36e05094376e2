package com.jalvirex.fxc.android.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The PhotoView library's attacher under the name the screens use, with two listeners the library
 * version here lacks: a fling on the unzoomed image ({@link OnSingleFlingListener}) and a tap
 * outside the image ({@link OnPhotoTapListener#onOutsidePhotoTap()}).
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    private OnSingleFlingListener singleFlingListener;
    private final GestureDetector flingDetector;

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
        flingDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return singleFlingListener != null && getScale() <= getMinimumScale()
                        && singleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        singleFlingListener = listener;
    }

    /** Taps on the image go to onPhotoTap (with the point relative to the image), others to onOutsidePhotoTap. */
    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener);
        setOnViewTapListener(listener == null ? null : new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                RectF rect = getDisplayRect();
                if (rect == null || !rect.contains(x, y)) {
                    listener.onOutsidePhotoTap();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        flingDetector.onTouchEvent(ev);
        return super.onTouch(v, ev);
    }

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
        void onOutsidePhotoTap();
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
