/*
 * A seek bar that ignores touches and draws its progress as a white "n%" label that slides along
 * the bar. All three constructors chain to the last one, so the paint exists before the first
 * draw, and progress changes only through calls such as setProgress.
 */
package com.braritor.litecommonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.ScreenUtils;

public class TextSeekBar extends AppCompatSeekBar {

    public final Rect textBounds = new Rect();
    public Paint textPaint;
    /**
     * Width in pixels of the window the label is centred in as it moves; it is not scaled for
     * density.
     */
    public int trackWidth = 100;

    public TextSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public TextSeekBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextSeekBar(@NonNull Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Final because it runs from the constructor, where an overriding subclass method would see
     * that subclass's fields not yet initialised.
     */
    public final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtils.dpToPx(10f));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes no touch, so dragging cannot change the progress.
        return false;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = getProgress() + "%";
        // The single textBounds Rect is refilled on every draw.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // The x offset is width*radio minus trackWidth*radio plus half the spare room, so the
        // label is centred in a trackWidth-wide window that slides from the left edge to the right
        // edge: with width 400, track 100 and text 20 wide, x is 40 at 0%, 190 at 50% and 340 at
        // 100%.
        float radio = getProgress() / (float) getMax();
        // 文字随进度在轨道上移动，并按自身宽度居中
        float thumbPos = getWidth() * radio + (trackWidth - textBounds.width()) / 2f - trackWidth * radio;

        // Placing the baseline half the text height below the middle roughly centres the label
        // vertically.
        canvas.drawText(text, thumbPos, getHeight() / 2f + textBounds.height() / 2f,
                textPaint);
    }

}
