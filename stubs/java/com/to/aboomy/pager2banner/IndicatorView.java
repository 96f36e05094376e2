/*
 * Stand-in for Pager2Banner (com.to.aboomy.pager2banner), which no registry serves. Written
 * from how this project calls it: dots for the pages, the current one drawn in the selected
 * color (as a wider bar in the dash style). The project sets it up through the short names its
 * shrinker gave the setters (m, n, o, p, q, r, s), kept here as declared.
 */
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class IndicatorView extends View implements Indicator {

    public static final int INDICATOR_CIRCLE = 0;
    public static final int INDICATOR_CIRCLE_RECT = 1;
    public static final int INDICATOR_BEZIER = 2;
    public static final int INDICATOR_DASH = 3;
    public static final int INDICATOR_BIG_CIRCLE = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int count;
    private int current;
    private float offset;
    private int color = 0x88FFFFFF;
    private int selectedColor = 0xFFFFFFFF;
    private float radius;
    private float spacing;
    private float selectedWidth;
    private int style = INDICATOR_CIRCLE;
    private RelativeLayout.LayoutParams params;

    public IndicatorView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
        selectedWidth = 2 * radius;
    }

    /** Color of the other pages' dots. */
    public IndicatorView m(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    /** Dot radius, in dp. */
    public IndicatorView n(float radiusDp) {
        this.radius = radiusDp * density;
        requestLayout();
        return this;
    }

    /** Space between dots, in dp. */
    public IndicatorView o(float spacingDp) {
        this.spacing = spacingDp * density;
        requestLayout();
        return this;
    }

    /** Color of the current page's dot. */
    public IndicatorView p(int color) {
        this.selectedColor = color;
        invalidate();
        return this;
    }

    /** Width of the current page's mark, in dp. */
    public IndicatorView q(float widthDp) {
        this.selectedWidth = widthDp * density;
        requestLayout();
        return this;
    }

    /** Drawing style (INDICATOR_*). */
    public IndicatorView r(int style) {
        this.style = style;
        invalidate();
        return this;
    }

    /** Where the indicator sits in the banner. */
    public IndicatorView s(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    private float markWidth(boolean selected) {
        if (selected && (style == INDICATOR_DASH || style == INDICATOR_CIRCLE_RECT)) {
            return Math.max(selectedWidth, 2 * radius);
        }
        return 2 * radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = count <= 0 ? 0 : (count - 1) * (2 * radius + spacing) + markWidth(true) + getPaddingLeft() + getPaddingRight();
        float height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        float x = getPaddingLeft();
        float top = getHeight() / 2f - radius;
        int selected = offset > 0.5f ? (current + 1) % count : current;
        for (int i = 0; i < count; i++) {
            boolean isSelected = i == selected;
            float w = markWidth(isSelected);
            paint.setColor(isSelected ? selectedColor : color);
            rect.set(x, top, x + w, top + 2 * radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += w + spacing;
        }
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.count = pagerCount;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) (10 * density);
        }
        return params;
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }
}
