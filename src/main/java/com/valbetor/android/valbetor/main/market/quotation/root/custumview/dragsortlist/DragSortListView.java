package com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered by dragging: a long press on a row lifts it (as the
 * float view its FloatViewManager builds), the float view follows the finger, and on release the
 * DropListener is told the row's old and new positions (adapter positions, headers not counted).
 * The list scrolls when the float view is dragged to its top or bottom edge.
 */
public class DragSortListView extends ListView {

    /**
     * Builds, moves and drops the view shown under the finger while a row is dragged.
     */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point position, Point touch);

        void onDestroyFloatView(View floatView);
    }

    /**
     * Told where a dragged row was dropped; implement drop or onDrop (drop hands on to onDrop).
     */
    public interface DropListener {
        default void drop(int from, int to) {
            onDrop(from, to);
        }

        default void onDrop(int from, int to) {
        }
    }

    private FloatViewManager floatViewManager = null;
    private DropListener dropListener = null;
    private boolean dragEnabled = true;

    private View floatView = null;
    private boolean dragging = false;
    private int srcPosition = AdapterView.INVALID_POSITION;
    private int downPosition = AdapterView.INVALID_POSITION;
    private int downX;
    private int downY;
    private int touchOffsetY;
    private final Point floatLoc = new Point();
    private final Point touchLoc = new Point();
    private final int touchSlop;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag(downPosition);
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFloatViewManager(FloatViewManager manager) {
        this.floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        watchForLongPress(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            watchForLongPress(ev);
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView(x, y);
                break;
            case MotionEvent.ACTION_UP:
                moveFloatView(x, y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Notes the row pressed and lifts it once the press has lasted a long press without moving.
     */
    private void watchForLongPress(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downPosition = pointToPosition(downX, downY);
                removeCallbacks(longPressRunnable);
                if (dragEnabled && floatViewManager != null && isDataRow(downPosition)) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
    }

    private boolean isDataRow(int position) {
        if (position == AdapterView.INVALID_POSITION || getAdapter() == null) {
            return false;
        }
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    private void startDrag(int position) {
        if (dragging || !isDataRow(position) || floatViewManager == null) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        View view = floatViewManager.onCreateFloatView(position - getHeaderViewsCount());
        if (view == null) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        floatView = view;
        srcPosition = position;
        touchOffsetY = downY - row.getTop();
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Cancels the list's own press and scroll handling for this gesture.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        moveFloatView(downX, downY);
    }

    private void moveFloatView(int x, int y) {
        if (floatView == null) {
            return;
        }
        int top = y - touchOffsetY;
        int maxTop = getHeight() - floatView.getHeight();
        top = Math.max(0, Math.min(top, Math.max(0, maxTop)));
        floatLoc.set(0, top);
        touchLoc.set(x, y);
        floatViewManager.onDragFloatView(floatView, floatLoc, touchLoc);
        // Scrolls when the float view reaches an edge of the list.
        int edge = floatView.getHeight() / 2;
        if (y < edge) {
            smoothScrollBy(-floatView.getHeight() / 3, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(floatView.getHeight() / 3, 50);
        }
        invalidate();
    }

    /**
     * The row under the middle of the float view, kept among the data rows.
     */
    private int dropPosition() {
        int centerY = floatLoc.y + (floatView != null ? floatView.getHeight() / 2 : 0);
        int position = pointToPosition(getWidth() / 2, centerY);
        if (position == AdapterView.INVALID_POSITION) {
            position = centerY < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        return Math.max(first, Math.min(position, last));
    }

    private void stopDrag(boolean drop) {
        int to = dropPosition();
        int from = srcPosition;
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        dragging = false;
        srcPosition = AdapterView.INVALID_POSITION;
        invalidate();
        if (drop && dropListener != null && from != AdapterView.INVALID_POSITION) {
            int headers = getHeaderViewsCount();
            dropListener.drop(from - headers, to - headers);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && floatView != null) {
            canvas.save();
            canvas.translate(floatLoc.x, floatLoc.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressRunnable);
        super.onDetachedFromWindow();
    }
}
