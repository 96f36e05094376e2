/*
 * Shows a hint bubble that floats over the current activity and fades in and out. The view adds
 * itself to the activity's decor view when it is created. onMeasure sizes it from the shared
 * HelpAlertConfig and passes that size to its TextElement and LollipopElement. A one-shot pre-draw
 * hook then places it beside the anchor or at fixed margins, and onDraw paints both elements. The
 * shown, animating and enabled flags gate show, hide and dismiss; after a hide or dismiss, enabled
 * stays false, so an instance is used once.
 */
package com.valbetor.android.valbetor.utils.HelpAlert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

public class HelpAlert extends View {
	
	private boolean shown = false;
	private boolean animating = false;
	private boolean enabled = true;
	private HelpAlertConfig config =  null;
	private ContentView content = new ContentView();
	private TextElement textElement = null;
	private LollipopElement lollipopElement = null;
	private FrameLayout decorView = null;
	private Activity activity = null;
	private AlphaAnimation fadeAnimation =  null;

    private HelpAlert(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * create HelpAlert Instance
     * @param context
     * @return HelpAlert HelpAlert Instance
     */
	public static HelpAlert create(Context context) {
		return new HelpAlert(context);
	}

    /**
     * init the instanse elements
     * @param context
     */
	private void initViews(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
		config = new HelpAlertConfig(activity);

		//dom tree
		decorView = (FrameLayout) activity.getWindow().getDecorView();
		decorView.addView(this);
		// Alpha 0 keeps the attached view invisible until show() fades it in.
		setAlpha(0.0f);

        //text element
		textElement = new TextElement();
		textElement.setConfig(config);
		content.addChild(textElement);

        //lollipop element
		lollipopElement = new LollipopElement();
		lollipopElement.setConfig(config);
		content.addChild(lollipopElement);

		// Fires once, after the first measure and before the first draw, so positioning can read
		// the measured size and may set lollipopIsUp before onDraw checks it.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				getViewTreeObserver().removeOnPreDrawListener(this);
				updatePosition();
				return true;
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //measure the HelpAlert instance width and height
		int measuredWidth =
                (int)( config.padding.getLeft() + config.padding.getRight() + config.measureTextWidth());
		int measuredHeight =
                (int) (config.padding.getBottom() + config.padding.getTop() + config.getTextAscent() + config.bubbleHeight);

		// TextElement uses offsetX as its box's right edge, and LollipopElement uses offsetY as
		// the bottom when the lollipop points down.
		setContentOffsets(measuredWidth, measuredHeight);
		
		int widthMS = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		int heightMS = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMS, heightMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Throws when text is empty or lollipopIsUp is still null, because both elements read them
		// while drawing.
		validateConfig();
		content.draw(canvas);
	}

	private void validateConfig() {
		if(TextUtils.isEmpty(config.text)) {
			throw  new IllegalArgumentException("Illega Argument text");
		} else if(config.lollipopIsUp == null) {
			throw  new IllegalArgumentException("Illega Argument lollipopIsUp,It can't be null");
		}
	}

    /**
     * Shwo the HelpAlert such with animation
     */
	public void show() {
		// Ignored when the alert is already shown, mid-animation, or has been hidden or dismissed.
		if(!shown && !animating && enabled) {
            this.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    shown = true;
                    animating = false;
                }
            }).setDuration(800).start();
		}
	}

    /**
     *  hide the HelpAlert with animation effect
     */
	public void hide() {
		if(shown && !animating && enabled) {
            this.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    decorView = (FrameLayout) activity.getWindow().getDecorView();
                    decorView.removeView(HelpAlert.this);
                    shown = false;
                    animating = false;
                    enabled = false;
                    if(fadeAnimation != null) {
                        fadeAnimation.cancel();
                    }
                }
            }).setDuration(500).start();
		}		
	}

    /**
     * hide  the HelpAlert immediately
     */
	public void dismissImmediately() {
		if (shown || animating) {
			// The listener is cleared first because cancel() fires onAnimationEnd, which would
			// otherwise run the pending show or hide end handler, for example setting shown back
			// to true.
			this.animate().setListener(null).cancel();
			decorView = (FrameLayout) activity.getWindow().getDecorView();
            decorView.removeView(HelpAlert.this);
            shown = false;
            animating = false;
            enabled = false;
            if(fadeAnimation != null) {
                fadeAnimation.cancel();
            }
		}
	}

    /**
     * show the HelpAlert with animation then hide
     * @param duration  the showing time duration
     */
	public void showThenHide(int duration) {
		show();
		// new Handler() uses the calling thread's Looper, normally the main thread. The delay
		// starts now and includes the 800 ms fade-in; if it ends first, hide() finds the alert not
		// yet fully shown and does nothing.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		}, duration);
	}

    /**
     * get  config
     * @return config
     */
	public HelpAlertConfig getConfig() {
		return this.config;
	}

    /**
     * set the lollipop left margin for the instance
     * @param marginLeft  the lollipop left margin
     */
	public final void setLollipopLeftMargin(int marginLeft) {
		// This is a pixel x offset inside the alert; positioning against an anchor overwrites it
		// before the first draw.
		lollipopElement.setLeftMargin(marginLeft);
	}

    /**
     * query if or not the instance is  fully showing
     * @return boolean
     */
	public final boolean isFullyShown() {
		return shown;
	}

    /**
     * A touch removes a cancelable alert.
     */
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		// Only ACTION_DOWN on a cancelable alert is consumed; every other event goes to View's
		// default handling.
		if (config != null && config.cancelable && event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			dismissImmediately();
			return true;
		}
		return super.onTouchEvent(event);
	}

    /**
     * True while the alert is on screen or animating in or out.
     */
	public boolean isShowing() {
		return shown || animating;
	}

    /**
     * Removes the alert at once; the same as dismissImmediately.
     */
	public void dismiss() {
		dismissImmediately();
	}

	private void setContentOffsets(int offsetX, int offsetY) {
		for (ContentView cv : content.getChildren()) {
			cv.offsetX = offsetX;
			cv.offsetY = offsetY;
		}
	}

	private void updatePosition() {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
		int left, top;
		// Without an anchor, marginLeft and marginTop are taken as pixels, and lollipopIsUp must
		// already be set because computeTopY unboxes it.
		if(config.anchorView != null) {
			int[] p = getViewLocation(config.anchorView);
			adjustPosition(p);
			left = p[0];
            top  = p[1];
		}else {
			left= (int) config.marginLeft;
			top = (int) config.marginTop;
            top = computeTopY(top);
		}
		Log.i("HelpAlert", "left:" + left + "  top:" + top);
		layoutParams.setMargins(left, top,0,0);
		setLayoutParams(layoutParams);
	}

	private int[] getViewLocation(View v) {
		int[] p = new int[2];
		v.getLocationOnScreen(p);
		// Negative screen coordinates are kept as they are.
		return p;
	}
	
	private void adjustPosition(int[] p) {
		Point realSize = new Point();
		
		activity.getWindowManager().getDefaultDisplay().getSize(realSize);
				
		int left = p[0];
		int top = p[1];
		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

        //处理lollipop标识在微件中间的情况
		if(width < config.anchorView.getMeasuredWidth()) {
			int middle = left + config.anchorView.getMeasuredWidth() / 2;
			p[0] = left + (config.anchorView.getMeasuredWidth() / 4);
			while (middle >= (p[0] + width - (config.arrow.getWidth()+10))) {
				p[0]++;
			}
		} 
		
		//处理x轴越界的情况
		if((p[0]+width) > realSize.x) {
			// Moves left one pixel at a time until the right edge fits the display width, stopping
			// at x 0.
			while((p[0]+width) > realSize.x && p[0] > 0) {
				p[0]--;
			}
		} 
		
		//处理Y轴越界的情况
		if (config.lollipopIsUp == null) {
			int _height = realSize.y - top;
			if (_height <= height) {
				config.setLollipopIsUp(false);
			} else {
				config.setLollipopIsUp(true);
			}
		}
        p[1] = computeTopY(p[1]);

        //处理lollipop位置
		updateLollipopMargin(left, p[0], realSize);
	}

	/**
	 * Down: the alert sits above y, with its bottom half a dot past it; up: it starts half a dot
	 * above the anchor's bottom. E.g. height 120, dot 24, y 500 and an anchor 80 tall give 392
	 * down and 568 up.
	 */
	private int computeTopY(int top) {
		if (!config.lollipopIsUp) {
			top = top - (getMeasuredHeight()) + config.lollipop.getHeight() / 2;//lollipop is bottom
		} else {
			int anchorHeight = config.anchorView != null ? config.anchorView.getMeasuredHeight() : 0;
			top = top + anchorHeight - config.lollipop.getHeight() / 2;//lollipop is top
		}
		return top;
	}

	private void updateLollipopMargin(int anchorLeft, int alertLeft, Point realSize) {
		// E.g. an anchor at 100 that is 400 px wide, with the alert at 200, gives 200 + 100 - 200
		// = 100.
		int margin = config.anchorView.getMeasuredWidth() / 2 + anchorLeft - alertLeft;
		setLollipopLeftMargin(margin);
	}

}
