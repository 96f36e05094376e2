/*
 * Outlines either a two-piece rounded ribbon or a triangle pointing down, right or left, chosen by
 * direction. The constructor builds the paints and then reads colour and direction from the
 * TriangleView styleable attributes. onMeasure stores the size in viewWidth and viewHeight, which
 * the triangle cases use, while the ribbon is laid out from getWidth and fixed pixel sizes. All
 * shapes share one Path and one Paint whose style is STROKE.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class TriangleView2 extends View {

    public Paint paint;
    public Paint textPaint = null;
    public Path path;

    // 资源ID
    public static final int defaultColor = R.color.point_red;
    public int color;
    public int direction;
    public int viewWidth;
    public int viewHeight;

    /**
     * Converts sp to pixels with the display metrics and truncates toward zero, so 9sp at a scaled
     * density of 2 gives 18px.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public final void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setStrokeWidth(3);
        path = new Path();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(spToPx(getContext(), 9));

        direction = 0;
    }

    public TriangleView2(Context context) {
        this(context, null);
    }

    public TriangleView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This call must come before the attributes are read, because it sets direction to 0,
        // which is then the fallback given to getInt; calling it later would overwrite the
        // attribute value.
        initPaints();

        // 读取配置文件
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0);
        color = a.getColor(R.styleable.TriangleView_trv_color, ContextCompat.getColor(getContext(), defaultColor));
        direction = a.getInt(R.styleable.TriangleView_trv_direction, direction);
        a.recycle();

        paint.setColor(color);
    }

    public final void drawRibbon(Canvas canvas, float startX, float startY) {
        int width = getWidth();
        // 左半部分
        int top = 100;
        // The integer division happens before the subtraction, so a width of 400 gives a middle of
        // 185.
        float middle = width / 2 - 15;
        path.reset();
        paint.setColor(color);
        path.moveTo(0, top + 5);
        // Left piece for width 400: a quarter arc from (0, 105) to (100, 5), a line to (235, 5), a
        // slant down to (115, 205), a line to (100, 205), then a second quarter arc back to (0,
        // 105). This gives a rounded left end and a slanted right edge.
        RectF rect = new RectF(0, 5, 200, 5 + 200);
        path.addArc(rect, 180, 90);
        path.lineTo(0 + middle + 50, 5);
        path.lineTo(0 + middle + 50 - 120, 200 + 5);
        path.lineTo(0 + 100, 200 + 5);
        path.arcTo(rect, 90, 90);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        // Right piece for the same width: from (265, 5) to the arc start at (300, 5), round both
        // corners to (300, 205), then back to (145, 205). Its slanted edge runs parallel to the
        // left piece's slanted edge, 30px to the right of it.
        path.moveTo(0 + middle + 50 + 30, 5);
        RectF rect2 = new RectF(width - 200 + 0, 5, width, 5 + 200);
        // 右上圆角
        path.arcTo(rect2, -90, 90);
        // 右下圆角
        path.arcTo(rect2, 0, 90);
        path.lineTo(0 + middle + 50 + 30 - 120, 200 + 5);
        path.close();
        paint.setColor(Color.parseColor("#40ff3750"));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // This stroke traces the same path again in an opaque colour, so it covers the stroke
        // above.
        paint.setColor(Color.parseColor("#00C873"));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();
        // Any direction other than 0 to 3 draws nothing.
        switch (direction) {
            case 0:
                drawRibbon(canvas, 0, 0);
                break;
            case 1:
                // Case 1 puts the base along the top edge and the apex at the bottom centre. Cases
                // 2 and 3 put the apex at half the height on the right or on the left.
                path.moveTo(0, 0);
                path.lineTo(viewWidth / 2, viewHeight);
                path.lineTo(viewWidth, 0);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case 2:
                path.moveTo(0, 0);
                path.lineTo(0, viewHeight);
                path.lineTo(viewWidth, viewHeight / 2);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case 3:
                path.moveTo(0, viewHeight / 2);
                path.lineTo(viewWidth, viewHeight);
                path.lineTo(viewWidth, 0);
                path.close();
                canvas.drawPath(path, paint);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 提取 View 的宽和高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        int ws = MeasureSpec.getMode(widthMeasureSpec);
        int hs = MeasureSpec.getMode(heightMeasureSpec);

        // Unless the parent gives an exact, non-zero size, the width falls back to 10dp and the
        // height to 16dp, whatever an AT_MOST bound allows.
        if (viewWidth == 0 || ws != MeasureSpec.EXACTLY) {
            viewWidth = UiUtils.dpToPx(10.0F);
        }
        if (viewHeight == 0 || hs != MeasureSpec.EXACTLY) {
            viewHeight = UiUtils.dpToPx(16.0F);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
