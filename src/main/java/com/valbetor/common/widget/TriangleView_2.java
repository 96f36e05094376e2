/*
 * Draws a downward arrowhead with a thin vertical stem beneath it, placed at the view's top-left,
 * in the colour read from trv_color. onDraw rebuilds the path each pass from arrowWidth and
 * arrowHeight. These start at 30px with sharp corners, and setmColor switches both to 10dp, adds
 * 3dp corner rounding and invalidates the view. Sizing is left to the default View measurement.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class TriangleView_2 extends View {

    public Paint paint;
    public Path path;

    public static final int defaultColor = R.color.point_red;
    public int color;

    public int arrowWidth = 30;
    public int arrowHeight = 30;

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        path = new Path();
    }

    public TriangleView_2(Context context) {
        this(context, null);
    }

    public TriangleView_2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0);
        color = a.getColor(R.styleable.TriangleView_trv_color, ContextCompat.getColor(getContext(), defaultColor));
        a.recycle();

        paint.setColor(color);
    }

    public int getmColor() {
        return color;
    }

    public void setmColor(int color) {
        this.color = color;
        paint.setColor(color);
        arrowWidth = UiUtils.dpToPx(10.0F);
        arrowHeight = UiUtils.dpToPx(10.0F);
        // Radius used to round the joins between path segments.
        float radio = UiUtils.dpToPx(3.0F);
        //设置圆角效果
        CornerPathEffect effect = new CornerPathEffect(radio);
        paint.setPathEffect(effect);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制arrow
        drawArrow(canvas, 0, arrowHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void drawArrow(Canvas canvas, float x, float y) {
        path.reset();
        // With a 30 by 30 arrow and y = 30, the head runs from the tip (15, 18) to (0, 0) and (30,
        // 0) and back; integer division gives 15 and 10 here.
        path.moveTo(arrowWidth / 2 + x, y - arrowHeight / 3 - 2);
        path.lineTo(x, y - arrowHeight);
        path.lineTo(arrowWidth + x, y - arrowHeight);
        //闭合箭头
        path.lineTo(arrowWidth / 2 + x, y - arrowHeight / 3 - 2);
        // The stem is a second contour 4px wide. It runs from 10px above the tip down to 20px
        // below y, so it overlaps the head and ends at y = 50 in the same example.
        path.moveTo(arrowWidth / 2 + x - 2, y - arrowHeight / 3 - 10);
        path.lineTo(arrowWidth / 2 + x + 2, y - arrowHeight / 3 - 10);
        path.lineTo(arrowWidth / 2 + x + 2, y + 20);
        path.lineTo(arrowWidth / 2 + x - 2, y + 20);
        path.lineTo(x + arrowWidth / 2 - 2, y - arrowHeight / 3 - 10);

        canvas.drawPath(path, paint);
    }

}
