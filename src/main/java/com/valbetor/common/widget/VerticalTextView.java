/*
 * Draws its text along a straight line centred in the view, in one of four directions, in place of
 * normal TextView rendering. Direction 0 runs top to bottom, 1 bottom to top, 2 left to right and
 * 3 right to left. onMeasure fills textBounds from the current text, and both the measured size
 * and the drawing path come from it. setTextByStr and setDirection request a new layout so the
 * bounds are refreshed.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.R;

/**
 * 沿路径按方向绘制文字的控件
 */
public class VerticalTextView extends AppCompatTextView {
    public Rect textBounds = new Rect();
    public int direction;

    public VerticalTextView(Context context) {
        // No attributes are read here, so direction keeps its default of 0.
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView);
        direction = typedArray.getInt(R.styleable.VerticalTextView_direction, 0);
        typedArray.recycle();
        requestLayout();
        invalidate();
    }

    /**
     * 按文字宽度计算测量尺寸
     */
    public final int measureWidth(int measureSpec) {
        int preferred = textBounds.width() + getPaddingLeft() + getPaddingRight();
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * 按文字高度计算测量尺寸
     */
    public final int measureHeight(int measureSpec) {
        int preferred = textBounds.height() + getPaddingTop() + getPaddingBottom();
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of preferred and spec, and UNSPECIFIED the
     * preferred size; a preferred size of 120 under AT_MOST 100 gives 100.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement;
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the text drawn along this path is the only text shown.
        canvas.save();
        Path path = new Path();
        // 按方向构造文字绘制路径
        if (direction == 0) {
            // For a 40 by 100 view and text bounds 80 wide and 20 high, the line runs from (10,
            // 10) to (10, 90), and the glyphs rise to its right, filling x 10 to 30. The shift by
            // one halves and rounds down.
            int startX = (getWidth() - textBounds.height()) >> 1;
            int startY = (getHeight() - textBounds.width()) >> 1;
            int endX = (getWidth() - textBounds.height()) >> 1;
            int endY = (getHeight() + textBounds.width()) >> 1;
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
        } else if (direction == 1) {
            // Direction 1 places the line on the far side of the same band and runs it upward, so
            // the glyphs rise to its left.
            int startX = (getWidth() + textBounds.height()) >> 1;
            int startY = (getHeight() + textBounds.width()) >> 1;
            int endX = (getWidth() + textBounds.height()) >> 1;
            int endY = (getHeight() - textBounds.width()) >> 1;
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
        } else if (direction == 2) {
            int startX = (getWidth() - textBounds.width()) >> 1;
            int startY = (getHeight() + textBounds.height()) >> 1;
            int endX = (getWidth() + textBounds.width()) >> 1;
            int endY = (getHeight() + textBounds.height()) >> 1;
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
        } else if (direction == 3) {
            // Running right to left along the upper edge of the band makes the glyphs hang
            // downward, so the text reads upside down.
            int startX = (getWidth() + textBounds.width()) >> 1;
            int startY = (getHeight() - textBounds.height()) >> 1;
            int endX = (getWidth() - textBounds.width()) >> 1;
            int endY = (getHeight() - textBounds.height()) >> 1;
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
        }

        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, paint);
        canvas.restore();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint paint = getPaint();
        // The bounds are recomputed on every measure pass, and onDraw reuses whatever this call
        // stored.
        paint.getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        if (direction == 2 || direction == 3) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else if (direction == 0 || direction == 1) {
            // Vertical directions swap the axes, so the width uses the text height with top and
            // bottom padding, and the height uses the text width with left and right padding.
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
        requestLayout();
        invalidate();
    }

    public void setTextByStr(String str) {
        setText(str);
        requestLayout();
        invalidate();
    }
}
