/*
 * Shows a pull-down header whose body starts at zero height and grows as the list is dragged, with
 * an arrow, hint text and progress bar that reflect one of three states. XListView changes the
 * height through setVisiableHeight while dragging and during scroll-back, and reads it back with
 * getVisiableHeight to compare against the full content height. setState swaps the arrow for the
 * progress bar when refreshing and rotates the arrow between normal and ready, ignoring a repeated
 * state so animations do not restart.
 */
package com.valbetor.common.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbetor.common.R;

public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

  private LinearLayout headerBody;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at STATE_NORMAL; setState compares the new state against it to pick the arrow
	 * animation, so it is updated only at the end of setState.
	 */
	private int state = 0;

	private Animation rotateUp;
	private Animation rotateDown;
	
	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
    LayoutParams lp = new LayoutParams(
        LayoutParams.MATCH_PARENT, 0);
    headerBody = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
    addView(headerBody, lp);
    setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
		    Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		// Fill-after keeps the arrow turned up once rotated, until rotateDown or clearAnimation
		// changes it.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
		    Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}
	
	public void setState(int state) {
		if (state == this.state) return;
		
		if (state == STATE_REFRESHING) {	
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDown);
			}
			if (this.state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		
		this.state = state;
	}
	
	public void setVisiableHeight(int height) {
	  // Negative heights, as when a drag or scroll-back overshoots, are clamped so the body never
	  // gets a negative layout height; for example -12 becomes 0.
	  if (height < 0) {
	    height = 0;
    }
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerBody.getLayoutParams();
      lp.height = height;
      headerBody.setLayoutParams(lp);
	}
	
	public int getVisiableHeight() {
		// Returns the layout height last set, not the measured height, so it is 0 until the header
		// is first pulled.
		return headerBody.getLayoutParams().height;
	}

	public void setHeaderBackgroudColor(int color){
		headerBody.setBackgroundColor(color);
	}
}
