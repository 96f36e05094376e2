/*
 * Draws two adjoining bar shapes separated by a slanted gap, the left one rounded at its left end
 * and the right one at its right end, and fills either, both or neither according to checkState.
 * The setters setCheck and setRatio rewrite the shared geometry fields (size, spacing, offset,
 * centerX) and, for setRatio, the colours; each then resets the shared Path and invalidates.
 * onDraw resets the path again and calls drawRadio, which rebuilds both outlines from those fields
 * and the view's current width.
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

public class FeedRadio extends View {

    public Paint upStrokePaint;
    public Paint upFillPaint;
    public Paint downStrokePaint;
    public Paint downFillPaint;
    public Path path;
    /**
     * Height of each shape in pixels and the size of the corner arc rectangle.
     */
    public int size = 16;
    /**
     * Horizontal gap between the two shapes, measured along their top and bottom edges.
     */
    public int spacing = 16;
    /**
     * How far the bottom of the split sits left of its top, which gives the gap its slant.
     */
    public int offset = 8;

    public int margin = 0;

    public int strokeColorLeft = Color.parseColor("#FF3750");
    public int fillColorLeft = Color.parseColor("#E698A2");
    public int strokeColorRight = Color.parseColor("#00C873");
    public int fillColorRight = Color.parseColor("#B7E6D2");
    public int checkState = 2; // 1 左选中  2右选中  3 两个都填充
    /**
     * Evaluated when the fields are initialised, with spacing already 16, so it starts at 540 - 8
     * = 532; both setters overwrite it before they redraw.
     */
    public int centerX = 540 - spacing / 2;

    public FeedRadio(Context context) {
        this(context, null);
    }

    public FeedRadio(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TriangleView,
                0, 0);
        a.recycle();
    }

    /**
     * Appends to the shared path without clearing it, so the caller must reset it first, as onDraw
     * does. The left top edge ends at 4 + centerX + size/4 and its bottom edge ends offset further
     * left. The right shape starts spacing beyond each of those points. At density 2 after
     * setCheck (size 36, spacing 10, offset 20, centerX 90), the split runs from x 103 at the top
     * to 83 at the bottom, and the right shape starts at 113 and 93.
     */
    public final void drawRadio(Canvas canvas, float bottom) {
        float left = 4;

        // Mirrors the 4-pixel inset used on the left, taken from the view's laid-out width.
        float right = getWidth() - 4.0F;

        path.moveTo(left, size / 2 + 4);

        RectF rect3 = new RectF(left, left, size, size + left);
        path.addArc(rect3, 180f, 90f);
        path.lineTo(left + centerX + size / 4, left);
        path.lineTo(left + centerX + size / 4 - offset, left + size);
        path.lineTo(left + size / 2, left + size);
        path.arcTo(rect3, 90f, 90f);
        path.close();

        // fill
        if (checkState == 1) {
            canvas.drawPath(path, upFillPaint);
        }

        if (checkState == 3) {
            canvas.drawPath(path, upFillPaint);
        }

        // Fills are drawn before the outline so the stroke stays on top. checkState 1 or 3 fills
        // the left shape, and the outline is drawn whatever the state.
        canvas.drawPath(path, upStrokePaint);

        // Clears the left outline so the right shape becomes a separate path with its own paints.
        path.reset();
        path.moveTo(left + centerX + size / 4 + spacing, left);

        RectF rect1 = new RectF(right - size + left, left, right, left + size);
        path.arcTo(rect1, -90f, 90f);

        RectF rect2 = new RectF(right - size + left, left, right, left + size);
        path.arcTo(rect2, 0f, 90f);

        path.lineTo(left + centerX + size / 4 + spacing - offset, left + size);

        path.close();

        // fill
        if (checkState == 2) {
            canvas.drawPath(path, downFillPaint);
        }

        if (checkState == 3) {
            canvas.drawPath(path, downFillPaint);
        }

        canvas.drawPath(path, downStrokePaint);

    }

    /**
     * Both strokes are 2 px wide and both fills solid; the colours chosen here hold until setRatio
     * replaces them. The Path is created last, and drawRadio and both setters need it to be
     * non-null.
     */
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

        // The colour setting is read from the "sp_data" store and falls back to 0 when absent.
        int colorConfig = SpHelper.getIntOrDefault(getContext(),
                "sp_data", "stock_color_setting", 0);
        if (0 == colorConfig) { //红涨绿跌
            fillColorLeft = getResources().getColor(R.color.com_main_b_color);
            strokeColorLeft = getResources().getColor(R.color.com_main_b_color);

            fillColorRight = getResources().getColor(R.color.com_main_b_color);
            strokeColorRight = getResources().getColor(R.color.com_main_b_color);
        } else {//绿涨红跌
            fillColorLeft = getResources().getColor(R.color.com_main_b_color);
            strokeColorLeft = getResources().getColor(R.color.com_main_b_color);

            fillColorRight = getResources().getColor(R.color.com_main_b_color);
            strokeColorRight = getResources().getColor(R.color.com_main_b_color);
        }

        upStrokePaint.setColor(strokeColorLeft);
        upFillPaint.setColor(fillColorLeft);
        downStrokePaint.setColor(strokeColorRight);
        downFillPaint.setColor(fillColorRight);

        path = new Path();
    }

    /**
     * A setting of 0 gives the left shape the first colour pair and the right shape the second;
     * any other value swaps them. The shapes then shrink to 4dp tall with a 5dp gap and a 2dp
     * slant, and both are filled.
     */
    public void setRatio(double ratio, int margin) {

        int colorConfig = SpHelper.getIntOrDefault(getContext(),
                "sp_data", "stock_color_setting", 0);
        if (0 == colorConfig) { //红涨绿跌
            fillColorLeft = Color.parseColor("#FF3750");
            strokeColorLeft = Color.parseColor("#FF3750");

            fillColorRight = Color.parseColor("#00C873");
            strokeColorRight = Color.parseColor("#00C873");
        } else {//绿涨红跌
            strokeColorRight = Color.parseColor("#FF3750");
            fillColorRight = Color.parseColor("#FF3750");

            fillColorLeft = Color.parseColor("#00C873");
            strokeColorLeft = Color.parseColor("#00C873");

        }

        upStrokePaint.setColor(strokeColorLeft);
        upFillPaint.setColor(fillColorLeft);
        downStrokePaint.setColor(strokeColorRight);
        downFillPaint.setColor(fillColorRight);

        // The split sits at ratio of the screen width less 30dp and margin. At density 3 on a 1080
        // px screen with margin 270 and ratio 0.6: (1080 - 90 - 270) * 0.6 = 432.
        size = UiUtils.dpToPx(4);
        spacing = UiUtils.dpToPx(5);
        offset = UiUtils.dpToPx(2);
        checkState = 3;
        centerX = (int) ((UiUtils.getScreenWidth(getContext()) - UiUtils.dpToPx(30) - margin) * ratio);
        this.margin = margin;
        path.reset();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawRadio only appends, so without this reset outlines from earlier frames would pile
        // up.
        path.reset();
        drawRadio(canvas, 0);
    }


    /**
     * check 1 fills the left shape, 2 the right, 3 both, and any other value neither. Shapes
     * become 18dp tall with a 10dp slant, split near the middle of a 95dp span: centerX = 95dp/2 -
     * 5dp/2, using integer division.
     */
    public void setCheck(int check) {

        size = UiUtils.dpToPx(18);
        spacing = UiUtils.dpToPx(5);
        offset = UiUtils.dpToPx(10);
        checkState = check;
        centerX = UiUtils.dpToPx(95) / 2 - spacing / 2;
        path.reset();
        invalidate();
    }

}
