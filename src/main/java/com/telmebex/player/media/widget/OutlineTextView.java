/*
 * Draws text twice, first with a stroke paint and then with a fill paint on top, so the text
 * appears outlined and centered across the view's width. The outline's width and color come from
 * setShadowLayer; no real shadow is drawn by onDraw. Each setter updates the stored values and
 * rebuilds both paints through initPaints, so the paints' size, typeface and colors follow the
 * view's current settings. Measuring uses the stroke paint and adds a stroke margin to any size
 * that is not exact.
 */
package com.telmebex.player.media.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

// 带描边的文字控件
@SuppressLint("DrawAllocation")
public class OutlineTextView extends TextView {

	private TextPaint fillPaint, strokePaint;
	private int ascent;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingAdd;
	private String text;
	private boolean includePadding;
	private int textColor, strokeColor;
	private float strokeWidth;

	protected OutlineTextView(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * Builds fresh paints from the current text size, typeface and stored colors; until a setter
	 * runs, the color and width fields still hold their default values.
	 */
	private void initPaints() {
		fillPaint = new TextPaint();
		fillPaint.setAntiAlias(true);
		fillPaint.setTextSize(getTextSize());
		fillPaint.setColor(textColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setTypeface(getTypeface());

		strokePaint = new TextPaint();
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(getTextSize());
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setTypeface(getTypeface());
		strokePaint.setStrokeWidth(strokeWidth);
	}

	public void setText(String text) {
		super.setText(text);
		this.text = text.toString();
		requestLayout();
		invalidate();
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		requestLayout();
		invalidate();
		// Paints are rebuilt after the super call so getTextSize already returns the new size.
		initPaints();
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		this.textColor = color;
		invalidate();
		initPaints();
	}

	@Override
	public void setShadowLayer(float radius, float dx, float dy, int color) {
		super.setShadowLayer(radius, dx, dy, color);
		// The shadow radius is reused as the outline width, and the shadow color as the outline
		// color.
		this.strokeWidth = radius;
		this.strokeColor = color;
		requestLayout();
		invalidate();
		initPaints();
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		super.setTypeface(tf, style);
		requestLayout();
		invalidate();
		initPaints();
	}

	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
		requestLayout();
		invalidate();
		initPaints();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke layout is drawn first so the fill covers the inner half of each stroked
		// glyph.
		StaticLayout layoutStroke = new StaticLayout(getText(), strokePaint, getWidth(), Layout.Alignment.ALIGN_CENTER,
				lineSpacingMultiplier, lineSpacingAdd, includePadding);
		layoutStroke.draw(canvas);
		StaticLayout layoutFill = new StaticLayout(getText(), fillPaint, getWidth(), Layout.Alignment.ALIGN_CENTER,
				lineSpacingMultiplier, lineSpacingAdd, includePadding);
		layoutFill.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wraps the text at the measured width, without the stroke margin, only to count how many
		// lines the height must cover.
		StaticLayout measure = new StaticLayout(getText(), strokePaint, measureWidth(widthMeasureSpec),
				Layout.Alignment.ALIGN_CENTER, lineSpacingMultiplier, lineSpacingAdd, includePadding);
		// Stroke margin on both sides plus one pixel; a strokeWidth of 3 gives 7.
		int minW = (int) (strokeWidth * 2.0f + 1);
		int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? measureWidth(widthMeasureSpec)
				: measureWidth(widthMeasureSpec) + minW;
		int h = measureHeight(heightMeasureSpec);
		// Unless the height is exact, height is the number of wrapped lines times one line's height,
		// plus the stroke margin. For example, 2 lines at h 40 with minW 7 give 87.
		int desired = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h
				: measure.getLineCount() * h + minW;
		setMeasuredDimension(w, desired);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// An unbounded or at-most width is the single-line text width plus horizontal padding;
			// for example, 100.6 measured with padding 8 and 8 gives 116, capped to 90 under
			// AT_MOST 90.
			result = (int) strokePaint.measureText(getText().toString()) + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// The ascent is negative, so -ascent plus descent is one line's height.
		ascent = (int) strokePaint.ascent();
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) (-ascent + strokePaint.descent()) + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}
}
