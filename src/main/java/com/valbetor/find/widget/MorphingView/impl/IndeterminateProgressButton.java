/*
 * Extends the morphing button with a stroke color and width taken from layout or style attributes.
 * When neither gives a value, the theme's accent color and a 2dp width (6 pixels in the layout
 * editor preview) are used instead.
 */
package com.valbetor.find.widget.MorphingView.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.valbetor.common.widget.morphing.MorphingButton;
import com.valbetor.find.R;

import app.ui.MdiMinusPaint;


public class IndeterminateProgressButton extends MorphingButton {

    public int defaultStrokeWidth;

    public int accentColor;
    public int strokeColor;
    public int strokeWidth;
    public Drawable indeterminateDrawable;

    public boolean indeterminate;

    public IndeterminateProgressButton(Context context) {
        this(context, null);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // On API 18 and below, this view draws through a software layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Only colorAccent is requested, so index 0 refers to it; 0 is used when the theme does
        // not define it.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.colorAccent});
        accentColor = styledAttributes.getColor(0, 0);
        styledAttributes.recycle();

        // The layout editor preview gets a fixed 6-pixel width instead of a dp conversion through
        // MdiMinusPaint.
        if (isInEditMode()) {
            defaultStrokeWidth = 6;
        }  else {
            defaultStrokeWidth = MdiMinusPaint.dpToPx(context, 2.0F);
        }

        // Layout or defStyleAttr values override the fallbacks computed above. For example, with
        // no strokeWidth attribute set, strokeWidth equals defaultStrokeWidth.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.find_IndeterminateProgressButton,
                defStyleAttr, 0);
        strokeColor = styledAttributes.getColor(R.styleable.find_IndeterminateProgressButton_find_ipb_strokeColor, accentColor);
        strokeWidth = styledAttributes.getDimensionPixelSize(R.styleable.find_IndeterminateProgressButton_find_ipb_strokeWidth, defaultStrokeWidth);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (!morphing && indeterminate && indeterminateDrawable != null) {
            throw null;
        }

    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Counting indeterminateDrawable as this view's own lets it schedule redraws on this view.
        // Any other drawable is left to the superclass check.
        return who == indeterminateDrawable || super.verifyDrawable(who);
    }


}
