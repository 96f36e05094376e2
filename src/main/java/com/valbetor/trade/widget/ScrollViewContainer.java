/*
 * A RelativeLayout that stacks its first two children, which must be ScrollViews, vertically and
 * slides both by offsetY to give an iOS-style pull between the two pages. Each child's touch
 * listener decides whether the drag may start: the top page must be scrolled to its end, or the
 * bottom page to its start. dispatchTouchEvent then moves offsetY with the finger and cancels the
 * children's handling. On release it picks a target from speed or position and starts
 * AutoScroller, whose timer task drives scrollHandler to step offsetY until it snaps to 0 or
 * -containerHeight.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.popup.DelayedMessageTask;

import java.util.Timer;

/**
 * 实现效仿IOS pulltorefresh回弹效果
 */
public class ScrollViewContainer extends RelativeLayout {

    public AutoScroller autoScroller;
    public GestureDetector gestureDetector;

    public boolean initialized = false;
    public View bottomView;
    /**
     * Vertical shift applied to both children, kept within [-containerHeight, 0]; 0 shows the top
     * page and -containerHeight shows the bottom page.
     */
    public float offsetY;
    public View topView;
    public float lastTouchY;
    public int containerHeight;
    public int containerWidth;

    private static final int STATE_EXPANDED = 0;

    private static final int STATE_COLLAPSED = 1;

    private static final int STATE_SCROLLING = 2;

    /**
     * Direction of the running snap animation; EXPANDED moves toward the bottom page, COLLAPSED
     * toward the top, SCROLLING stops it. The touch listeners also compare pullState with these
     * constants, whose values 0 and 1 match the two pullState values.
     */
    public int state = STATE_SCROLLING;

    // 当前停留位置：0 为上方视图，1 为下方视图
    public int pullState = 0;

    public boolean topPullEnabled;
    public boolean bottomPullEnabled;
    public VelocityTracker velocityTracker;

    // 防止重复底回弹
    public int gestureStep;

    // 定时驱动回弹动画
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At offsetY 0, or with no direction set, there is nothing to animate, so the timer
            // task is cancelled.
            if (offsetY != 0) {
                if (state == STATE_EXPANDED) {
                    offsetY -= 6.5f;

                    if (offsetY <= -containerHeight) {
                        offsetY = -containerHeight;
                        state = STATE_SCROLLING;
                        pullState = 1;
                    }
                } else if (state == STATE_COLLAPSED) {
                    offsetY += 6.5f;
                    if (offsetY >= 0) {
                        offsetY = 0;
                        state = STATE_SCROLLING;
                        pullState = 0;
                    }
                } else {
                    autoScroller.cancelTask();
                }
            } else {
                autoScroller.cancelTask();
            }
            // Layout is requested on every message, including the final one, so onLayout places
            // the children at the new offset.
            requestLayout();
        }
    };

    /**
     * Called from every constructor. The scroller gets scrollHandler so that timer ticks come back
     * as handler messages.
     */
    public final void init() {
        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
        setFadingEdgeLength(0);
        autoScroller = new AutoScroller(scrollHandler);
    }

    /**
     * The detector only observes events here so that onScroll can spot sideways drags; the
     * interception decision is left to RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Boolean b = super.onInterceptTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return b;
    }

    /**
     * Places the bottom page directly under the top page, both shifted by offsetY. With a top
     * height of 800 and offsetY -200, the top spans -200..600 and the bottom starts at 600. Width
     * is the value captured at the first measure.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        containerHeight = getMeasuredHeight();
        topView.layout(0, (int) offsetY, containerWidth, topView.getMeasuredHeight() + (int) offsetY);
        bottomView.layout(0, topView.getMeasuredHeight() + (int) offsetY, containerWidth, topView.getMeasuredHeight() + (int) offsetY + bottomView.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once. It assumes at least two children, and the touch listeners cast both to
        // ScrollView, so other child types would throw on touch.
        if (!initialized) {
            initialized = true;
            containerHeight = getMeasuredHeight();
            containerWidth = getMeasuredWidth();
            topView = getChildAt(0);
            bottomView = getChildAt(1);
            bottomView.setOnTouchListener(bottomTouchListener);
            topView.setOnTouchListener(topTouchListener);
        }
    }

    /**
     * Children always get the event first, so their touch listeners refresh the pull flags before
     * the switch below reads them. Returning true makes the container consume the whole gesture
     * whatever the children did.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                gestureStep = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // Drag from the top page. If the finger moves from 500 to 470, offsetY goes from 0
                // to -30. The result is clamped to the two rest positions, and pullState changes
                // when a clamp is hit.
                if (topPullEnabled && pullState == 0 && gestureStep == 0) {
                    offsetY += ev.getY() - lastTouchY;
                    if (offsetY > 0) {
                        offsetY = 0;
                        pullState = 0;
                    } else if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        pullState = 1;
                    }
                    // Once the drag passes 8 px, the children get a synthetic cancel on each move
                    // so they stop scrolling or clicking while the container moves them.
                    if (offsetY < -8) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                } else if (bottomPullEnabled && pullState == 1 && gestureStep == 0) {
                    offsetY += ev.getY() - lastTouchY;
                    if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        pullState = 1;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        pullState = 0;
                    }
                    // With containerHeight 800 the cancel starts once offsetY rises above -792,
                    // again an 8 px dead zone measured from the bottom rest position.
                    if (offsetY > 8 - containerHeight) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                } else {
                    // A move that does not meet the conditions above blocks dragging for the rest
                    // of this gesture, so a gesture that started as an inner scroll cannot turn
                    // into a pull halfway.
                    gestureStep += 1;
                }
                lastTouchY = ev.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity is measured in pixels per 700 ms, so the 500 threshold below uses that
                // unit.
                velocityTracker.computeCurrentVelocity(700);
                float velocityY = velocityTracker.getYVelocity();
                // Already at a rest position, so no snap animation is needed.
                if (offsetY == 0 || offsetY == -containerHeight) {
                    break;
                }
                // A slow release snaps by position: with containerHeight 800, offsetY -450 is at
                // or past -400 and goes to the bottom page, while -350 returns to the top. A fast
                // release follows its direction, with upward (negative) velocity going to the
                // bottom.
                if (Math.abs(velocityY) < 500) {
                    if (offsetY <= -containerHeight / 2) {
                        state = STATE_EXPANDED;
                    } else if (offsetY > -containerHeight / 2) {
                        state = STATE_COLLAPSED;
                    }
                } else if (velocityY < 0) {
                    state = STATE_EXPANDED;
                } else {
                    state = STATE_COLLAPSED;
                }
                // Restarts the timer with a 2 ms period; AutoScroller cancels any task still
                // running.
                autoScroller.start(2);

                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                gestureStep = -1;
                break;
            default:
                break;
        }
        return true;
    }

    public OnTouchListener topTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView scrollView = (ScrollView) v;
            // A pull from the top page is allowed only when its ScrollView is scrolled to its end
            // (scrollY equals content height minus view height) and the container rests on the top
            // page. Returning false lets the ScrollView still handle the event.
            if (scrollView.getScrollY() == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight() && pullState == STATE_EXPANDED) {
                topPullEnabled = true;
            } else {
                topPullEnabled = false;
            }
            return false;
        }
    };

    public OnTouchListener bottomTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView scrollView = (ScrollView) v;
            // A pull from the bottom page is allowed only when its ScrollView is at scrollY 0 and
            // the container rests on the bottom page.
            if (scrollView.getScrollY() == 0 && pullState == STATE_COLLAPSED) {
                bottomPullEnabled = true;
            } else {
                bottomPullEnabled = false;
            }
            return false;
        }
    };

    /**
     * Sets the bottom-pull flag directly; bottomTouchListener recomputes it on every event that
     * reaches the bottom page, so the value lasts only until then.
     */
    public void setd(boolean enabled){
        bottomPullEnabled = enabled;
    }

    /**
     * Owns one Timer and at most one live task, so a new start replaces the previous animation
     * instead of running alongside it.
     */
    public class AutoScroller {
        public Timer timer;
        public DelayedMessageTask task;
        public Handler handler;

        public AutoScroller(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void cancelTask() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        public void start(long interval) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new DelayedMessageTask(this, handler);
            // The first run is immediate and later runs repeat every interval milliseconds until
            // cancelTask is called.
            timer.schedule(task, 0, interval);
        }
    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float x = Math.abs(distanceX);
            float y = Math.abs(distanceY);

            // On the bottom page, a scroll step that is at least as wide as it is tall (for
            // example 10 across, 4 down) turns off bottom pulling. Returning false means the
            // detector never reports the gesture as consumed.
            if (pullState == STATE_COLLAPSED && x >= y) {
                bottomPullEnabled = false;
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    public ScrollViewContainer(Context context) {
        super(context);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
