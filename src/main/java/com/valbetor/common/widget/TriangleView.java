/*
 * Draws one filled triangle whose size, colour and orientation come from the triangle styleable
 * attributes. Both constructors call init, which reads the attributes once. onMeasure reports
 * triangleWidth and triangleHeight unless the parent fixes the size, and onDraw rebuilds
 * outlinePath from the same two fields on every pass. setBgColor and refreshColor replace the
 * colour and invalidate the view so that the next onDraw uses it.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class TriangleView extends View {

    public Context viewContext;

    public Paint fillPaint;
    public int triangleWidth = 0;
    public int triangleHeight = 0;
    public int fillColor = 0;
    public int selectedColor = 0;
    /**
     * When true, onDraw paints with selectedColor instead of fillColor, so setBgColor and
     * refreshColor have no visible effect until it is cleared.
     */
    public boolean useSelectedColor = false;
    public boolean reverse;
    public Path fillPath = new Path();

    public Path outlinePath = new Path();

    public ThemeManager themeHelper;

    public TriangleView(Context context) {
        super(context);

        // attrs is null here, so init falls back to every default: zero width and height, the
        // popup_dialog_bg colour and reverse false.
        init(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        themeHelper = ThemeManager.getInstance();
        viewContext = context;
        fillPaint = new Paint();

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.triangle);

        triangleWidth = a
                .getDimensionPixelSize(
                        R.styleable.triangle_triangleWidth,
                        0);

        triangleHeight = a
                .getDimensionPixelSize(
                        R.styleable.triangle_triangleHeight,
                        0);


        fillColor = a.getColor(
                R.styleable.triangle_triangleFillColor,
                ContextCompat.getColor(viewContext, R.color.popup_dialog_bg));
        reverse = a.getBoolean(R.styleable.triangle_triangleReverse, false);
        a.recycle();
    }

    public void refreshColor() {
        // Takes the foreground colour attribute from the theme that UiUtils resolves for
        // themeHelper, replacing any colour set earlier.
        fillColor = ThemeManager.getInstance().getColor(viewContext, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeHelper));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Background
        canvas.drawColor(Color.TRANSPARENT);

        // Fill
        if (fillPaint == null) {
            fillPaint = new Paint();
        }

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, fillPaint);

        // Draw the triangle background
        if (useSelectedColor == true) {
            fillPaint.setColor(selectedColor);
        } else {
            fillPaint.setColor(fillColor);
        }
        // reset drops the previous pass's points; without it each draw would append another
        // triangle to the same path.
        outlinePath.reset();
        if (reverse) {
            // Reverse case: the apex is at x = triangleHeight near the bottom and the base lies
            // along y = 0, with each end inset by 0.5dp. With width 20, height 10 and 0.5dp coming
            // to 1px, the points are (10, 9), (1, 0) and (19, 0).
            outlinePath.moveTo((triangleHeight),
                    triangleHeight - UiUtils.dpToPx(viewContext, 0.5f));
            outlinePath.lineTo(UiUtils.dpToPx(viewContext, 0.5f), 0);
            outlinePath.lineTo(triangleWidth - UiUtils.dpToPx(viewContext, 0.5f), 0);
            outlinePath.close();
        } else {
            // The upright case mirrors the reverse case vertically, so the same numbers give the
            // apex (10, 1) and a base from (1, 10) to (19, 10).
            outlinePath.moveTo((triangleHeight),
                    UiUtils.dpToPx(viewContext, 0.5f));
            outlinePath.lineTo(UiUtils.dpToPx(viewContext, 0.5f), triangleHeight);
            outlinePath.lineTo(triangleWidth - UiUtils.dpToPx(viewContext, 0.5f), triangleHeight);
            outlinePath.close();
        }
        canvas.drawPath(outlinePath, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else {
            // Under AT_MOST or UNSPECIFIED the attribute size is used as is and is not compared
            // with the spec size; the height below follows the same rule.
            width = triangleWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else {
            height = triangleHeight;
        }

        setMeasuredDimension(width, height);
    }

    public void setBgColor(int color) {
        fillColor = color;
        invalidate();
    }
}
