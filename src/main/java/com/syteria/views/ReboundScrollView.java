/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge and springs it
 * back on release. onLayout records the child's normal bounds, dispatchTouchEvent shifts the child
 * by half the drag while at an edge, and on up or cancel it restores those bounds behind a 500 ms
 * slide. Normal scrolling keeps working because each event is still passed to the ScrollView.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    /**
     * Drag damping: a 100 px drag moves the child 50 px.
     */
    private static final float MOVE_FACTOR = 0.5f;
    private static final int ANIM_TIME = 500;
    private static final String TAG = "ElasticScrollView";
    // ScrollView的唯一子控件，即里面的容器 View
    private View contentView;
    // 手指按下时的 Y 坐标， 即初始坐标
    private float startY;
    // 用于记录ContentView的初始位置，回弹时回到这个位置
    private Rect originalRect = new Rect();

    /**
     * Edge flags set at touch down, or re-checked during a move while both are false; isMoved
     * marks a displaced child that needs springing back.
     */
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    private boolean isMoved = false;

    public ReboundScrollView(Context context) {
        super(context);
    }


    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a child found by onFinishInflate the view acts as a plain ScrollView.
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Not at an edge yet: the start point keeps following the finger so the pull is
                // measured from where the edge is reached.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                } else {
                    // 计算偏移量
                    int deltaY = (int) (ev.getY() - startY);

                    // 当前处于顶部，并且往下拉，或者处于低部，并且往上拉
                    boolean conditionTop = canPullDown && deltaY > 0;
                    boolean conditionBottom = canPullUp && deltaY < 0;
                    // When the child fits inside the view both flags are true and either direction
                    // moves it.
                    if (conditionTop || conditionBottom || (canPullUp && canPullDown)) {
                        // The offset is applied to the saved bounds, not the current position, so
                        // each move sets an absolute displacement.
                        int scrollY = (int) (deltaY * MOVE_FACTOR);
                        // 移动contentView
                        contentView.layout(originalRect.left, originalRect.top + scrollY, originalRect.right, originalRect.bottom + scrollY);
                        isMoved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    // The layout is reset at once while the animation plays from the old
                    // displacement to 0, so the child appears to slide back.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
                    anim.setDuration(ANIM_TIME);
                    // 设置动画
                    contentView.startAnimation(anim);

                    // 将布局恢复到初始位置
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }
                break;
        }
        // Handed on in every case, so ScrollView still handles each event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 子View是否滚到顶部
     *
     * @return
     */
    public boolean isCanPullDown() {
        // True at scroll 0, or when the child's bottom is above the visible bottom.
        return getScrollY() == 0 ||
                contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 子View是否滚动到底部
     *
     * @return
     */
    public boolean isCanPullUp() {
        // True when the visible bottom reaches the child's bottom, which includes a child shorter
        // than the view.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is used; ScrollView hosts a single child.
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }

        // Saved after each layout so dragging and springing back use the latest normal position.
        originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());

    }

}
