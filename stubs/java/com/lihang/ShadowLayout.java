/*
 * Stand-in for ShadowLayout (com.lihang), which no registry serves. Written from how this
 * project uses it (as a layout container): a FrameLayout that draws a soft shadow behind its
 * children, inside a padding it keeps for the shadow.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = 5 * density;
        mCornerRadius = 4 * density;
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(mShadowRadius, 0, 0, 0x2A000000);
        int pad = (int) mShadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
    }

    /** The shadow's color. */
    public void setmShadowColor(int color) {
        mShadowPaint.setShadowLayer(mShadowRadius, 0, 0, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mRect.width() > 0 && mRect.height() > 0) {
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mShadowPaint);
        }
        super.onDraw(canvas);
    }
}
