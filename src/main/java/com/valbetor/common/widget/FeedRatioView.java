/*
 * Draws a proportion bar, either as two outlined shapes split by a slanted gap or as one
 * full-width rounded rectangle in a single colour, depending on type. setRatio stores type,
 * converts a ratio into barWidth (the pixel position of the split) and invalidates. drawRatio
 * rebuilds both outlines from barWidth and fixed dp sizes on every draw. The paint colours are
 * fixed once at construction from the stored colour setting.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valbetor.common.R;

import app.ui.SpHelper;
import app.ui.UiUtils;

public class FeedRatioView extends View {

    public Paint upStrokePaint;
    public Paint upFillPaint;
    public Paint downStrokePaint;
    public Paint downFillPaint;
    public Path path;
    public int upColor = Color.parseColor("#FF3750");
    public int upHalfColor = Color.parseColor("#E698A2");
    public int downColor = Color.parseColor("#00C873");
    public int downHalfColor = Color.parseColor("#B7E6D2");
    /**
     * -1 strokes both split outlines, 1 stroke-and-fills the whole bar with the up paints, 0 with
     * the down paints, and any other value draws nothing.
     */
    public int type = -1;
    /**
     * Offset of the split from the left inset, in pixels; stays 660 until setRatio runs.
     */
    public int barWidth = 660;


    public FeedRatioView(Context context) {
        this(context, null);
    }

    public FeedRatioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TriangleView,
                0, 0);
        a.recycle();
    }

    public final void initPaints() {
        upStrokePaint = new Paint();
        upStrokePaint.setAntiAlias(true);
        upStrokePaint.setStyle(Paint.Style.STROKE);
        upStrokePaint.setStrokeWidth(2);

        upFillPaint = new Paint();
        upFillPaint.setAntiAlias(true);
        upFillPaint.setStyle(Paint.Style.FILL);

        downStrokePaint = new Paint();
        downStrokePaint.setAntiAlias(true);
        downStrokePaint.setStyle(Paint.Style.STROKE);
        downStrokePaint.setStrokeWidth(2);

        downFillPaint = new Paint();
        downFillPaint.setAntiAlias(true);
        downFillPaint.setStyle(Paint.Style.FILL);

        // Setting 0 keeps the up resources on the up paints; any other value swaps the up and down
        // pairs, so the up paints then carry the down colours.
        int colorConfig = SpHelper.getIntOrDefault(getContext(),
                "sp_data", "stock_color_setting", 0);
        if (0 == colorConfig) { //红涨绿跌
            upColor = getResources().getColor(R.color.feed_ratio_up);
            upHalfColor = getResources().getColor(R.color.feed_ratio_up_half);
            downColor = getResources().getColor(R.color.feed_ratio_down);
            downHalfColor = getResources().getColor(R.color.feed_ratio_down_half);
        } else {//绿涨红跌
            upColor = getResources().getColor(R.color.feed_ratio_down);
            upHalfColor = getResources().getColor(R.color.feed_ratio_down_half);
            downColor = getResources().getColor(R.color.feed_ratio_up);
            downHalfColor = getResources().getColor(R.color.feed_ratio_up_half);
        }

        upStrokePaint.setColor(upColor);
        upFillPaint.setColor(upHalfColor);
        downStrokePaint.setColor(downColor);
        downFillPaint.setColor(downHalfColor);

        path = new Path();
    }

    /**
     * maxLest is reserved on each side of the usable width (screen less 30dp) and added back once.
     * The split is then moved back by half the gap and forward by the triangle height, and floored
     * at triangleHeight. At density 3 on 1080 px with maxLest 135 and ratio 0.6: 432, then 567,
     * then 560, then 605. With ratio 0 and maxLest 0 the result, -7 + 45 = 38, is raised to 45.
     */
    public void setRatio(double ratio, int type, int maxLest) {
        this.type = type;

        barWidth = (int) ((UiUtils.getScreenWidth(getContext()) - UiUtils.dpToPx(30) - maxLest * 2) * ratio);
        barWidth = barWidth + maxLest;

        int triangleHeight = UiUtils.dpToPx(15);
        int height = UiUtils.dpToPx(37);
        int spacing = UiUtils.dpToPx(5);
        int reHalfSpacing = spacing / 2;
        int width = UiUtils.getScreenWidth(getContext()) - UiUtils.dpToPx(30);
        int reCorner = UiUtils.dpToPx(8);

        barWidth = barWidth - reHalfSpacing;
        barWidth = barWidth + triangleHeight;
        barWidth = Math.max(barWidth, triangleHeight);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        drawRatio(canvas, 0);
    }

    /**
     * 红绿两色比例条
     */
    public final void drawRatio(Canvas canvas, float bottom) {
        // Width comes from the screen less 30dp rather than from the view's measured width; shapes
        // are 37dp tall with 8dp corner arcs. With barWidth 605 at density 3 (height 111, height/4
        // = 27), the split runs from x 636 at the top to 591 at the bottom, and the right shape
        // starts at 651 and 606.
        float left = 4;
        int triangleHeight = UiUtils.dpToPx(15);
        int height = UiUtils.dpToPx(37);
        int spacing = UiUtils.dpToPx(5);
        int width = UiUtils.getScreenWidth(getContext()) - UiUtils.dpToPx(30);
        int reCorner = UiUtils.dpToPx(8);


        float right = width - 4.0F;

        path.reset();
        path.moveTo(left, left);

        RectF rect3 = new RectF(left, left, left + reCorner, left + reCorner);
        path.addArc(rect3, 180f, 90f);

        // Top edge runs to the split point.
        path.lineTo(left + barWidth + height / 4, left);

        // Slanted edge goes down and triangleHeight to the left, forming the left side of the gap.
        path.lineTo(left + barWidth + height / 4 - triangleHeight, left + height);

        RectF rect5 = new RectF(left, left + height - reCorner, left + reCorner, left + height);
        path.arcTo(rect5, 90f, 90f);
        path.close();
        // In type 1 the outline built above is not drawn; instead one rounded rectangle with 4dp
        // corners is stroked and then filled with the half colour.
        if (type == 1) {

            RectF r = new RectF(left, left, right, left + height);
            canvas.drawRoundRect(r, UiUtils.dpToPx(4), UiUtils.dpToPx(4), upStrokePaint);
            canvas.drawRoundRect(r, UiUtils.dpToPx(4), UiUtils.dpToPx(4), upFillPaint);

        } else if (type == -1) {
            canvas.drawPath(path, upStrokePaint);
        }

        // Starts the right shape spacing pixels beyond the top of the split, so the gap keeps that
        // width along the slant.
        path.reset();
        path.moveTo(left + barWidth + height / 4 + spacing, left);

        RectF rect1 = new RectF(right - reCorner, left, right, left + reCorner);
        path.arcTo(rect1, -90f, 90f);

        RectF rect2 = new RectF(right - reCorner, left + height - reCorner, right, left + height);
        path.arcTo(rect2, 0f, 90f);

        path.lineTo(left + barWidth + height / 4 + spacing - triangleHeight, left + height);

        path.close();
        // Type 0 uses the same rectangle with the down paints; for type 1 neither branch here
        // draws, so only the up rectangle shows.
        if (type == 0) {
            RectF r = new RectF(left, left, right, left + height);
            canvas.drawRoundRect(r, UiUtils.dpToPx(4), UiUtils.dpToPx(4), downStrokePaint);
            canvas.drawRoundRect(r, UiUtils.dpToPx(4), UiUtils.dpToPx(4), downFillPaint);
        } else if (type == -1) {
            canvas.drawPath(path, downStrokePaint);
        }
    }


}
