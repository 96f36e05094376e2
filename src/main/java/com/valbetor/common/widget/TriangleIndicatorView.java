package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small filled triangle, apex down, that marks a position on a bar (the current rate on the
 * line-hunter income bar). The marker is moved with setPosition, in pixels from the left edge.
 */
public class TriangleIndicatorView extends View {

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path fillPath = new Path();
    public int indicatorSize;
    public int position = 0;

    public TriangleIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        indicatorSize = (int) (8 * context.getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF999999);
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Where the apex stands, in pixels from the left; kept inside the view. */
    public void setPosition(int x) {
        this.position = x;
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : indicatorSize;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int half = indicatorSize / 2;
        int x = Math.max(half, Math.min(position, getWidth() - half));
        fillPath.reset();
        fillPath.moveTo(x - half, 0);
        fillPath.lineTo(x + half, 0);
        fillPath.lineTo(x, getHeight());
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
    }
}
