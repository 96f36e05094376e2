/*
 * TextView that shows one compound drawable taken from XML attributes, sized from those attributes
 * rather than from the image. initAttrs checks left, right, top and bottom in that order. Each
 * image found is sized (10dp default per side) and installed alone, so a later one replaces an
 * earlier one and drawableMode records the last. setTopDrawable does the same from code; the gap
 * between image and text comes from an attribute that defaults to 5dp.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class ImageTextView extends AppCompatTextView {

    public Context context;

    public Drawable leftDrawable;
    public int leftWidth;
    public int leftHeight;

    public Drawable rightDrawable;
    public int rightWidth;
    public int rightHeight;

    public Drawable topDrawable;
    public int topWidth;
    public int topHeight;

    public Drawable bottomDrawable;
    public int bottomWidth;
    public int bottomHeight;
    /**
     * Stays 0 when no image attribute is given.
     */
    public int drawableMode; // 1 左 2 右 3 上 4 下
    public int drawablePadding;

    public Rect bounds;


    public ImageTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        bounds = new Rect();
        // Every read below must come before the recycle at the end.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        leftDrawable = a.getDrawable(R.styleable.ImageTextView_leftImage);
        if (leftDrawable != null) {
            drawableMode = 1;
            leftWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_leftImageWidth, UiUtils.dpToPx(context ,10));
            leftHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_leftImageHeight, UiUtils.dpToPx(context, 10));
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
            // Passing null for the other sides clears any compound drawable set before, including
            // ones the superclass applied from its own attributes.
            this.setCompoundDrawables(leftDrawable, null, null, null);
        }

        rightDrawable = a.getDrawable(R.styleable.ImageTextView_rightImage);
        if (rightDrawable != null) {
            drawableMode = 2;
            rightWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_rightImageWidth, UiUtils.dpToPx(context, 10));
            rightHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_rightImageHeight, UiUtils.dpToPx(context, 10));
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
            this.setCompoundDrawables(null, null, rightDrawable, null);
        }

        topDrawable = a.getDrawable(R.styleable.ImageTextView_topImage);
        if (topDrawable != null) {
            drawableMode = 3;
            topWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_topImageWidth, UiUtils.dpToPx(context, 10));
            topHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_topImageHeight, UiUtils.dpToPx(context, 10));
            topDrawable.setBounds(0, 0, topWidth, topHeight);
            this.setCompoundDrawables(null, topDrawable, null, null);
        }

        bottomDrawable = a.getDrawable(R.styleable.ImageTextView_bottomImage);
        if (bottomDrawable != null) {
            drawableMode = 4;
            bottomWidth = a.getDimensionPixelOffset(R.styleable.ImageTextView_bottomImageWidth, UiUtils.dpToPx(context, 10));
            bottomHeight = a.getDimensionPixelOffset(R.styleable.ImageTextView_bottomImageHeight, UiUtils.dpToPx(context, 10));
            bottomDrawable.setBounds(0, 0, bottomWidth, bottomHeight);
            this.setCompoundDrawables(null, null, null, bottomDrawable);
        }

        // Applied even when no image is set, with a 5dp default.
        drawablePadding = a.getDimensionPixelOffset(R.styleable.ImageTextView_drawablePadding, UiUtils.dpToPx(context, 5));
        this.setCompoundDrawablePadding(drawablePadding);

        a.recycle();
    }

    /**
     * Puts drawable above the text at width x height dp, as the topImage attributes do.
     */
    public void setTopDrawable(Drawable drawable, int width, int height) {
        // width and height are in dp: 24 by 24 at density 2 gives 48 by 48 px bounds. drawableMode
        // becomes 3 even for a null drawable, and null clears all four sides because the others
        // are passed as null.
        drawableMode = 3;
        topDrawable = drawable;
        topWidth = UiUtils.dpToPx(getContext(), width);
        topHeight = UiUtils.dpToPx(getContext(), height);
        if (drawable != null) {
            drawable.setBounds(0, 0, topWidth, topHeight);
        }
        this.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        this.requestLayout();
    }
}
