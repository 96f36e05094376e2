/*
 * A RoundedImageView that can draw a small mark drawable over its bottom-right corner. The mark
 * and whether it shows come from XML attributes in the three-argument constructor, or from the
 * setters, which invalidate so onDraw runs again. onDraw paints the image first and then the mark,
 * so the mark sits on top.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.find.R;

/**
 * 支持小标签的圆形图片
 */
public class MarkCircleImageView extends RoundedImageView {

    public final double diagonalFactor = Math.sin(Math.toRadians(45));

    public Drawable markDrawable;
    public boolean showMark;
    public int markResource;

    public MarkCircleImageView(Context context) {
        super(context);
    }

    /**
     * Chains to the three-argument constructor with defStyle 0 so the XML attributes get read; the
     * one-argument constructor reads none, leaving no mark and showMark false.
     */
    public MarkCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarkCircleImageView, defStyle, 0);
        markDrawable = a.getDrawable(R.styleable.MarkCircleImageView_mark_src);
        // Defaults to false, so the mark stays hidden unless the attribute turns it on.
        showMark = a.getBoolean(R.styleable.MarkCircleImageView_mark_show, false);
        a.recycle();
    }

    public Drawable getMarkDrawable() {
        return markDrawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画标签
        if (showMark && markDrawable != null) {
            int w = markDrawable.getIntrinsicWidth();
            int h = markDrawable.getIntrinsicHeight();
            // The mark keeps its intrinsic size, flush to the bottom-right without padding; e.g. a
            // 120x120 view with a 36x36 mark gets bounds 84,84 to 120,120.
            int l = getWidth() - w;
            int t = getHeight() - h;

            markDrawable.setBounds(l, t, l + w, t + h);
            markDrawable.draw(canvas);
        }
    }

    /**
     * 设置标签图片
     */
    public void setMarkDrawable(Drawable markDrawable) {
        // Always redraws, and a null drawable makes onDraw skip the mark.
        this.markDrawable = markDrawable;
        invalidate();
    }

    /**
     * 设置标签图片
     */
    public void setMarkDrawableResource(int resId) {
        if (markResource != resId) {
            markDrawable = getResources().getDrawable(resId);
            invalidate();
        }
    }

    /**
     * 设置是否显示标签
     */
    public void setShowMark(boolean showMark) {
        // Redraws only when the flag actually changes.
        if (this.showMark != showMark) {
            this.showMark = showMark;
            invalidate();
        }
    }
}
