package com.valbetor.common.widget.page_indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles for a number of pages given by setPageCount (no ViewPager behind it), the current one
 * (setCurrentItem) filled.
 */
public class CirclePageIndicator2 extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int pageCount;
    private int currentItem;

    public CirclePageIndicator2(Context context) {
        this(context, null);
    }

    public CirclePageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x88888888);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.GRAY);
    }

    public void setPageCount(int count) {
        pageCount = Math.max(0, count);
        if (currentItem >= pageCount) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius
                + Math.max(0, pageCount - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float step = radius * 4;
        float startX = getWidth() / 2f - (pageCount - 1) * step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, i == currentItem ? fillPaint : pagePaint);
        }
    }
}
