/*
 * Draws the alert's pointer, made of a dot, a vertical stem and a small triangle, all centered on
 * one x derived from leftMargin. It draws at the top of the view when lollipopIsUp is true and at
 * the bottom otherwise. Sizes come from the shared config, and in the pointing-down case offsetY,
 * the view's measured height, fixes the bottom. setConfig must run before the first draw.
 */
package com.valbetor.android.valbetor.utils.HelpAlert;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class LollipopElement extends ContentView {
	private Paint dotPaint = null;
	private Paint linePaint = null;
	private Paint arrowPaint = null;
	private HelpAlertConfig config = null;
    /**
     * This default x offset is in pixels; HelpAlert replaces it with the anchor's center when the
     * alert is placed against an anchor.
     */
    private int leftMargin = 10;
	
	public LollipopElement() {
		initPaints();
	}
	
	private void initPaints() {
		dotPaint = new Paint();
		dotPaint.setColor(Color.parseColor("#1fbcea"));
		dotPaint .setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
				
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#1fbcea"));
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(5);
		
		arrowPaint = new Paint();
		arrowPaint.setColor(Color.parseColor("#1fbcea"));
		arrowPaint.setAntiAlias(true);
		arrowPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawDot(canvas);
		drawStem(canvas);
		// The arrow is painted last, so it covers the stem's end.
		drawArrow(canvas);
	}

	private void drawDot(Canvas canvas) {
		int r = config.lollipop.getHeight() / 2;
		// All three shapes share x = leftMargin + r - stroke/2, e.g. 10 + 12 - 2.5, truncated to
		// 19.
		int cx = (int) (leftMargin + r - linePaint.getStrokeWidth()/2);
		int cy;
		if(config.lollipopIsUp) {
			cy = r;
		} else {
			cy = (int) (config.padding.getLeft() + config.padding.getRight() + config.getTextAscent() + config.contentTop + config.bubbleHeight - r);
		}
		canvas.drawCircle(cx, cy, r, dotPaint);
	}
	
	private void drawStem(Canvas canvas) {
		int r = config.lollipop.getHeight() / 2;
		int cx = (int) (leftMargin + r - linePaint.getStrokeWidth()/2);
		int startX = cx;
		int startY; 
		int endX = cx;
		int endY;
		// Up: the stem runs down from the dot center to bubbleHeight minus the arrow height; down:
		// it mirrors that upward from offsetY - r.
		if(config.lollipopIsUp) {
			startY = r;
			endY = (int) (startY + (config.bubbleHeight - r - config.arrow.getHeight()));
		} else {
			startY = offsetY - r;
			endY = (int) (startY - (config.bubbleHeight - r - config.arrow.getHeight()));
		}
		canvas.drawLine(startX, startY, endX, endY, linePaint);
	}

	private void drawArrow(Canvas canvas) {
		Path path = new Path();
		int r = config.lollipop.getHeight() / 2;
		int startX = (int) (leftMargin + r - linePaint.getStrokeWidth()/2) - config.arrow.getWidth() / 2;
		int middleX = (int) (leftMargin + r - linePaint.getStrokeWidth()/2);
		int endX = (int) (leftMargin + r - linePaint.getStrokeWidth()/2) + config.arrow.getWidth() / 2;
		int startY;
		int targetY;
		// The triangle's base lies at y bubbleHeight when up, which is the text box's top, and at
		// offsetY - bubbleHeight when down. Its tip points toward the dot and reaches 5 px past
		// the stem's end, so the two overlap.
		if(config.lollipopIsUp) {
			startY = (int) config.bubbleHeight;
			targetY = (int) (config.bubbleHeight - r - config.arrow.getHeight() + r)-5;
		} else {
			startY = (int) (offsetY - config.bubbleHeight);
			targetY = (int) ((offsetY - r) - (config.bubbleHeight - r - config.arrow.getHeight()))+5;
		}
		path.moveTo(startX, startY);
		path.lineTo(middleX, targetY);
		path.lineTo(endX, startY);
		path.close();
		canvas.drawPath(path, arrowPaint);
	}
	
	protected void setConfig(HelpAlertConfig config) {
		this.config = config;
	}
	
	protected void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}
}
