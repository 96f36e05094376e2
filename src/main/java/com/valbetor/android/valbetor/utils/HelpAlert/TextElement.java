/*
 * Paints the alert's rounded text box and its single line of text from the shared config. The box
 * spans the full measured width held in offsetX and starts at contentTop, so it sits under the
 * lollipop band when the lollipop points up and at the top when it points down.
 */
package com.valbetor.android.valbetor.utils.HelpAlert;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class TextElement extends ContentView {
	
	private HelpAlertConfig config = null;
	private Paint backgroundPaint = null;
	private Paint textPaint = null;
	
	public TextElement() {
		initPaints();
	}
	
	private void initPaints() {
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.parseColor("#1fbcea"));
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
				
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#ffffff"));
		textPaint .setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawBackground(canvas);
		drawText(canvas);
	}

	private void drawBackground(Canvas canvas) {
		RectF r = new RectF(0, config.contentTop, offsetX, config.padding.getLeft() + config.padding.getRight() + config.getTextAscent() + config.contentTop);
		canvas.drawRoundRect(r,10,15, backgroundPaint);
	}
	
	private void drawText(Canvas canvas) {
		String text = config.text;
		int x = config.padding.getBottom();
		int y = (int) (config.contentTop+config.padding.getLeft()+config.getTextAscent());
		// The size is copied from config on every draw, so a later setTextSize takes effect at the
		// next repaint.
		textPaint.setTextSize(config.textSize);
		canvas.drawText(text, x, y, textPaint);
	}

	protected void setConfig(HelpAlertConfig config) {
		this.config = config;
	}
	
}
