/*
 * A single-line TextView that scrolls its text horizontally with a Scroller when the text is wider
 * than the view. startMarquee measures text and view width and starts a scroll, after
 * scrollFirstDelay on the first run. computeScroll, called during drawing, notices when a scroll
 * has finished and either stops (scrollMode 101) or restarts from one view width to the right. The
 * idle flag keeps a second scroll from starting while one is running.
 */
package com.valbetor.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.valbetor.common.R;

import app.ui.UiUtils;

@SuppressLint("AppCompatCustomView")
public class MarqueTextView2 extends TextView {

	public Scroller scroller;
    // 每次滚动时的动画执行时长
	public int rndDuration;

    public int scrollMode;

    public int scrollFirstDelay;


	public MarqueTextView2(Context context) {
		this(context, null);
	}

	public MarqueTextView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueTextView2(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * The x offset a scroll begins from: 0 on the first run, minus the view width on repeats so
	 * the text enters from the right edge.
	 */
	public int scrollStart = 0;
	public boolean idle = true;
	public boolean useFirstDelay = true;


	public final int measureTextWidth() {
		TextPaint paint = getPaint();
		Rect rect = new Rect();
		String str = getText().toString();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}


	public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueTextView);
		rndDuration = typedArray.getInt(R.styleable.MarqueTextView_scroll_interval, 10000);
		// Any mode other than 101 loops, so the default 100 loops.
		scrollMode = typedArray.getInt(R.styleable.MarqueTextView_scroll_mode, 100);
		scrollFirstDelay = typedArray.getInt(R.styleable.MarqueTextView_scroll_first_delay, 1000);
		typedArray.recycle();

		this.setSingleLine();
        // Single line with no ellipsis keeps the full text on one line so it can be scrolled
        // through.
        this.setEllipsize(null);
	}


	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller == null) {
			return;
		}
		// !idle means a scroll was started, so a finished scroller here marks the end of a run
		// rather than the initial state.
		if (scroller.isFinished() && !idle) {
            if (scrollMode == 101){   //只滚动一次
                stopScroll();
            }else {  // 循环滚动
                idle = true;
                scrollStart = -1 * getWidth();
                useFirstDelay = false;
                startMarquee();
            }
		}
	}


	public void startMarquee() {
		if (!idle) {
			return;
		}

		this.setHorizontallyScrolling(true);
		int width = this.getWidth();
		// Before the first layout the width is 0, so the screen width minus 100dp is used as an
		// estimate.
		if (width == 0) {
			Resources research = this.getResources();
			width = research.getDisplayMetrics().widthPixels - UiUtils.dpToPx(getContext(), 100.0F);
		}
		int textWidth = measureTextWidth();
		if (textWidth < width) {
			//don't scroll
			return;
		}
		if (scroller == null) {
			scroller = new Scroller(this.getContext(), new LinearInterpolator());
			this.setScroller(scroller);
		}

		int scrollWidth = textWidth - scrollStart;
		// Duration scales rndDuration by distance over text width; e.g. rndDuration 10000, text
		// 500px, view 300px: the first run covers 500px in 10000ms, and repeats start at -300 and
		// cover 800px in 16000ms.
		int duration = Double.valueOf(rndDuration
				* scrollWidth * 1.0 / textWidth).intValue();

		if (useFirstDelay) {
			// Only the first run waits; computeScroll clears useFirstDelay before each restart.
			UiUtils.postDelayed(() -> startScrollAnimation(scrollWidth, duration), scrollFirstDelay);
		} else {
			scroller.startScroll(scrollStart, 0, scrollWidth, 0, duration);
			this.invalidate();
			idle = false;
		}
	}
	public void stopScroll() {
		if (scroller == null) {
			return;
		}
		idle = true;
		// A zero-length, zero-duration scroll resets the position to 0; idle is set first so
		// computeScroll sees an idle view and does not restart.
		scroller.startScroll(0, 0, 0, 0, 0);
	}
	private void startScrollAnimation(int scrollWidth, int duration) {
		scroller.startScroll(scrollStart, 0, scrollWidth, 0, duration);
		this.invalidate();
		idle = false;
	}
    public int getRndDuration() {
        return rndDuration;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setmRollingInterval(int mRollingInterval) {
        this.rndDuration = mRollingInterval;
    }
}
