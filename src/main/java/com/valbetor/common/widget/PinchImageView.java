package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the image browsers: pinch or double tap to zoom, drag to pan a zoomed image, tap
 * to click. Dragging the image at its fitted size up or down moves it with the finger; on release
 * the move listener learns whether it went far enough to close the browser (a quarter of the
 * view's height) and how far it went (0..1 of the height). A short move springs back.
 */
public class PinchImageView extends AppCompatImageView {

    /** Called when a drag of the unzoomed image ends. */
    public interface OnMoveFinishListener {
        void onMoveFinish(boolean finish, float percent);
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float FINISH_PERCENT = 0.25f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private float scale = 1f;
    private float moveY;
    private boolean movingOut;
    private OnMoveFinishListener moveFinishListener;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                if (scale > 1f) {
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                    applyMatrix();
                } else {
                    movingOut = true;
                    moveY -= distanceY;
                    setTranslationY(moveY);
                }
                return true;
            }
        });
    }

    public void setMoveFinishLinten(OnMoveFinishListener listener) {
        this.moveFinishListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view lays the image out itself; other scale types would undo the zoom.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            // null while the super constructor sets an image from the layout
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (scale > 1f && getParent() != null) {
            // A zoomed image keeps the gesture from the pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && movingOut) {
            finishMove();
        }
        return true;
    }

    private void finishMove() {
        movingOut = false;
        float percent = getHeight() > 0 ? Math.min(1f, Math.abs(moveY) / getHeight()) : 0f;
        boolean finish = percent >= FINISH_PERCENT;
        if (!finish) {
            animate().translationY(0f).setDuration(200).start();
        }
        moveY = 0f;
        if (moveFinishListener != null) {
            moveFinishListener.onMoveFinish(finish, percent);
        }
    }

    /** Fits the drawable into the view, centred, and drops any zoom. */
    private void fitImage() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        resetZoom();
    }

    private void resetZoom() {
        scale = 1f;
        drawMatrix.set(baseMatrix);
        applyMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        if (applied == 1f) {
            return;
        }
        scale = target;
        drawMatrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
        applyMatrix();
    }

    /** Keeps a zoomed image covering the view, and centres an image smaller than the view. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        setImageMatrix(drawMatrix);
    }
}
