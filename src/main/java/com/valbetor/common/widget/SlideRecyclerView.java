package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to show their menu: the last child of a row's layout (e.g. a
 * delete button) is the menu, and dragging the row left by up to that child's width reveals it.
 * A row left more than half open snaps open, otherwise closed. Only one row is open at a time;
 * closeMenu() closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private View openItem;
    private View touchItem;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                touchItem = findChildViewUnder(e.getX(), e.getY());
                if (openItem != null && openItem != touchItem) {
                    closeMenu();
                }
                menuWidth = menuWidthOf(touchItem);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (touchItem != null && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    lastX = e.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchItem == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = touchItem.getScrollX() + (int) (lastX - e.getX());
                touchItem.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                if (touchItem.getScrollX() > menuWidth / 2) {
                    touchItem.scrollTo(menuWidth, 0);
                    openItem = touchItem;
                } else {
                    touchItem.scrollTo(0, 0);
                    if (openItem == touchItem) {
                        openItem = null;
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Closes the row whose menu is open, if any. */
    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    private static int menuWidthOf(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }
}
