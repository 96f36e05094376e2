package com.valbetor.ipo.widget.Timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text items. The centre row is the selected item; items above and below are
 * drawn in the outer colour. Dragging moves the wheel, a fling runs on InertiaTimerTask, and
 * whenever the wheel stops it settles on the nearest item and reports it.
 * <p>
 * totalScrollY is the distance scrolled from initPosition, in pixels (one item is itemHeight).
 * Handler messages: 1000 redraw, 2000 settle on the nearest item, 3000 report the selection.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_ITEMS = 7;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SETTLE:
                    settle();
                    break;
                case MSG_SELECTED:
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                    break;
            }
        }
    };

    public float totalScrollY;
    public boolean isLoop;
    public float itemHeight;
    public int initPosition;

    private final List<String> items = new ArrayList<>();
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(16 * density);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(17 * density);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(density);
        itemHeight = 40 * density;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (initPosition >= items.size()) {
            initPosition = Math.max(0, items.size() - 1);
        }
        totalScrollY = 0;
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = Math.max(0, Math.min(index, Math.max(0, items.size() - 1)));
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item in the centre row.
     */
    public int getCurrentItem() {
        int count = items.size();
        if (count == 0) return 0;
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Starts a fling with the given vertical speed (pixels per second).
     */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = executor().scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves to the nearest item, a part of the way on each tick, then reports the selection.
     */
    private void settle() {
        cancelFuture();
        final float target = Math.round(totalScrollY / itemHeight) * itemHeight;
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        synchronized (self) {
            future = executor().scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    float left = target - totalScrollY;
                    if (Math.abs(left) <= 1f) {
                        totalScrollY = target;
                        handler.sendEmptyMessage(MSG_INVALIDATE);
                        handler.sendEmptyMessage(MSG_SELECTED);
                        synchronized (self) {
                            self[0].cancel(false);
                        }
                        return;
                    }
                    float step = left * 0.2f;
                    if (Math.abs(step) < 1f) step = Math.signum(left);
                    totalScrollY += step;
                    handler.sendEmptyMessage(MSG_INVALIDATE);
                }
            }, 0, 10, TimeUnit.MILLISECONDS);
            self[0] = future;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default:
                if (!flung) {
                    handler.sendEmptyMessage(MSG_SETTLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) return;
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        float offset = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        int current = initPosition + Math.round(totalScrollY / itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(items.get(index), cx, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintDivider);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    private ScheduledExecutorService executor() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }
}
