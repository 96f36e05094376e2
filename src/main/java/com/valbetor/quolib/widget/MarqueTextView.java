package com.valbetor.quolib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A one-line notice that scrolls as a marquee without holding the focus: it reports itself
 * focused so a layout marquee keeps running, and startRolling scrolls the text once from its
 * start to its end over the rolling interval.
 */
@SuppressLint("AppCompatCustomView")
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Length in ms of one roll across the text. */
    private int mRollingInterval = 10000;
    private Scroller scroller;

    public void setmRollingInterval(int rollingInterval) {
        this.mRollingInterval = rollingInterval;
    }

    /** Scrolls the text from its start until its end has come into view; short text stays put. */
    public void startRolling() {
        int distance = (int) getPaint().measureText(getText().toString()) - getWidth() + getPaddingLeft() + getPaddingRight();
        if (distance <= 0) {
            return;
        }
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        setHorizontallyScrolling(true);
        scroller.startScroll(0, 0, distance, 0, mRollingInterval);
        invalidate();
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
