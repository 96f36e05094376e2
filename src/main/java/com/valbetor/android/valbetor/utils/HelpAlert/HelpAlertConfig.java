/*
 * Holds the settings and derived pixel sizes that HelpAlert and both drawing elements read from
 * one shared instance. The constructor turns fixed dp and sp defaults into pixels using the given
 * context's display metrics. The public setters each return this for chaining and change the text,
 * position, anchor and pointer direction. The paint kept here is used only to measure text for
 * onMeasure.
 */
package com.valbetor.android.valbetor.utils.HelpAlert;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class HelpAlertConfig {
	private Paint textPaint = new Paint();
	private Context context = null;
	protected String text = "";
	protected float marginTop = 0;
	protected float marginLeft = 0;
	protected View anchorView = null;
	protected float textSize = 0;
	protected Padding padding = null;
	protected WHProperty lollipop = null;
	protected WHProperty arrow = null;
	protected float bubbleHeight = 0;
	protected float contentTop = 0;
	/**
	 * null means undecided: HelpAlert then picks a direction from the anchor's position, and
	 * onDraw throws if it is still null.
	 */
	protected Boolean lollipopIsUp = null;

	protected class WHProperty {
		private int width = 0;
		private int height = 0;
		public WHProperty(int width, int height) {
			this.width = width;
			this.height = height;
		}
		
		public int getWidth() {
			return width;
		}
		public int getHeight() {
			return height;
		}
	}
	
	protected class Padding {
		private int left;
		private int top;
		private int right;
		private int bottom;
		public Padding(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
		
		public int getLeft() {
			return left;
		}
		public int getTop() {
			return top;
		}
		public int getRight() {
			return right;
		}
		public int getBottom() {
			return bottom;
		}
	}
	
	protected HelpAlertConfig(Context context) {
		// context is stored first because setTextSize and dipToPx read its resources.
		this.context = context;
		setTextSize(12);
		padding = new Padding((int)dipToPx(10), (int)dipToPx(20), (int)dipToPx(10), (int)dipToPx(20));
		lollipop = new WHProperty((int)dipToPx(9), (int) dipToPx(9));
		arrow = new WHProperty((int)dipToPx(8), (int) dipToPx(4));
		// bubbleHeight is the band above or below the text box that holds the dot, stem and arrow.
		// contentTop starts as if the lollipop were up, which places the box below that band.
		bubbleHeight = lollipop.getHeight() + arrow.getHeight() + dipToPx(7);
		contentTop = bubbleHeight;
	}
	
	public HelpAlertConfig setText(String text) {
		this.text = text;
		return this;
	}
	
	public HelpAlertConfig setMarginTop(float topMargin) {
		this.marginTop = topMargin;
		return this;
	}
	
	public HelpAlertConfig setMarginLeft(float leftMargin) {
		this.marginLeft = leftMargin;
		return this;
	}
	
	public HelpAlertConfig setTextSize(float sp) {
		// The argument is in sp, but the stored textSize is in pixels; the measuring paint is
		// updated at once so the next measure uses the new size.
		this.textSize = spToPx(sp);
		textPaint.setTextSize(this.textSize);
		return this;
	}
	
	public HelpAlertConfig setLollipopIsUp(Boolean lollipopIsUp) {
		this.lollipopIsUp = lollipopIsUp;
		// null leaves contentTop unchanged; true moves the text box down by bubbleHeight, and
		// false puts it at the top of the view.
		if(this.lollipopIsUp != null && this.lollipopIsUp) {
			contentTop = bubbleHeight;
		} else if(this.lollipopIsUp != null) {
			contentTop = 0;
		}
		return this;
	}
	
	public HelpAlertConfig setAnchorView(View anchorView) {
		this.anchorView = anchorView;
		return this;
	}
	
	/**
	 * When true, touching the alert removes it.
	 */
	protected boolean cancelable = false;

	/** @see #setText(String) */
	public HelpAlertConfig setMessage(String message) {
		return setText(message);
	}

	public HelpAlertConfig setCancelable(Boolean cancelable) {
		// null counts as false.
		this.cancelable = cancelable != null && cancelable;
		return this;
	}

	/** @see #setAnchorView(View) */
	public HelpAlertConfig setAnchor(View anchorView) {
		return setAnchorView(anchorView);
	}

	protected float measureTextWidth() {
		return textPaint.measureText(text);
	}
	
	protected float getTextAscent() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, since it lies above the baseline, so its absolute value is the text
		// height above the baseline used in sizing.
		return Math.abs(fm.ascent);
	}
	
	protected float dipToPx(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

    protected float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}

}
